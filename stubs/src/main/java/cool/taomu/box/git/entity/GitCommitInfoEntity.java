/*
 * Stand-in for GitCommitInfoEntity of the cool.taomu.box git library (outside code, not this
 * project's): one commit, by its id.
 */
package cool.taomu.box.git.entity;

public class GitCommitInfoEntity {
	private final String id;

	public GitCommitInfoEntity(final String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}
}
