/*
 * Stand-in for JGitTools of the cool.taomu.box git library (outside code, not this project's): the
 * git work of this project over JGit. setRepository names the working tree (and, for clone and pull,
 * the remote address); every other call acts on it. addAndCommit and rmAndCommit stage what their
 * callback adds to the command, then commit with the message while auto-commit is on (the default).
 */
package cool.taomu.box.git;

import cool.taomu.box.git.entity.GitCommitInfoEntity;
import cool.taomu.box.git.entity.GitFileHistoryContentEntity;
import cool.taomu.box.utils.inter.ICallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Function;

import org.eclipse.jgit.api.AddCommand;
import org.eclipse.jgit.api.CheckoutCommand;
import org.eclipse.jgit.api.CreateBranchCommand.SetupUpstreamMode;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.GitCommand;
import org.eclipse.jgit.api.RmCommand;
import org.eclipse.jgit.api.TransportConfigCallback;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.transport.CredentialsProvider;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.eclipse.xtext.xbase.lib.Exceptions;

public class JGitTools {
	private String repository;

	private String remote;

	private String branch;

	private CredentialsProvider cp;

	private TransportConfigCallback ssh;

	private boolean autoCommit = true;

	public void setRepository(final String repository) {
		this.repository = repository;
	}

	public void setRepository(final String repository, final String remote) {
		this.repository = repository;
		this.remote = remote;
	}

	public boolean isReprositoryExists() {
		return new File(this.repository, ".git").exists();
	}

	public void init() {
		try {
			Git.init().setDirectory(new File(this.repository)).call().close();
		} catch (final Exception e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

	public void addAndCommit(final String msg, final ICallback<AddCommand> call) {
		this.stageAndCommit(msg, Git::add, call);
	}

	public void rmAndCommit(final String msg, final ICallback<RmCommand> call) {
		this.stageAndCommit(msg, Git::rm, call);
	}

	private <C extends GitCommand<?>> void stageAndCommit(final String msg, final Function<Git, C> command, final ICallback<C> call) {
		try (Git git = Git.open(new File(this.repository))) {
			final C stage = command.apply(git);
			call.call(stage);
			stage.call();
			if (this.autoCommit) {
				git.commit().setMessage(msg).call();
			}
		} catch (final Exception e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

	public void Clone() {
		try {
			Git.cloneRepository().setURI(this.remote).setDirectory(new File(this.repository)).setBranch(this.branch)
				.setCredentialsProvider(this.cp).setTransportConfigCallback(this.ssh).call().close();
		} catch (final Exception e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

	public void pull() {
		try (Git git = Git.open(new File(this.repository))) {
			git.pull().setRemoteBranchName(this.branch).setCredentialsProvider(this.cp).setTransportConfigCallback(this.ssh).call();
		} catch (final Exception e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

	public void checkout(final String name) {
		try (Git git = Git.open(new File(this.repository))) {
			final CheckoutCommand checkout = git.checkout().setName(name);
			// like `git checkout <branch>`: a branch only the remote has becomes a local branch tracking it
			final Repository repo = git.getRepository();
			final String remoteBranch = Constants.R_REMOTES + Constants.DEFAULT_REMOTE_NAME + "/" + name;
			if (repo.exactRef(Constants.R_HEADS + name) == null && repo.exactRef(remoteBranch) != null) {
				checkout.setCreateBranch(true).setStartPoint(remoteBranch).setUpstreamMode(SetupUpstreamMode.TRACK);
			}
			checkout.call();
		} catch (final Exception e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

	public void getCommitIds(final int num, final ICallback<GitCommitInfoEntity> call) {
		try (Git git = Git.open(new File(this.repository))) {
			for (final RevCommit commit : git.log().setMaxCount(num).call()) {
				call.call(new GitCommitInfoEntity(commit.getName()));
			}
		} catch (final Exception e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

	public void retrieveFileContent(final String filePath, final List<String> ids, final ICallback<GitFileHistoryContentEntity> call) {
		try (Repository repo = Git.open(new File(this.repository)).getRepository(); RevWalk walk = new RevWalk(repo)) {
			for (final String id : ids) {
				final RevCommit commit = walk.parseCommit(ObjectId.fromString(id));
				try (TreeWalk tree = TreeWalk.forPath(repo, filePath, commit.getTree())) {
					if (tree != null) {
						final String content = new String(repo.open(tree.getObjectId(0)).getBytes(), StandardCharsets.UTF_8);
						call.call(new GitFileHistoryContentEntity(id, content));
					}
				}
			}
		} catch (final Exception e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

	public void setBranch(final String branch) {
		this.branch = branch;
	}

	public void setCp(final CredentialsProvider cp) {
		this.cp = cp;
	}

	public void setSsh(final TransportConfigCallback ssh) {
		this.ssh = ssh;
	}

	public boolean isAutoCommit() {
		return this.autoCommit;
	}

	public void setAutoCommit(final boolean autoCommit) {
		this.autoCommit = autoCommit;
	}
}
