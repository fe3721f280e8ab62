/*
 * Writes and removes files in a git working tree and commits each batch through the injected
 * JGitTools. Callers first call repositoryPath to fix the target directory. init, add and rm all
 * read that stored field, so its value carries between calls on the same instance. init creates
 * the repository and optionally commits a .gitignore, add writes FileEntity contents under the
 * tree and stages them, and rm stages removal of the same kind of paths. Each add or rm ends in
 * one commit whose message is the caller's message followed by the repository-relative paths, one
 * per line.
 */
package cool.taomu.box.job.server.service;

import com.google.inject.Inject;

import cool.taomu.box.git.JGitTools;
import cool.taomu.box.utils.FileTools;
import cool.taomu.box.utils.TaomuboxConfigure;
import cool.taomu.box.utils.inter.ICallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jgit.api.AddCommand;
import org.eclipse.jgit.api.RmCommand;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.ToString;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

/**
* TaskRepositoryService 任务仓库提交
* <p>
**/
public class TaskRepositoryService {
	/**
	 * Shared git helper. Each operation re-points it at repositoryPath with setRepository before
	 * acting, so it targets the stored directory whatever repository an earlier call set.
	 */
	@Inject
	private JGitTools jgit;

	/**
	 * Configured root. Task directories that don't already contain it are placed beneath it.
	 */
	private final String basePath = TaomuboxConfigure.basePath;
	
	/**
	 * Target directory set by repositoryPath and read by init, add and rm. It stays empty until
	 * repositoryPath has been called.
	 */
	private String repositoryPath = "";
	
	/**
	 * Resolves the repository directory, stores it and returns it. The test is a plain substring
	 * match: any input containing basePath anywhere is used as is, otherwise basePath and the
	 * input are joined with the platform separator. With basePath "/data", "tasks/a" gives
	 * "/data/tasks/a", while "/data/tasks/a" is kept unchanged. The result is trimmed before it is
	 * stored.
	 */
	@SuppressWarnings("null")
	public String repositoryPath(String taskDirectory) {
		String rp = null;
		boolean contains = taskDirectory.contains(basePath);
		if(contains) {
			rp=taskDirectory;
		}else {
			rp=IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(basePath, taskDirectory)),File.separator);
		}
		repositoryPath = rp.trim();
		return repositoryPath;
	}
	
	/**
	 * init 初始化一个仓库，并添加.gitignore文件
	 * <p>
	 * @param ignores
	 */
	public void init(List<String> ignores) {
		// Setting the repository must come before init so the new repository is created in the
		// stored directory.
		jgit.setRepository(repositoryPath);
		jgit.init();
		// With a null or empty ignore list only the repository is created and no commit is made.
		if(ignores!=null&&ignores.size()>0) {
			
			String fp = IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(repositoryPath, ".gitignore")), File.separator);
			File ignoreFile = new File(fp);
			try {
				// Each ignore pattern becomes one line, and an existing .gitignore is overwritten.
				FileUtils.writeLines(ignoreFile, "UTF-8", ignores);
			} catch (IOException e) {
				throw Exceptions.sneakyThrow(e);
			};
			ICallback<AddCommand> ignoreCallback = (AddCommand add)->{
				add.addFilepattern(".gitignore");
			};
			// Only .gitignore is staged, so this commit holds nothing else.
			jgit.addAndCommit("add .gitignore file", ignoreCallback);
		
		}
	}
	
	/**
	 * add 添加一个文件到仓库
	 * <p>
	 * @param fes
	 */
	public void add(List<FileEntity> fes) {
		// Uses the default message, so the commit message becomes "add file:" followed by the
		// paths on new lines.
		add("add file:",fes);
	}
	
	/**
	 * add 添加一个文件到仓库
	 * <p>
	 * @param msg 提交信息
	 * @param fes
	 */
	@SuppressWarnings("null")
	public void add(String msg,List<FileEntity> fes) {
		// A null or empty list does nothing: no files are written and no commit is made.
		if(fes!=null&&fes.size()>0) {
			List<String> filesPaths = new ArrayList<String>();
			// For each entity: build repositoryPath/path/name+suffix, refuse it unless it resolves
			// inside the repository, create parent directories, write the content lines as UTF-8,
			// and record the path relative to the repository with '/' separators for staging.
			Consumer<FileEntity> fec = (FileEntity fe) -> {
				try {
					String basePath=repositoryPath;
					boolean notBlank = StringUtils.isNotBlank(fe.path);
					// A blank path means the file goes directly in the repository root, so no
					// parent directory is created.
					if(notBlank) {
						List<String> parentPath = CollectionLiterals.<String>newArrayList(basePath,fe.getPath());
						String jparentPath = IterableExtensions.join(Collections.<String>unmodifiableList(parentPath),File.separator);
						File parentDir = new File(jparentPath);
						// Checked before mkdirs so a path such as "../x" cannot create directories
						// outside the tree.
						if(!isWithin(new File(basePath), parentDir)) {
							throw new IOException("文件路径不在仓库目录内:"+fe.getPath());
						}
						parentDir.mkdirs();
					}
					// Name and suffix are concatenated with no separator, so the suffix carries
					// its own dot: name "job", suffix ".sql" and path "src" give
					// repositoryPath/src/job.sql.
					List<String> fp = CollectionLiterals.<String>newArrayList(basePath,fe.getPath(),IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(fe.getName(), fe.getSuffix())),""));
					String jfp = IterableExtensions.join(Collections.<String>unmodifiableList(fp), File.separator);
					File df = new File(jfp);
					if(!isWithin(new File(basePath), df)) {
						throw new IOException("文件路径不在仓库目录内:"+jfp);
					}
					// An existing file is overwritten. An IOException here or in the checks is
					// rethrown unchecked and stops the loop before any commit, while files written
					// for earlier entities stay on disk.
					FileUtils.writeLines(df,"UTF-8", fe.getContent());
					String subDirectory = FileTools.getSubdirectory(basePath+File.separator, df.getAbsolutePath(), "/");
					filesPaths.add(subDirectory);
				} catch (IOException e) {
					throw Exceptions.sneakyThrow(e);
				};
			};
			fes.forEach(fec);
			jgit.setRepository(repositoryPath);
			// Auto-commit is switched on if it is off and is not restored afterwards.
			boolean autoCommit = jgit.isAutoCommit();
			if(!autoCommit) {
				jgit.setAutoCommit(true);
			}
			String pathLines = IterableExtensions.join(filesPaths, "\n");
			ICallback<AddCommand> ac = (AddCommand add)->{
				Consumer<String> c = (String item)->{
					add.addFilepattern(item);
				};
				filesPaths.forEach(c);
			};
			// Message example: msg "add file:" with paths a.txt and src/b.txt gives "add
			// file:\na.txt\nsrc/b.txt".
			jgit.addAndCommit(IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(msg, pathLines)), "\n"), ac);
		}
	}
	
	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first.
	 * Path.startsWith matches whole name elements, so /repo/x is within /repo but /repo2 is not.
	 * Throws IOException when a canonical path cannot be determined.
	 */
	private static boolean isWithin(File base, File target) throws IOException {
		return target.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
	}
	
	/**
	 * rm 将仓库中的文件进行移除
	 * <p>
	 * @param fes
	 */
	public void rm(List<FileEntity> fes) {
		// Uses the default message "rm file:", followed by the paths on new lines.
		rm("rm file:",fes);
	}
	
	/**
	 * rm 将仓库中的文件进行移除
	 * <p>
	 * @param msg 提交信息
	 * @param fes
	 */
	public void rm(String msg,List<FileEntity> fes) {
		// Derives the same repository-relative paths as add but writes nothing to disk. The paths
		// are handed to rmAndCommit as file patterns. A null or empty list does nothing, as in add.
		if(fes==null||fes.isEmpty()) {
			return;
		}
		List<String> filesPaths = new ArrayList<String>();
		Consumer<FileEntity> fec = (FileEntity fe) -> {
			String basePath=repositoryPath;
			List<String> fileNameParts = CollectionLiterals.<String>newArrayList(fe.getName(), fe.getSuffix());
			String fileName = IterableExtensions.join(Collections.<String>unmodifiableList(fileNameParts),"");
			List<String> fp = CollectionLiterals.<String>newArrayList(basePath,fe.getPath(),fileName);
			String jfp = IterableExtensions.join(Collections.<String>unmodifiableList(fp), File.separator);
			File df = new File(jfp);
			String subDirectory = FileTools.getSubdirectory(basePath+File.separator, df.getAbsolutePath(), "/");
			filesPaths.add(subDirectory);
		};
		fes.forEach(fec);
		
		jgit.setRepository(repositoryPath);
		boolean autoCommit = jgit.isAutoCommit();
		if(!autoCommit) {
			jgit.setAutoCommit(true);
		}
		String pathLines = IterableExtensions.join(filesPaths, "\n");
		ICallback<RmCommand> rc = (RmCommand rm)->{
			Consumer<String> c = (String item)->{
				rm.addFilepattern(item);
			};
			filesPaths.forEach(c);
		};
		// Message example: msg "rm file:" with path src/b.txt gives "rm file:\nsrc/b.txt".
		jgit.rmAndCommit(IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(msg, pathLines)), "\n"), rc);
		
	}
	
	
	/**
	 * <p>
	* @see TaskRepositoryService#add
	* @see TaskRepositoryService#rm
	 *
	 */
	@Accessors
	@ToString
	public static class FileEntity{
		/** 文件名 */
		private String name;
		/** 文件内容 */
		private List<String> content;
		/** 文件路径，相对于仓库目录 */
		private String path;
		/** 文件后缀 */
		private String suffix;
		
		/**
		 * Defaults are empty content, path "" (the repository root) and suffix ".txt".
		 */
		public FileEntity(String name) {
			super();
			this.content = new ArrayList<String>();
			this.path ="";
			this.suffix =".txt";
			this.name = name;
		}

		/**
		 * Same defaults as the one-argument constructor except the suffix. The suffix is appended
		 * directly to the name, so it must include the dot.
		 */
		public FileEntity(String name,String suffix) {
			super();
			this.content = new ArrayList<String>();
			this.path ="";
			this.name = name;
			this.suffix = suffix;
		}

		/**
		 * Appends to the existing list rather than replacing it, so repeated calls accumulate
		 * lines. setContent, by contrast, replaces the list itself.
		 */
		public FileEntity content(List<String> content) {
			this.content.addAll(content);
			return this;
		}

		/**
		 * Path relative to the repository directory. add joins it between repositoryPath and the
		 * file name.
		 */
		public FileEntity path(String path) {
			this.path = path;
			return this;
		}

		@Pure
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Pure
		public List<String> getContent() {
			return content;
		}

		public void setContent(List<String> content) {
			this.content = content;
		}

		@Pure
		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		@Pure
		public String getSuffix() {
			return suffix;
		}

		public void setSuffix(String suffix) {
			this.suffix = suffix;
		}

		@Override
		@Pure
		public String toString() {
			ToStringBuilder b = new ToStringBuilder(this);
			b.add("name", name);
			b.add("content", content);
			b.add("path", path);
			b.add("suffix", suffix);
			return b.toString();
		}
		
	}
	
}
