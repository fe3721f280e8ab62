/*
 * Plain bean holding a Git address, a branch and a project name, with a getter and setter for
 * each. It has no toString or validation, so any field not set stays null.
 */
package cool.taomu.box.job.server.controller.entity;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@Accessors
@SuppressWarnings("all")
public class TaskExtendColumnEntity {
  private String gitAddr;

  private String branch;

  private String projectName;

  @Pure
  public String getGitAddr() {
    return this.gitAddr;
  }

  public void setGitAddr(final String gitAddr) {
    this.gitAddr = gitAddr;
  }

  @Pure
  public String getBranch() {
    return this.branch;
  }

  public void setBranch(final String branch) {
    this.branch = branch;
  }

  @Pure
  public String getProjectName() {
    return this.projectName;
  }

  public void setProjectName(final String projectName) {
    this.projectName = projectName;
  }
}
