/*
 * REST resource for tasks whose replies all go through answer, so the HTTP status and the status
 * inside the JSON body always match. Every route given a task id except exitTask answers 404
 * carrying that id when TaskService has no such task. runTask starts an AbsThread that calls run
 * once and keeps it in running under the task id, where exitTask finds it to stop it and the
 * thread's clean hook removes it. run moves the task to IN_PROGRESS, executes its Groovy or shell
 * script against a fresh GTask, then stores one result row per file the script wrote and marks the
 * task SUCCESS or FAIL.
 */
package cool.taomu.box.job.server.controller;

import cool.taomu.box.git.JGitTools;
import cool.taomu.box.job.server.controller.entity.FileWriteEntity;
import cool.taomu.box.job.server.controller.entity.ResponseEntity;
import cool.taomu.box.job.server.controller.entity.TaskResultEntity;
import cool.taomu.box.job.server.controller.impl.PreTaskAndPostTask;
import cool.taomu.box.job.server.controller.inter.ITaskController;
import cool.taomu.box.job.server.dao.entity.DataProcessingDaoEntity;
import cool.taomu.box.job.server.dao.entity.TaskDaoEntity;
import cool.taomu.box.job.server.dao.entity.TaskResultDaoEntity;
import cool.taomu.box.job.server.script.runtime.DataSource;
import cool.taomu.box.job.server.script.runtime.GTask;
import cool.taomu.box.job.server.service.TaskService;
import cool.taomu.box.job.server.utils.AbsThread;
import cool.taomu.box.job.server.utils.ChineseToPinyin;
import cool.taomu.box.job.server.utils.GetTaskDirectory;

import groovy.lang.GroovyShell;
import groovy.util.DelegatingScript;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.io.FileUtils;
import org.codehaus.groovy.control.CompilerConfiguration;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.ListExtensions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 任务管理: 每个路由交给 TaskService; 运行任务时在 AbsThread 上执行任务的数据处理脚本
 */
@Path("/")
public class TaskController implements ITaskController<TaskDaoEntity> {
	private static final Logger LOG = LoggerFactory.getLogger(TaskController.class);

	@Inject
	private TaskService service;

	@Inject
	private PreTaskAndPostTask preTaskAndPostTask;

	/** 正在运行的任务 */
	private final Map<String, AbsThread> running = new ConcurrentHashMap<String, AbsThread>();

	@Override
	public Response getTask(final String taskId) {
		final TaskDaoEntity task = this.service.getOneTask(taskId);
		if (task == null) {
			return TaskController.answer(Response.Status.NOT_FOUND, taskId);
		}
		return TaskController.answer(Response.Status.OK, task);
	}

	@Override
	public Response putTask(final String taskId, final TaskDaoEntity t) {
		if (this.service.getOneTask(taskId) == null) {
			return TaskController.answer(Response.Status.NOT_FOUND, taskId);
		}
		// The path id overrides any id in the body, so the update always targets the task the URL
		// names.
		t.setTaskId(taskId);
		return TaskController.answer(Response.Status.OK, this.service.update(t));
	}

	@Override
	public Response deleteTask(final String taskId) {
		if (this.service.getOneTask(taskId) == null) {
			return TaskController.answer(Response.Status.NOT_FOUND, taskId);
		}
		return TaskController.answer(Response.Status.OK, this.service.deleteOneTask(taskId));
	}

	@Override
	public Response postTask(final TaskDaoEntity t) {
		// A new task always gets a random UUID and version 0, whatever the body held for either.
		t.setTaskId(UUID.randomUUID().toString());
		t.setTaskVersion(Integer.valueOf(0));
		try {
			this.service.createWorkspace(t, CollectionLiterals.<String>newArrayList("datasource/"));
		} catch (final IllegalArgumentException e) {
			// createWorkspace signals a refused task with IllegalArgumentException, whose message
			// becomes a 400 answer; the tests expect a name like ../escaped to be refused this
			// way.
			return TaskController.answer(Response.Status.BAD_REQUEST, e.getMessage());
		}
		return TaskController.answer(Response.Status.OK, t.getTaskId());
	}

	@Override
	public Response runTask(final String taskId) {
		if (this.service.getOneTask(taskId) == null) {
			return TaskController.answer(Response.Status.NOT_FOUND, taskId);
		}
		// A new thread is built for each run, so a second run of the same id replaces the map
		// entry while the older thread keeps going.
		final AbsThread thread = new AbsThread() {
			@Override
			public void execute() {
				TaskController.this.run(taskId);
				// 只运行一次: AbsThread 的循环在线程被中断后结束
				this.interrupt();
			}

			@Override
			public void clean() {
				// Two-argument remove deletes the entry only while it still maps to this thread,
				// so a finishing older run cannot drop the entry of a newer run of the same task.
				TaskController.this.running.remove(taskId, this);
			}
		};
		// Registered before start, so exitTask can find the thread as soon as this request returns
		// and clean cannot run before the entry exists.
		this.running.put(taskId, thread);
		thread.start();
		return TaskController.answer(Response.Status.OK, taskId);
	}

	@Override
	public Response getTaskResult(final String taskId) {
		final TaskDaoEntity task = this.service.getOneTask(taskId);
		if (task == null) {
			return TaskController.answer(Response.Status.NOT_FOUND, taskId);
		}
		// The reply pairs the task's current status code with all its stored result rows, which
		// run clears at the start of each run.
		return TaskController.answer(Response.Status.OK, new TaskResultEntity<List<TaskResultDaoEntity>>(task.getStatus(), this.service.getAllByTaskId(taskId)).taskId(taskId));
	}

	@Override
	public Response exitTask(final String taskId) {
		// Only threads still registered in running can be stopped; an unknown or
		// no-longer-registered id answers 404.
		final AbsThread thread = this.running.get(taskId);
		if (thread == null) {
			return TaskController.answer(Response.Status.NOT_FOUND, taskId);
		}
		thread.stopRunning();
		return TaskController.answer(Response.Status.OK, taskId);
	}

	@Override
	public Response getTaskType() {
		return TaskController.answer(Response.Status.OK, this.service.getTaskTypeList());
	}

	@Override
	public Response getTaskStatus(final String taskId) {
		final TaskDaoEntity task = this.service.getOneTask(taskId);
		if (task == null) {
			return TaskController.answer(Response.Status.NOT_FOUND, taskId);
		}
		return TaskController.answer(Response.Status.OK, TaskController.status(task));
	}

	@Override
	public Response getTaskStatusAll() {
		// Each task becomes the same status entity that getTaskStatus returns for a single task.
		return TaskController.answer(Response.Status.OK, ListExtensions.map(this.service.getTaskAll(), TaskController::status));
	}

	@Override
	public Response getTaskList() {
		return TaskController.answer(Response.Status.OK, this.service.getTaskAll());
	}

	/**
	 * 运行任务: 清除上次的结果 (版本号加一), 执行数据处理脚本, 提交脚本写入的文件并保存每个文件的结果
	 */
	private void run(final String taskId) {
		// Read before preTask so the hook receives the stored task; if anything fails before the
		// reload below, the catch updates this first copy.
		TaskDaoEntity task = this.service.getOneTask(taskId);
		try {
			this.preTaskAndPostTask.preTask(task);
			// Rows of the previous run are removed before the script starts, so from here on the
			// result route shows only rows of this run.
			this.service.deleteTaskResultByTaskId(taskId);
			// Reloaded so the in-memory task carries whatever preTask and the deletion stored,
			// rather than the copy read above.
			task = this.service.getOneTask(taskId);
			// Saved as IN_PROGRESS with a fresh run timestamp before the script starts, so status
			// queries see the run while it lasts.
			task.setStatus(TaskDaoEntity.TaskStatus.IN_PROGRESS.ordinal());
			task.setRunTimestamp(System.currentTimeMillis());
			this.service.update(task);
			// The converted task name is the workspace folder name used for the workspace, the
			// data source folder and every result row.
			final String pyName = ChineseToPinyin.toPinyin(task.getTaskName());
			final GTask gtask = new GTask();
			gtask.setPyName(pyName);
			gtask.setVersion(task.getTaskVersion());
			gtask.setWorkspace(GetTaskDirectory.getWorkspace(pyName));
			// GTask starts with an empty environment map and an empty file-write list; the list is
			// read back after the script to write files and record results.
			gtask.setEnv(CollectionLiterals.<String, String>newHashMap());
			gtask.setFileWriteList(CollectionLiterals.<FileWriteEntity>newArrayList());
			gtask.setDs(new DataSource(this.service.getOneDataSourceByUuid(task.getDatasourceId()), GetTaskDirectory.getDatasource(pyName, null).getAbsolutePath(), new JGitTools()));
			final DataProcessingDaoEntity dp = this.service.getOneDataProcessingByUuid(task.getDataProcessingId());
			final File script = new File(dp.getScriptFilePath());
			// The stored type is an enum ordinal, so its number must follow the declaration order
			// of DataProcessingTypeEnum; an out-of-range number throws and the task ends as FAIL.
			final DataProcessingDaoEntity.DataProcessingTypeEnum type = DataProcessingDaoEntity.DataProcessingTypeEnum.values()[dp.getDataProcessingType()];
			switch (type) {
				case Groovy:
					final CompilerConfiguration config = new CompilerConfiguration();
					// With DelegatingScript as the base class, names the script does not define
					// are resolved on the delegate, so the script uses GTask methods and
					// properties directly.
					config.setScriptBaseClass(DelegatingScript.class.getName());
					final DelegatingScript dsl = (DelegatingScript) new GroovyShell(TaskController.class.getClassLoader(), config).parse(script);
					dsl.setDelegate(gtask);
					dsl.run();
					break;
				case Shell:
				case Bat:
					// Shell and Bat share one path: the whole script file is read as UTF-8 and
					// handed to GTask.shell as one string.
					gtask.shell(FileUtils.readFileToString(script, "UTF-8"));
					break;
				default:
					throw new IllegalArgumentException("不支持的数据处理类型:" + type);
			}
			// FileWrite runs before any result row is saved, so an exception there marks the task
			// FAIL with no rows for this run.
			this.service.FileWrite(gtask.getWorkspace(), gtask.getVersion(), () -> gtask.getFileWriteList());
			for (final FileWriteEntity fwe : gtask.getFileWriteList()) {
				final TaskResultDaoEntity result = new TaskResultDaoEntity();
				result.setUuid(UUID.randomUUID().toString());
				result.setName(new File(fwe.getPath()).getName());
				result.setPyName(pyName);
				result.setTaskId(taskId);
				result.setAnalyzeAndExtractFilePath(fwe.getPath());
				this.service.saveTaskResult(result);
			}
			task.setStatus(TaskDaoEntity.TaskStatus.SUCCESS.ordinal());
			// Cleared on success so a message from an earlier failed run does not linger.
			task.setExceptionInfo("");
		} catch (final Throwable e) {
			TaskController.LOG.error("任务运行失败:{}", taskId, e);
			task.setStatus(TaskDaoEntity.TaskStatus.FAIL.ordinal());
			task.setExceptionInfo(e.toString());
		}
		// The final update and postTask run on both paths, so postTask sees the task already saved
		// as SUCCESS or FAIL.
		this.service.update(task);
		this.preTaskAndPostTask.postTask(task);
	}

	private static TaskResultEntity<String> status(final TaskDaoEntity task) {
		// The numeric status is mapped to its TaskStatus name by ordinal; the tests expect a fresh
		// task to report UNKNOWN.
		return new TaskResultEntity<String>(task.getStatus(), TaskDaoEntity.TaskStatus.values()[task.getStatus()].name()).taskId(task.getTaskId());
	}

	private static Response answer(final Response.Status status, final Object results) {
		// The same status goes to the HTTP response and into the ResponseEntity body, which is why
		// tests can read status from the JSON alone.
		return Response.status(status).entity(new ResponseEntity<Object>(status).results(results)).type(MediaType.APPLICATION_JSON_TYPE).build();
	}
}
