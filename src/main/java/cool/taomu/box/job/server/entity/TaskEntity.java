/*
 * Holds one job task as a row of the TAOMUBOX_JOB_TASK table, with each annotated field mapped to
 * the column named in its @Column value. Task type, shell type and status are kept as int ordinals
 * of the three nested enums rather than as enum values, so callers compare them against ordinal()
 * results. The type and parameter column values carry their own double quotes, so those names
 * reach the mapping as quoted identifiers. Fields start with defaults (empty strings, zero
 * timestamps, UNKNOWN status, None shell type), except the id, client, version, extension and
 * directory fields, which start null.
 */
package cool.taomu.box.job.server.entity;

import cool.taomu.box.mybatis.plus.ann.Column;
import cool.taomu.box.mybatis.plus.ann.Table;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.ToString;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

@Table("TAOMUBOX_JOB_TASK")
@Accessors
@ToString
public class TaskEntity {

	/**
	 * The type field stores these as ordinals, so constant order is the persisted code: SHELL is 0
	 * and SSH is 3, and inserting or reordering constants changes what existing rows mean.
	 */
	static public enum TaskType{
		SHELL,TOPIC,REMOTE,SSH;
	}
	
	/**
	 * The status field holds these ordinals; UNKNOWN is 6 and is the default of a new entity, and
	 * any reorder shifts saved values.
	 */
	static public enum TaskStatus{
		FAIL,SUCCESS,WAIT,READY,IN_PROGRESS,DONE,UNKNOWN;
	}
	
	/**
	 * The shellType field holds these ordinals; None, at 0, is the default.
	 */
	static public enum ShellType{
		None,JavaScript,Groovy,Bsh,Shell,BatchFile,Jython,JRuby,Python,Ruby,NodeJS;
	}

	/**
	 * 任务类型
	 */
	@Column(value = "\"type\"")
	private int type;

	/**
	 * shell脚本类型
	 */
	@Column(value = "shell_type")
	private int shellType = ShellType.None.ordinal();

	/**
	 * 任务id
	 */
	@Column(value = "task_id")
	private String taskId;

	/**
	 * 客户端id
	 */
	@Column(value = "client_id")
	private String clientId;

	/**
	 * 任务名称
	 */
	@Column(value = "task_name")
	private String taskName = "unknown";

	/**
	 * 脚本运行后状态
	 */
	@Column(value = "STATUS")
	private int status = TaskStatus.UNKNOWN.ordinal();

	/**
	 * 运行时间
	 */
	@Column(value = "RUN_TIMESTMAP")
	private long runTimestamp = 0;

	/**
	 * 加入时间
	 */
	@Column(value = "TASK_ADD_TIMESTAMP")
	private long taskAddTimestmap = 0;

	/**
	 * 定时任务表达式
	 */
	@Column(value = "schedule")
	private String schedule = "";

	/**
	 * 是否是定时任务
	 */
	@Column(value = "is_schedule_task")
	private boolean isScheduledTask = false;

	/**
	 * 脚本运行时参数
	 */
	@Column(value = "\"parameter\"")
	private String parameter = "";

	/**
	 * 脚本路径
	 */
	@Column(value = "shell_path")
	private String shellPath = "";
	
	private String shellText = "";
	
	/**
	 * An Integer rather than int, so it stays null until set and must be checked before unboxing.
	 */
	@Column(value = "task_version")
	private Integer taskVersion;

	@Column(value = "exception_info")
	private String exceptionInfo = "";
	
	@Column(value = "html_template")
	private String htmlTemplate="";

	/**
	 * Starts null, unlike the text columns above it, which default to an empty string.
	 */
	@Column(value = "EXTEND_COLUMN")
	private String extendColumn;
	
	@Column(value = "task_directory")
	private String taskDirectory;

	@Pure
	public int getType() {
		return type;
	}

	/**
	 * No range check: any int is kept, including values outside the TaskType ordinals 0 to 3.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Pure
	public int getShellType() {
		return shellType;
	}

	public void setShellType(int shellType) {
		this.shellType = shellType;
	}

	@Pure
	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	@Pure
	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	@Pure
	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	@Pure
	public int getStatus() {
		return status;
	}

	/**
	 * Accepts any int, not only the TaskStatus ordinals 0 to 6.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	@Pure
	public long getRunTimestamp() {
		return runTimestamp;
	}

	public void setRunTimestamp(long runTimestamp) {
		this.runTimestamp = runTimestamp;
	}

	@Pure
	public long getTaskAddTimestmap() {
		return taskAddTimestmap;
	}

	public void setTaskAddTimestmap(long taskAddTimestmap) {
		this.taskAddTimestmap = taskAddTimestmap;
	}

	@Pure
	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	/**
	 * The getter uses the boolean is-form, while the setter is named setIsScheduledTask, so the
	 * two accessor names differ.
	 */
	@Pure
	public boolean isScheduledTask() {
		return isScheduledTask;
	}

	public void setIsScheduledTask(boolean isScheduledTask) {
		this.isScheduledTask = isScheduledTask;
	}

	@Pure
	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	@Pure
	public String getShellPath() {
		return shellPath;
	}

	public void setShellPath(String shellPath) {
		this.shellPath = shellPath;
	}

	@Pure
	public String getShellText() {
		return shellText;
	}

	public void setShellText(String shellText) {
		this.shellText = shellText;
	}

	@Pure
	public Integer getTaskVersion() {
		return taskVersion;
	}

	/**
	 * Passing null is allowed and resets the version to unset.
	 */
	public void setTaskVersion(Integer taskVersion) {
		this.taskVersion = taskVersion;
	}

	@Pure
	public String getExceptionInfo() {
		return exceptionInfo;
	}

	public void setExceptionInfo(String exceptionInfo) {
		this.exceptionInfo = exceptionInfo;
	}

	@Pure
	public String getHtmlTemplate() {
		return htmlTemplate;
	}

	public void setHtmlTemplate(String htmlTemplate) {
		this.htmlTemplate = htmlTemplate;
	}

	@Pure
	public String getExtendColumn() {
		return extendColumn;
	}

	public void setExtendColumn(String extendColumn) {
		this.extendColumn = extendColumn;
	}

	@Pure
	public String getTaskDirectory() {
		return taskDirectory;
	}

	public void setTaskDirectory(String taskDirectory) {
		this.taskDirectory = taskDirectory;
	}

	@Override
	@Pure
	public String toString() {
		// Adds every field in declaration order, so the printed order follows the field list, and
		// shellText appears even though it maps to no column.
		ToStringBuilder b = new ToStringBuilder(this);
		b.add("type", type);
		b.add("shellType", shellType);
		b.add("taskId", taskId);
		b.add("clientId", clientId);
		b.add("taskName", taskName);
		b.add("status", status);
		b.add("runTimestamp", runTimestamp);
		b.add("taskAddTimestmap", taskAddTimestmap);
		b.add("schedule", schedule);
		b.add("isScheduledTask", isScheduledTask);
		b.add("parameter", parameter);
		b.add("shellPath", shellPath);
		b.add("shellText", shellText);
		b.add("taskVersion", taskVersion);
		b.add("exceptionInfo", exceptionInfo);
		b.add("htmlTemplate", htmlTemplate);
		b.add("extendColumn", extendColumn);
		b.add("taskDirectory", taskDirectory);
		return b.toString();
	}
}
