/*
 * Abstract base class that supplies default pre- and post-execution hooks for a task entity. Both
 * defaults only write a log line, and since neither method is final, subclasses can override them.
 */
package cool.taomu.box.job.server.controller.abs;

import cool.taomu.box.git.JGitTools;
import cool.taomu.box.job.server.dao.entity.TaskDaoEntity;

import javax.inject.Inject;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 项目执行前置和后置
 */
@Accessors
@SuppressWarnings("all")
public abstract class AbsPreTaskAndPostTask {
  /**
   * The injected JGitTools is reachable through the getter and setter. Neither default hook uses
   * it.
   */
  @Inject
  private JGitTools jgit;

  private static final Logger LOG = LoggerFactory.getLogger(AbsPreTaskAndPostTask.class);

  public void preTask(final TaskDaoEntity entity) {
    AbsPreTaskAndPostTask.LOG.info("\u6267\u884c\u524d\u7f6e\u4efb\u52a1");
  }

  public void postTask(final TaskDaoEntity entity) {
    AbsPreTaskAndPostTask.LOG.info("\u6267\u884c\u540e\u7f6e\u4efb\u52a1");
  }

  @Pure
  public JGitTools getJgit() {
    return this.jgit;
  }

  public void setJgit(final JGitTools jgit) {
    this.jgit = jgit;
  }
}
