/*
 * Wraps a JGitTools instance on one repository to fetch a file's content at its recent commits.
 * get first collects up to num commit infos, then passes their ids, in the order the tool reported
 * them, to retrieveFileContent. Each result goes to the caller's callback.
 */
package cool.taomu.box.job.server.utils;

import cool.taomu.box.git.JGitTools;
import cool.taomu.box.git.entity.GitCommitInfoEntity;
import cool.taomu.box.git.entity.GitFileHistoryContentEntity;
import cool.taomu.box.utils.inter.ICallback;

import java.util.ArrayList;

import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.ListExtensions;

public class GitFileHistory {
	private String filePath = null;
	private JGitTools jgit;

	public GitFileHistory(final JGitTools jgit, final String basePath) {
		this.jgit = jgit;
		// This switches the repository on the passed-in tool, so anyone else sharing that
		// JGitTools object sees the change.
		this.jgit.setRepository(basePath);
	}

	private ArrayList<GitCommitInfoEntity> commitIds(final int num) {
		final ArrayList<GitCommitInfoEntity> list = new ArrayList<GitCommitInfoEntity>();
		// getCommitIds reports commits one at a time through this callback, and they are collected
		// in arrival order.
		final ICallback<GitCommitInfoEntity> addCommit = (GitCommitInfoEntity it) -> {
			list.add(it);
		};
		this.jgit.getCommitIds(num, addCommit);
		return list;
	}

	/**
	 * Call this before get, because get passes filePath through even while it is still null.
	 */
	public GitFileHistory setFilePath(final String path) {
		this.filePath = path;
		return this;
	}

	public void get(final int num, final ICallback<GitFileHistoryContentEntity> call) {
		final ArrayList<GitCommitInfoEntity> cids = this.commitIds(num);
		final Functions.Function1<GitCommitInfoEntity, String> commitId = (GitCommitInfoEntity it) -> {
			return it.getId();
		};
		this.jgit.retrieveFileContent(this.filePath, ListExtensions.<GitCommitInfoEntity, String>map(cids, commitId),
				call);
	}
}
