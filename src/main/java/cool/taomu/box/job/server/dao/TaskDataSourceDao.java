/*
 * MyBatis mapper for TAOMUBOX_JOB_DATA_SOURCE rows keyed by uuid. Insert SQL comes from the
 * provider class. Delete and select are fixed statements bound to uuid, and the select maps each
 * column to an entity property explicitly.
 */
package cool.taomu.box.job.server.dao;

import cool.taomu.box.job.server.dao.entity.DataSourceDaoEntity;
import cool.taomu.box.job.server.dao.provider.TaskDataSourceDaoProvider;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.type.JdbcType;

@Mapper
public interface TaskDataSourceDao {
	/**
	 * The entity is passed under the name t for the provider's insert method; returns the inserted
	 * row count.
	 */
	@InsertProvider(
		type=TaskDataSourceDaoProvider.class,
		method="insert"
	)
	public int saveDataSource(@Param("t") DataSourceDaoEntity dataSource);
	
	@Delete("delete from TAOMUBOX_JOB_DATA_SOURCE where uuid = #{uuid}")
	public int deleteOneDataSource(@Param("uuid") String uuid);
	
	@Select("select * from TAOMUBOX_JOB_DATA_SOURCE where uuid = #{uuid}")
	@Results({
		// The datasource_type integer is read into the entity's int field, which holds an ordinal
		// of DataSourceTypeEnum rather than the enum itself.
		@Result(property="uuid",column="uuid",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="name",column="name",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="dataSourceType",column="datasource_type",javaType=int.class,jdbcType=JdbcType.INTEGER),
		@Result(property="address",column="address",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="authorizeInfo",column="authorize_info",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="scriptFilePath",column="script_file_path",javaType=String.class,jdbcType=JdbcType.VARCHAR)
	})
	public DataSourceDaoEntity getOneByUuId(@Param("uuid") String uuid);
	
}
