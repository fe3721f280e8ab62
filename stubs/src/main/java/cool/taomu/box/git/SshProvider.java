/*
 * Stand-in for SshProvider of the cool.taomu.box git library (outside code, not this project's):
 * get gives JGit's ssh transports (Apache MINA sshd) the private key file at sshkeyPath as identity;
 * hosts are checked against the user's ~/.ssh/known_hosts.
 */
package cool.taomu.box.git;

import com.google.inject.Provider;

import java.io.File;
import java.nio.file.Paths;
import java.util.Collections;

import org.eclipse.jgit.api.TransportConfigCallback;
import org.eclipse.jgit.transport.SshTransport;
import org.eclipse.jgit.transport.sshd.SshdSessionFactory;
import org.eclipse.jgit.transport.sshd.SshdSessionFactoryBuilder;
import org.eclipse.jgit.util.FS;

public class SshProvider implements Provider<TransportConfigCallback> {
	private String sshkeyPath;

	public void setSshkeyPath(final String sshkeyPath) {
		this.sshkeyPath = sshkeyPath;
	}

	@Override
	public TransportConfigCallback get() {
		final File home = FS.DETECTED.userHome();
		final SshdSessionFactory factory = new SshdSessionFactoryBuilder().setHomeDirectory(home)
			.setSshDirectory(new File(home, ".ssh"))
			.setDefaultIdentities(dir -> Collections.singletonList(Paths.get(this.sshkeyPath)))
			.build(null);
		return transport -> {
			if (transport instanceof SshTransport) {
				((SshTransport) transport).setSshSessionFactory(factory);
			}
		};
	}
}
