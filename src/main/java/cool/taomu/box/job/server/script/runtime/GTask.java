/*
 * Runtime object that a Groovy job script calls into. datasource hands a closure the configured
 * DataSource. shell runs a script body as a temporary .sh or .bat file and saves its output, and
 * analyze turns that saved output into a CSV file. shell stores its output file in shellFile, so
 * analyze has data only after shell has run and does nothing before that. shell and analyze add
 * the files they write to fileWriteList, which must be set before either is called.
 */
package cool.taomu.box.job.server.script.runtime;

import cool.taomu.box.job.server.controller.entity.FileWriteEntity;
import cool.taomu.box.job.server.utils.CsvUtils;
import cool.taomu.box.job.server.utils.GetTaskDirectory;
import cool.taomu.box.job.server.utils.ShellExecute;

import groovy.lang.Closure;
import groovy.lang.DelegatesTo;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.SystemUtils;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.Pure;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Accessors
public class GTask {
    /**
     * Delegate for an analyze closure: content holds the saved shell output lines, and each csv
     * call appends one row that analyze writes once the closure returns.
     */
    @Accessors
    public static class Analyze {
        private CsvUtils csv;
        
        private List<String> content;
        
        public void csv(final String... args){
            this.csv.append(args);
        }
        
        /**
         * The whole line list is passed as the closure's single argument, e.g. analyzer { lines ->
         * lines.each { csv(it) } }.
         */
        public void analyzer(final Closure closure){
            closure.call(this.content);
        }

        @Pure
        public CsvUtils getCsv() {
          return this.csv;
        }

        public void setCsv(final CsvUtils csv) {
          this.csv = csv;
        }

        @Pure
        public List<String> getContent() {
          return this.content;
        }

        public void setContent(final List<String> content) {
          this.content = content;
        }
    }
    private static final Logger LOG = LoggerFactory.getLogger(GTask.class);
    /**
     * 数据源配置
     */
    private DataSource ds;
    /**
     * 工作空间目录
     */
    private String workspace;
    /**
     * DSL 引擎脚本名称
     */
    private String pyName;
    
    private int version;
    /**
     * 环境变量
     */
    private Map<String, String> env;
    
    /**
     * 目录发生修改的记录
     */
    private List<FileWriteEntity> fileWriteList;
    /**
     * 保存shell执行脚本结果，用于其它数据分析
     */
    private File shellFile;
    
    /**
     * Sets ds as delegate so calls such as pull("dev") that the script owner does not resolve go
     * to the DataSource; the closure's return value is ignored.
     */
    public void datasource(@DelegatesTo(DataSource.class)final Closure<DataSource> closure){
        closure.setDelegate(this.ds);
        closure.call();
    }
    
    public void analyze(
        final String name, 
        final Closure<Analyze> closure
    ){
        if(shellFile!=null){
            // The CSV name joins pyName, name, "result" and "csv" with dots, e.g. pyName "job1"
            // and name "errors" give "job1.errors.result.csv" in the task's data result directory.
            try {
                //读出文件的内容
                final List<String> content = FileUtils.readLines(shellFile, "UTF-8");
                //构建analyze 之后的csv 文件
                final File file = GetTaskDirectory.getDataresult(pyName, IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(this.pyName, name, "result", "csv")), "."));
                //推送数据
                Analyze analyzer = new Analyze();
                analyzer.content = content;
                analyzer.csv = new CsvUtils(file.getAbsolutePath());
                // Set before calling so csv(...) and analyzer {...} resolve to this Analyze; rows
                // stay buffered until write runs after the closure.
                closure.setDelegate(analyzer);
                closure.call();
                //写入数据
                analyzer.csv.write();
                final FileWriteEntity entry = new FileWriteEntity(file.getAbsolutePath(),"");
                this.fileWriteList.add(entry);
            } catch (final Throwable _t) {
                throw Exceptions.sneakyThrow(_t);
            }
        }
    }
    
    /**
     * Returns the output file, which holds every process output line followed by "\n"; env is
     * passed to each process started here.
     */
    public File shell(final String content){
        try {
            GTask.LOG.info(content.trim());
            //日志文件保存
            final File file = GetTaskDirectory.getDataresult(pyName, IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(this.pyName, "result", "txt")), "."));
            // The output name depends only on pyName, e.g. "job1.result.txt"; the temp script gets
            // a 32-character hex prefix from a UUID without dashes.
            final String fname = UUID.randomUUID().toString().replace("-", "");
            final StringBuffer buf = new StringBuffer();
            //linux
            if(!SystemUtils.IS_OS_WINDOWS) {
                File shFile = File.createTempFile(fname, ".sh");
                GTask.LOG.info("执行脚本路径:{}",shFile.getAbsolutePath());
                FileUtils.writeStringToFile(shFile, content.trim(), "UTF-8");
                try {
                    //设置可执行
                    ShellExecute.ShellCallback callback = (it)-> 
                        GTask.LOG.info("chmod +x : {}",it);
                    // bash -c runs the path as a command, so the file needs the execute bit first;
                    // chmod output only goes to the log.
                    ShellExecute.start("Linux",callback,env,"chmod","+x",shFile.getAbsolutePath());
                    
                    ShellExecute.ShellCallback output = (it)-> {
                        buf.append(it);
                        buf.append("\n");
                    };
                    //执行脚本
                    ShellExecute.start("Linux",output, env,"/bin/bash","-c",shFile.getAbsolutePath()); 
                } finally {
                    // Removes the temporary script even when a process fails.
                    shFile.delete();
                }
            }
            //windows
            if(SystemUtils.IS_OS_WINDOWS) {
                File shFile = File.createTempFile(fname, ".bat");
                GTask.LOG.info("执行脚本路径:{}",shFile.getAbsolutePath());
                FileUtils.writeStringToFile(shFile, content.trim(), "UTF-8");
                ShellExecute.ShellCallback output = (it)-> {
                    buf.append(it);
                    buf.append("\n");
                };
                try {
                    // On Windows the .bat path is started directly, with no permission step.
                    ShellExecute.start("Windows",output,env,shFile.getAbsolutePath());
                } finally {
                    shFile.delete();
                }
            }

            final String result = buf.toString();
            FileUtils.writeStringToFile(file, result, "UTF-8");
            //添加改变的文件. 目前只以保存日志。
            FileWriteEntity entry = new FileWriteEntity(file.getAbsolutePath(),"");
            this.fileWriteList.add(entry);
            // A later analyze reads this file, so each shell call replaces the input of the next
            // analysis.
            this.shellFile = file;
            return file;
        } catch (final Throwable _t) {
            throw Exceptions.sneakyThrow(_t);
        }
    }
    

    @Pure
    public DataSource getDs() {
      return this.ds;
    }

    public void setDs(final DataSource ds) {
      this.ds = ds;
    }

    @Pure
    public String getWorkspace() {
      return this.workspace;
    }

    public void setWorkspace(final String workspace) {
      this.workspace = workspace;
    }

    @Pure
    public String getPyName() {
      return this.pyName;
    }

    public void setPyName(final String pyName) {
      this.pyName = pyName;
    }

    @Pure
    public int getVersion() {
      return this.version;
    }

    public void setVersion(final int version) {
      this.version = version;
    }

    @Pure
    public Map<String, String> getEnv() {
      return this.env;
    }

    public void setEnv(final Map<String, String> env) {
      this.env = env;
    }

    @Pure
    public List<FileWriteEntity> getFileWriteList() {
      return this.fileWriteList;
    }

    public void setFileWriteList(final List<FileWriteEntity> fileWriteList) {
      this.fileWriteList = fileWriteList;
    }

    @Pure
    public File getShellFile() {
      return this.shellFile;
    }

    public void setShellFile(final File shellFile) {
      this.shellFile = shellFile;
    }
}
