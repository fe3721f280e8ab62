/*
 * Runnable that starts an H2 TCP server on the given port and returns once the server has been
 * started.
 */
package cool.taomu.box.job.server.utils;

import java.io.File;
import java.util.Collections;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.h2.tools.Server;

/**
 * 启动 H2 的 TCP 服务: 只监听本机回环地址, 数据库文件在 &lt;user.dir&gt;/h2 下
 */
public class H2Start implements Runnable {
	private final int port;

	public H2Start(final int port) {
		this.port = port;
		// Set in the constructor so the bind address is already in place when run creates the
		// server.
		System.setProperty("h2.bindAddress", "127.0.0.1");
	}

	@Override
	public void run() {
		try {
			String baseDir = IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(System.getProperty("user.dir"), "h2")), File.separator);
			// -ifNotExists lets clients create new databases over TCP, which the tests rely on for
			// a fresh database name each run.
			Server.createTcpServer("-tcpPort", String.valueOf(this.port), "-ifNotExists", "-baseDir", baseDir).start();
		} catch (final Throwable e) {
			throw Exceptions.sneakyThrow(e);
		}
	}
}
