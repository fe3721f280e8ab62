/*
 * Stand-in for GitFileHistoryContentEntity of the cool.taomu.box git library (outside code, not this
 * project's): a file's content as of one commit.
 */
package cool.taomu.box.git.entity;

public class GitFileHistoryContentEntity {
	private final String id;

	private final String content;

	public GitFileHistoryContentEntity(final String id, final String content) {
		this.id = id;
		this.content = content;
	}

	public String getId() {
		return this.id;
	}

	public String getContent() {
		return this.content;
	}
}
