/*
 * Builds task folder paths under the configured base path, creating each subfolder whenever a path
 * into it is requested.
 */
package cool.taomu.box.job.server.utils;

import cool.taomu.box.utils.TaomuboxConfigure;

import java.io.File;
import java.util.Collections;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

/**
 * 任务目录: &lt;user.dir&gt;/workspace/&lt;任务名拼音&gt;, 及其下的 datasource、dataprocessing、dataresult 目录。
 * task 为任务名拼音或任务目录的绝对路径; file 为 null 时返回 (并创建) 目录, 否则返回目录下的文件。
 */
public class GetTaskDirectory {
	public static String getWorkspace(final String task) {
		// An absolute path is returned unchanged; otherwise, for example, report becomes basePath,
		// workspace and report joined with the platform separator.
		if (new File(task).isAbsolute()) {
			return task;
		}
		return IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(TaomuboxConfigure.basePath, "workspace", task)), File.separator);
	}

	public static File getDatasource(final String task, final String file) {
		return GetTaskDirectory.get(task, "datasource", file);
	}

	public static File getDataprocessing(final String task, final String file) {
		return GetTaskDirectory.get(task, "dataprocessing", file);
	}

	public static File getDataresult(final String task, final String file) {
		return GetTaskDirectory.get(task, "dataresult", file);
	}

	private static File get(final String task, final String folder, final String file) {
		final File dir = new File(GetTaskDirectory.getWorkspace(task), folder);
		// The folder is created even when a file inside it is asked for, but the file itself is
		// not created.
		dir.mkdirs();
		if (file == null) {
			return dir;
		}
		return new File(dir, file);
	}
}
