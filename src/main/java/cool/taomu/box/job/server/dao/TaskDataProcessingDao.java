/*
 * MyBatis mapper for rows of TAOMUBOX_JOB_DATA_PROCESSING, keyed by uuid. Inserts go through SQL
 * built by a provider class. Delete and lookup are fixed statements bound to the uuid parameter.
 */
package cool.taomu.box.job.server.dao;

import cool.taomu.box.job.server.dao.entity.DataProcessingDaoEntity;
import cool.taomu.box.job.server.dao.provider.TaskDataProcessingDaoProvider;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.type.JdbcType;

@Mapper
public interface TaskDataProcessingDao {
	/**
	 * The entity is bound under the name t, which the provider's insert method refers to; the int
	 * result is the affected row count.
	 */
	@InsertProvider(
		type=TaskDataProcessingDaoProvider.class,
		method="insert"
	)
	public int saveDataProcessing(@Param("t") DataProcessingDaoEntity dataProcessing);
	
	@Delete("delete from TAOMUBOX_JOB_DATA_PROCESSING where uuid = #{uuid}")
	public int deleteOneDataProcessing(@Param("uuid") String uuid);
	
	/**
	 * Returns null when no row matches; MyBatis throws if more than one row shares the uuid,
	 * because the return type is a single entity.
	 */
	@Select("select * from TAOMUBOX_JOB_DATA_PROCESSING where uuid = #{uuid}")
	@Results({
		@Result(property="uuid",column="uuid",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="name",column="name",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="dataProcessingType",column="DATA_PROCESSING_TYPE",javaType=int.class,jdbcType=JdbcType.INTEGER),
		@Result(property="extendColumn",column="EXTEND_COLUMN",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="scriptFilePath",column="script_file_path",javaType=String.class,jdbcType=JdbcType.VARCHAR)
	})
	public DataProcessingDaoEntity getOneByUuId(@Param("uuid") String uuid);
	
}
