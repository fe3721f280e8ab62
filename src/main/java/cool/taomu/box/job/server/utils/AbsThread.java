/*
 * Runs execute over and over on its own thread until the volatile running flag is cleared, either
 * by stopRunning or by an interrupt seen after an execute pass; clean is then called.
 */
package cool.taomu.box.job.server.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbsThread extends Thread {
	private static final Logger LOG = LoggerFactory.getLogger(AbsThread.class);

	private volatile boolean running = true;

	public abstract void execute();

	public abstract void clean();

	public void run() {
		while (this.running) {
			this.execute();
			// The interrupt is only checked between passes, so a long execute delays shutdown.
			if (Thread.currentThread().isInterrupted()) {
				AbsThread.LOG.info("线程中断");
				this.clean();
				this.running = false;
			}
		}
	}

	public void stopRunning() {
		AbsThread.LOG.info("线程结束...");
		this.running = false;
		this.interrupt();
		this.clean();
	}
}
