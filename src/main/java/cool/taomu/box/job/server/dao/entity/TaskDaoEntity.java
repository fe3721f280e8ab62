/*
 * Holds one row of TAOMUBOX_JOB_TASK: task and client ids, a name, a status ordinal, run and
 * creation timestamps, schedule settings, a version, error text, a directory, and ids linking to a
 * data source, a data-processing entry and another task. Column names come from @Column. Most
 * fields carry defaults, so a fresh object has usable values before any setter runs. toString
 * prints all fifteen fields.
 */
package cool.taomu.box.job.server.dao.entity;

import cool.taomu.box.mybatis.plus.ann.Column;
import cool.taomu.box.mybatis.plus.ann.Table;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.ToString;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

@Table("TAOMUBOX_JOB_TASK")
@ToString
@Accessors
public class TaskDaoEntity {
	@Column("task_id")
	private String taskId;
	
	@Column("client_id")
	private String clientId;
	

	/**
	 * Stored by ordinal: FAIL 0, SUCCESS 1, WAIT 2, READY 3, IN_PROGRESS 4, DONE 5, UNKNOWN 6;
	 * reordering the constants changes what stored rows mean.
	 */
	public enum TaskStatus{
		FAIL,SUCCESS,WAIT,READY,IN_PROGRESS,DONE,UNKNOWN
	}
	
	@Column("task_name")
	private String taskName = "unknown";
	
	/**
	 * Defaults to 6, the UNKNOWN ordinal.
	 */
	@Column("STATUS")
	private int status = TaskStatus.UNKNOWN.ordinal();

	/**
	 * Zero until a caller sets a run time.
	 */
	@Column("RUN_TIMESTMAP")
	private long runTimestamp = 0L;

	/**
	 * Captured from System.currentTimeMillis() at construction, so each new instance carries its
	 * own creation time in milliseconds unless a setter replaces it.
	 */
	@Column("TASK_CREATE_TIMESTMAP")
	private long taskAddTimestmap = System.currentTimeMillis();
	
	/**
	 * Empty string rather than null, like exceptionInfo, so a fresh object needs no null guard on
	 * this field.
	 */
	@Column("schedule")
	private String schedule = "";
	
	@Column("is_schedule_task")
	private boolean isScheduledTask = false;
	
	/**
	 * Boxed Integer, so unlike the primitive fields it stays null until set.
	 */
	@Column("task_version")
	private Integer taskVersion;
	
	@Column("exception_info")
	private String exceptionInfo = "";
	
	@Column("EXTEND_COLUMN")
	private String extendColumn;
	
	@Column("task_directory")
	private String taskDirectory;
	
	@Column("DATASOURCE_ID")
	private String datasourceId;
	
	@Column("DATA_PROCESSING_ID")
	private String dataProcessingId;
	
	/**
	 * Holds another task's id as a plain string; nothing here checks that such a task exists.
	 */
	@Column("dependent_task_id")
	private String dependentTaskId;
	
	@Pure
	public String getTaskId() {
		return this.taskId;
	}
	
	public void setTaskId(final String taskId) {
		this.taskId = taskId;
	}
	
	@Pure
	public String getClientId() {
		return this.clientId;
	}
	
	public void setClientId(final String clientId) {
		this.clientId = clientId;
	}
	
	@Pure
	public String getTaskName() {
		return this.taskName;
	}
	
	public void setTaskName(final String taskName) {
		this.taskName = taskName;
	}
	
	@Pure
	public int getStatus() {
		return this.status;
	}
	
	public void setStatus(final int status) {
		this.status = status;
	}
	
	@Pure
	public long getRunTimestamp() {
		return this.runTimestamp;
	}
	
	public void setRunTimestamp(final long runTimestamp) {
		this.runTimestamp = runTimestamp;
	}
	
	@Pure
	public long getTaskAddTimestmap() {
		return this.taskAddTimestmap;
	}
	
	public void setTaskAddTimestmap(final long taskAddTimestmap) {
		this.taskAddTimestmap = taskAddTimestmap;
	}
	
	@Pure
	public String getSchedule() {
		return this.schedule;
	}
	
	public void setSchedule(final String schedule) {
		this.schedule = schedule;
	}
	
	/**
	 * The getter is named isScheduledTask() and the setter setIsScheduledTask(), so JavaBeans
	 * introspection derives property scheduledTask from one and isScheduledTask from the other.
	 */
	@Pure
	public boolean isScheduledTask() {
		return this.isScheduledTask;
	}
	
	public void setIsScheduledTask(final boolean isScheduledTask) {
		this.isScheduledTask = isScheduledTask;
	}
	
	@Pure
	public Integer getTaskVersion() {
		return this.taskVersion;
	}
	
	public void setTaskVersion(final Integer taskVersion) {
		this.taskVersion = taskVersion;
	}
	
	@Pure
	public String getExceptionInfo() {
		return this.exceptionInfo;
	}
	
	public void setExceptionInfo(final String exceptionInfo) {
		this.exceptionInfo = exceptionInfo;
	}
	
	@Pure
	public String getExtendColumn() {
		return this.extendColumn;
	}
	
	public void setExtendColumn(final String extendColumn) {
		this.extendColumn = extendColumn;
	}
	
	@Pure
	public String getTaskDirectory() {
		return this.taskDirectory;
	}
	
	public void setTaskDirectory(final String taskDirectory) {
		this.taskDirectory = taskDirectory;
	}
	
	@Pure
	public String getDatasourceId() {
		return this.datasourceId;
	}
	
	public void setDatasourceId(final String datasourceId) {
		this.datasourceId = datasourceId;
	}
	
	@Pure
	public String getDataProcessingId() {
		return this.dataProcessingId;
	}
	
	public void setDataProcessingId(final String dataProcessingId) {
		this.dataProcessingId = dataProcessingId;
	}
	
	@Pure
	public String getDependentTaskId() {
		return this.dependentTaskId;
	}
	
	public void setDependentTaskId(final String dependentTaskId) {
		this.dependentTaskId = dependentTaskId;
	}
	
	@Override
	@Pure
	public String toString() {
		// Adds fields in declaration order, with taskVersion shown as null when unset.
		ToStringBuilder b = new ToStringBuilder(this);
		b.add("taskId",this.taskId);
		b.add("clientId",this.clientId);
		b.add("taskName",this.taskName);
		b.add("status",this.status);
		b.add("runTimestamp",this.runTimestamp);
		b.add("taskAddTimestmap",this.taskAddTimestmap);
		b.add("schedule",this.schedule);
		b.add("isScheduledTask",this.isScheduledTask);
		b.add("taskVersion",this.taskVersion);
		b.add("exceptionInfo",this.exceptionInfo);
		b.add("extendColumn",this.extendColumn);
		b.add("taskDirectory",this.taskDirectory);
		b.add("datasourceId",this.datasourceId);
		b.add("dataProcessingId",this.dataProcessingId);
		b.add("dependentTaskId",this.dependentTaskId);
		return b.toString();
	}
}
