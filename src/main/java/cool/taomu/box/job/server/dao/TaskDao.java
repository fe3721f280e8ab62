/*
 * MyBatis mapper for rows of TAOMUBOX_JOB_TASK: insert and full listing come from TaskDaoProvider,
 * lookups by id or name share one result mapping, and delete by id returns the affected row count.
 */
package cool.taomu.box.job.server.dao;

import cool.taomu.box.job.server.dao.entity.TaskDaoEntity;
import cool.taomu.box.job.server.dao.provider.TaskDaoProvider;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.type.JdbcType;

@Mapper
public interface TaskDao {
	@InsertProvider(
		type=TaskDaoProvider.class,
		method="insert"
	)
	public int saveTask(@Param("t") TaskDaoEntity task);
	
	@Delete("delete from TAOMUBOX_JOB_TASK where task_id = #{taskId}")
	public int deleteOneTask(@Param("taskId") String taskId);
	
	/**
	 * The mapping named task maps the timestamp columns, spelled as the schema spells them, to
	 * primitive longs and is_schedule_task to a boolean; other columns map by name.
	 */
	@Select("select * from TAOMUBOX_JOB_TASK where task_id = #{taskId}")
	@Results(id="task",value={
		@Result(property="runTimestamp",column="RUN_TIMESTMAP",javaType=long.class,jdbcType=JdbcType.BIGINT),
		@Result(property="taskAddTimestmap",column="TASK_CREATE_TIMESTMAP",javaType=long.class,jdbcType=JdbcType.BIGINT),
		@Result(property="isScheduledTask",column="is_schedule_task",javaType=boolean.class,jdbcType=JdbcType.BOOLEAN)
	})
	public TaskDaoEntity getOneTask(@Param("taskId") String taskId);
	
	@Select("select * from TAOMUBOX_JOB_TASK where task_name = #{name}")
	@ResultMap("task")
	public TaskDaoEntity getOneTaskByTaskName(@Param("name") String name);
	
	@SelectProvider(
		type=TaskDaoProvider.class,
		method="select"
	)
	public List<TaskDaoEntity> getTaskAll();
	
}
