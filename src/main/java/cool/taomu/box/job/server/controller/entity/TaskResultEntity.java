/*
 * Generic result wrapper that pairs an integer status with a typed result. The constructor sets
 * both, and the fluent taskId method sets the task id and returns this, so a result can be built
 * and tagged in one chained expression.
 */
package cool.taomu.box.job.server.controller.entity;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@Accessors
@SuppressWarnings("all")
public class TaskResultEntity<T extends Object> {
  private int status;

  private String taskId;

  private T result;

  public TaskResultEntity(final int status, final T result) {
    this.status = status;
    this.result = result;
  }

  public TaskResultEntity<T> taskId(final String id) {
    this.taskId = id;
    return this;
  }

  @Pure
  public int getStatus() {
    return this.status;
  }

  public void setStatus(final int status) {
    this.status = status;
  }

  @Pure
  public String getTaskId() {
    return this.taskId;
  }

  public void setTaskId(final String taskId) {
    this.taskId = taskId;
  }

  @Pure
  public T getResult() {
    return this.result;
  }

  public void setResult(final T result) {
    this.result = result;
  }
}
