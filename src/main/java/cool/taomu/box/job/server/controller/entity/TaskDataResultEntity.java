/*
 * Plain mutable bean holding a task's data result: task id and name, a name and pyName, the
 * analyze-and-extract text and the format script text. It has getters, setters and a toString over
 * all six fields.
 */
package cool.taomu.box.job.server.controller.entity;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.ToString;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

@Accessors
@ToString
@SuppressWarnings("all")
public class TaskDataResultEntity {
  /**
   * Nothing here ties taskId and taskName to each other or to an existing task.
   */
  private String taskId;

  private String taskName;

  private String name;

  private String pyName;

  /**
   * Both text fields are plain strings here; nothing in this class parses or runs them.
   */
  private String analyzeAndExtractText;

  private String formatScriptText;

  @Pure
  public String getTaskId() {
    return this.taskId;
  }

  public void setTaskId(final String taskId) {
    this.taskId = taskId;
  }

  @Pure
  public String getTaskName() {
    return this.taskName;
  }

  public void setTaskName(final String taskName) {
    this.taskName = taskName;
  }

  @Pure
  public String getName() {
    return this.name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  @Pure
  public String getPyName() {
    return this.pyName;
  }

  public void setPyName(final String pyName) {
    this.pyName = pyName;
  }

  @Pure
  public String getAnalyzeAndExtractText() {
    return this.analyzeAndExtractText;
  }

  public void setAnalyzeAndExtractText(final String analyzeAndExtractText) {
    this.analyzeAndExtractText = analyzeAndExtractText;
  }

  @Pure
  public String getFormatScriptText() {
    return this.formatScriptText;
  }

  public void setFormatScriptText(final String formatScriptText) {
    this.formatScriptText = formatScriptText;
  }

  @Override
  @Pure
  public String toString() {
    // Both text fields are included in full, so logging the object prints them at their full
    // length.
    ToStringBuilder b = new ToStringBuilder(this);
    b.add("taskId", this.taskId);
    b.add("taskName", this.taskName);
    b.add("name", this.name);
    b.add("pyName", this.pyName);
    b.add("analyzeAndExtractText", this.analyzeAndExtractText);
    b.add("formatScriptText", this.formatScriptText);
    return b.toString();
  }
}
