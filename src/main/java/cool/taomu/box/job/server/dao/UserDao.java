/*
 * MyBatis mapper for taomubox_user. It looks up a user by name and password or by name alone,
 * deletes by uuid, and inserts through a provider class. Both lookups share the same
 * column-to-property mapping and return a single entity.
 */
package cool.taomu.box.job.server.dao;

import cool.taomu.box.job.server.dao.entity.UserDaoEntity;
import cool.taomu.box.job.server.dao.provider.UserDaoProvider;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.type.JdbcType;

@Mapper
public interface UserDao {
	/**
	 * Compares the given value with the stored password column exactly as passed; a name and
	 * password pair with no match gives null.
	 */
	@Select("select * from taomubox_user where user_name = #{userName} and password = #{password}")
	@Results({
		@Result(property="uuid",column="uuid",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="userName",column="user_name",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="passwrod",column="passwrod",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="clientId",column="client_id",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="clientSecret",column="client_secret",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="authorizeCode",column="authorize_code",javaType=String.class,jdbcType=JdbcType.VARCHAR)
	})
	public UserDaoEntity getByUserNameAndPasswd(
		@Param("userName") String userName,
		@Param("password") String password
	);
	
	/**
	 * Single result: null when the name is absent, and MyBatis throws if several rows share the
	 * same user_name.
	 */
	@Select("select * from taomubox_user where user_name = #{userName}")
	@Results({
		@Result(property="uuid",column="uuid",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="userName",column="user_name",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="passwrod",column="passwrod",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="clientId",column="client_id",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="clientSecret",column="client_secret",javaType=String.class,jdbcType=JdbcType.VARCHAR),
		@Result(property="authorizeCode",column="authorize_code",javaType=String.class,jdbcType=JdbcType.VARCHAR)
	})
	public UserDaoEntity getByUserName(
		@Param("userName") String userName
	);
	
	@Delete("delete from taomubox_user where uuid = #{uuid}")
	public int deleteUser(@Param("uuid") String uuid);
	
	@InsertProvider(
		type=UserDaoProvider.class,
		method="insert"
	)
	public int saveUser(
		UserDaoEntity user
	);
	
}
