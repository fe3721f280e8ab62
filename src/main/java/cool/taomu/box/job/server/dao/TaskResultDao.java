/*
 * MyBatis mapper for TAOMUBOX_JOB_TASK_RESULT, where many result rows can belong to one task. Rows
 * are inserted through the provider, deleted either one by uuid or all at once by task_id, and
 * read back as a list per task.
 */
package cool.taomu.box.job.server.dao;

import cool.taomu.box.job.server.dao.entity.TaskResultDaoEntity;
import cool.taomu.box.job.server.dao.provider.TaskResultDaoProvider;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.type.JdbcType;

@Mapper
public interface TaskResultDao {
	@InsertProvider(
		type=TaskResultDaoProvider.class,
		method="insert"
	)
	public int saveTaskResult(@Param("t") TaskResultDaoEntity taskResult);
	
	@Delete("delete from TAOMUBOX_JOB_TASK_RESULT where uuid = #{uuid}")
	public int deleteOneTaskResultByUuid(@Param("uuid") String uuid);
	
	/**
	 * Removes every row with the given task_id, not just one, so the returned count can be greater
	 * than 1.
	 */
	@Delete("delete from TAOMUBOX_JOB_TASK_RESULT where task_id = #{taskId}")
	public int deleteOneTaskResultByTaskId(@Param("taskId") String taskId);
	
	/**
	 * Gives an empty list, not null, when the task has no stored results.
	 */
	@Select("select * from TAOMUBOX_JOB_TASK_RESULT where task_id = #{taskId}")
	@Results({
		// Each @Result pairs a column with a property; pinyin_name fills pyName, whose name
		// differs, so that field depends on this explicit mapping.
		@Result(property="taskId",column="task_id",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="name",column="name",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="uuid",column="uuid",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="pyName",column="pinyin_name",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="htmlResultPath",column="HTML_RESULT_PATH",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="formatScriptFilePath",column="format_script_file_path",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="analyzeAndExtractFilePath",column="ANALYZE_AND_EXTRACT_FILE_PATH",javaType=String.class,jdbcType=JdbcType.VARCHAR),
	})
	public List<TaskResultDaoEntity> getAllByTaskId(@Param("taskId") String taskId);
	
}
