package cool.taomu.box.job.server.controller.inter;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 对外的任务控制接口
 */
public interface ITaskController<T> {
	/**
	 获取任务
	 @param taskId 任务id
	 */
	@GET
	@Path("/task/{taskId}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getTask(@PathParam("taskId") String taskId);
	
	/**
	 更新任务信息
	 */
	@PUT
	@Path("/task/{taskId}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response putTask(@PathParam("taskId") String taskId,T t);
	
	/**
	 删除任务
	 @param taskId 任务id
	 */
	@DELETE
	@Path("/task/{taskId}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response deleteTask(@PathParam("taskId") String taskId);
	
	/**
	 添加一个任务
	 */
	@POST
	@Path("/task")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response postTask(T t);
	
	/**
	 运行一个任务
	 @param taskId 任务id
	 */
	@GET
	@Path("/task/run/{taskId}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response runTask(@PathParam("taskId") String taskId);
	
	/**
	 获取任务执行的结果
	 @param taskId 任务id
	 */
	@GET
	@Path("/task/result/{taskId}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getTaskResult(@PathParam("taskId") String taskId);
	
	/**
	 停止一个任务
	 @param taskId 任务id
	 */
	@DELETE
	@Path("/task/run/{taskId}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response exitTask(@PathParam("taskId") String taskId);
	
	
	//taskType
	/**
	 获取任务类型
	 */
	@GET
	@Path("/task/type")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getTaskType();
	
	//status
	@GET
	@Path("/task/status/{taskId}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getTaskStatus(@PathParam("taskId") String taskId);
	
	//status
	/**
	 获取全部任务的状态
	 */
	@GET
	@Path("/task/status")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getTaskStatusAll();
	
	/**
	 获取全部任务
	 */
	@GET
	@Path("/task/list")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getTaskList();
	
}
