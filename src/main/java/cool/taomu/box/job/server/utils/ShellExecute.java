/*
 * Runs a command with the given extra environment, streams its merged output line by line to the
 * callback from a reader thread, and blocks until both the process and the reader are done.
 */
package cool.taomu.box.job.server.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * 执行外部命令: 输出 (含错误输出) 每一行调用一次回调, 命令结束后返回;
 * 等待时线程被中断, 则结束命令及其子进程。
 */
public class ShellExecute {
	public interface ShellCallback {
		void call(String line);
	}

	public static void start(final String os, final ShellCallback callback, final Map<String, String> env, final String... cmd) throws IOException, InterruptedException {
		final ProcessBuilder builder = new ProcessBuilder(cmd).redirectErrorStream(true);
		if (env != null) {
			builder.environment().putAll(env);
		}
		final Process process = builder.start();
		final Thread reader = new Thread(() -> IOUtils.lineIterator(process.getInputStream(), StandardCharsets.UTF_8).forEachRemaining(callback::call));
		reader.start();
		try {
			process.waitFor();
			// join waits for the reader, so every line has reached the callback before start
			// returns.
			reader.join();
		} catch (final InterruptedException e) {
			// Descendants are killed before the process itself, while it can still be used to find
			// them.
			process.descendants().forEach(ProcessHandle::destroyForcibly);
			process.destroyForcibly();
			throw e;
		}
	}
}
