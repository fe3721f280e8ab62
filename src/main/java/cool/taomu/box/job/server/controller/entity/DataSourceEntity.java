/*
 * Plain mutable bean describing where a task's data comes from. It holds a name, the owning task's
 * id and name, an integer source type, an address, branches, authorization info and a directory.
 * It has getters, setters and a toString covering all eight fields.
 */
package cool.taomu.box.job.server.controller.entity;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.ToString;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

@Accessors
@ToString
@SuppressWarnings("all")
public class DataSourceEntity {
  private String name;

  private String taskId;

  private String taskName;

  /**
   * A raw int with no range check in this class.
   */
  private int dataSourceType;

  private String address;

  /**
   * Held as a single String; this class does not split it into separate branches.
   */
  private String branches;

  /**
   * Kept as plain text, and toString includes it as it is, so printing the object prints this
   * value too.
   */
  private String authorizeInfo;

  private String datasourceDir;

  @Pure
  public String getName() {
    return this.name;
  }

  public void setName(final String name) {
    this.name = name;
  }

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
  public int getDataSourceType() {
    return this.dataSourceType;
  }

  public void setDataSourceType(final int dataSourceType) {
    this.dataSourceType = dataSourceType;
  }

  @Pure
  public String getAddress() {
    return this.address;
  }

  public void setAddress(final String address) {
    this.address = address;
  }

  @Pure
  public String getBranches() {
    return this.branches;
  }

  public void setBranches(final String branches) {
    this.branches = branches;
  }

  @Pure
  public String getAuthorizeInfo() {
    return this.authorizeInfo;
  }

  public void setAuthorizeInfo(final String authorizeInfo) {
    this.authorizeInfo = authorizeInfo;
  }

  @Pure
  public String getDatasourceDir() {
    return this.datasourceDir;
  }

  public void setDatasourceDir(final String datasourceDir) {
    this.datasourceDir = datasourceDir;
  }

  @Override
  @Pure
  public String toString() {
    // Fields appear in declaration order: name, taskId, taskName, dataSourceType, address,
    // branches, authorizeInfo, datasourceDir.
    ToStringBuilder b = new ToStringBuilder(this);
    b.add("name", this.name);
    b.add("taskId", this.taskId);
    b.add("taskName", this.taskName);
    b.add("dataSourceType", this.dataSourceType);
    b.add("address", this.address);
    b.add("branches", this.branches);
    b.add("authorizeInfo", this.authorizeInfo);
    b.add("datasourceDir", this.datasourceDir);
    return b.toString();
  }
}
