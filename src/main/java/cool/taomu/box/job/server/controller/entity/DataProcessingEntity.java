/*
 * Plain mutable bean describing a data-processing step linked to a task by id and name. It holds a
 * name, an integer type and a script text, and has getters, setters and a toString that lists
 * every field.
 */
package cool.taomu.box.job.server.controller.entity;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.ToString;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

@Accessors
@ToString
@SuppressWarnings("all")
public class DataProcessingEntity {
  private String taskId;

  private String taskName;

  private String name;

  /**
   * Stored as a raw int with no range check; this class does not define what each value means.
   */
  private int dataProcessingType;

  /**
   * Held only as text; nothing in this class runs or checks it.
   */
  private String dataProcessingScript;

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
  public int getDataProcessingType() {
    return this.dataProcessingType;
  }

  public void setDataProcessingType(final int dataProcessingType) {
    this.dataProcessingType = dataProcessingType;
  }

  @Pure
  public String getDataProcessingScript() {
    return this.dataProcessingScript;
  }

  public void setDataProcessingScript(final String dataProcessingScript) {
    this.dataProcessingScript = dataProcessingScript;
  }

  @Override
  @Pure
  public String toString() {
    // The output names all five fields in declaration order and includes the full script text.
    ToStringBuilder b = new ToStringBuilder(this);
    b.add("taskId", this.taskId);
    b.add("taskName", this.taskName);
    b.add("name", this.name);
    b.add("dataProcessingType", this.dataProcessingType);
    b.add("dataProcessingScript", this.dataProcessingScript);
    return b.toString();
  }
}
