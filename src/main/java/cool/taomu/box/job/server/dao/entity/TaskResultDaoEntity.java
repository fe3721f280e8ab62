/*
 * Holds one row of the TAOMUBOX_JOB_TASK_RESULT table: a task id, two names and three file paths,
 * each a String mapped to the column named in its annotation. TaskResultDaoProvider takes an
 * instance of it to build its insert statement. The getters and setters move values in and out
 * with no checks, so any field may be null.
 */
package cool.taomu.box.job.server.dao.entity;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.ToString;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

/**
 * DAO实体
 */
@cool.taomu.box.mybatis.plus.ann.Table("TAOMUBOX_JOB_TASK_RESULT")
@Accessors
@ToString
public class TaskResultDaoEntity {

    /**
     * The column comes from each annotation value, not from the field name, and none of the seven
     * fields has a default, so all start null.
     */
    @cool.taomu.box.mybatis.plus.ann.Column("uuid")
    private String uuid;
    @cool.taomu.box.mybatis.plus.ann.Column("name")
    private String name;
    /**
     * The Java name pyName differs from its column pinyin_name, so renaming the field does not
     * change the column it maps to.
     */
    @cool.taomu.box.mybatis.plus.ann.Column("pinyin_name")
    private String pyName;
    @cool.taomu.box.mybatis.plus.ann.Column("task_id")
    private String taskId;
    @cool.taomu.box.mybatis.plus.ann.Column("HTML_RESULT_PATH")
    private String htmlResultPath;
    @cool.taomu.box.mybatis.plus.ann.Column("ANALYZE_AND_EXTRACT_FILE_PATH")
    private String analyzeAndExtractFilePath;
    @cool.taomu.box.mybatis.plus.ann.Column("format_script_file_path")
    private String formatScriptFilePath;

    @Pure
    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    @Pure
    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Pure
    public String getPyName() {
        return this.pyName;
    }

    public void setPyName(final String pyName) {
        this.pyName = pyName;
    }

    @Pure
    public String getTaskId() {
        return this.taskId;
    }

    public void setTaskId(final String taskId) {
        this.taskId = taskId;
    }

    @Pure
    public String getHtmlResultPath() {
        return this.htmlResultPath;
    }

    public void setHtmlResultPath(final String htmlResultPath) {
        this.htmlResultPath = htmlResultPath;
    }

    @Pure
    public String getAnalyzeAndExtractFilePath() {
        return this.analyzeAndExtractFilePath;
    }

    public void setAnalyzeAndExtractFilePath(final String analyzeAndExtractFilePath) {
        this.analyzeAndExtractFilePath = analyzeAndExtractFilePath;
    }

    @Pure
    public String getFormatScriptFilePath() {
        return this.formatScriptFilePath;
    }

    public void setFormatScriptFilePath(final String formatScriptFilePath) {
        this.formatScriptFilePath = formatScriptFilePath;
    }

    @Override
    @Pure
    public String toString() {
        // Adds all seven fields in declaration order, so a field added to the class shows up in
        // the text only if it is also added here.
        ToStringBuilder b = new ToStringBuilder(this);
        b.add("uuid", this.uuid);
        b.add("name", this.name);
        b.add("pyName", this.pyName);
        b.add("taskId", this.taskId);
        b.add("htmlResultPath", this.htmlResultPath);
        b.add("analyzeAndExtractFilePath", this.analyzeAndExtractFilePath);
        b.add("formatScriptFilePath", this.formatScriptFilePath);
        return b.toString();
    }
}
