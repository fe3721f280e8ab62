/*
 * Holds three strings for a task (a git repository address, its branch and a project name in
 * sonar) as a plain bean with no checks. Every field stays null until its setter is called.
 */
package cool.taomu.box.job.server.entity;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@Accessors
public class TaskExtendColumnEntity {
	/**
	 * git仓库地址
	 */
	private String gitAddr;
	
	/**
	 * git仓库分支
	 */
	private String branch;
	
	/**
	 * sonar中的项目名
	 */
	private String projectName;

	@Pure
	public String getGitAddr() {
		return gitAddr;
	}

	public void setGitAddr(String gitAddr) {
		this.gitAddr = gitAddr;
	}

	@Pure
	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	@Pure
	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
}
