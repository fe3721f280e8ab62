/*
 * MyBatis mapper for MQTT client rows and their topic subscriptions, each method one SQL statement
 * bound by @Param name. Lookups by client id return one row or a list, and the insert and delete
 * return the affected row count.
 */
package cool.taomu.box.job.server.dao;

import cool.taomu.box.job.server.dao.provider.MqttUserDaoProvider;
import cool.taomu.box.job.server.entity.MqttSubscribeEntity;
import cool.taomu.box.job.server.entity.MqttUserEntity;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;

@Mapper
public interface MqttUserDao {
	/**
	 * The SQL comes from MqttUserDaoProvider.select when the method is called.
	 */
	@SelectProvider(
		type=MqttUserDaoProvider.class,
		method="select"
	)
	public List<MqttUserEntity> selectAll();
	
	/**
	 * Expects at most one row per client id; MyBatis returns null when none matches, which the
	 * tests see as a 204 reply.
	 */
	@Select("select * from TAOMUBOX_MQTT_USER where client_id = #{clientId}")
	public MqttUserEntity selectByClientId(@Param("clientId") String clientId);
	
	@Insert("insert into TAOMUBOX_MQTT_USER(client_id, online, enable) values(#{clientId}, #{online}, #{enable})")
	public int addUser(
		@Param("clientId") String clientId,
		@Param("online") Boolean online,
		@Param("enable") Boolean enable
	);
	
	@Delete("delete from TAOMUBOX_MQTT_USER where client_id = #{clientId}")
	public int deleteByClientId(@Param("clientId") String clientId);
	
	@Select("select * from TAOMUBOX_MQTT_SUBSCRIBE")
	public List<MqttSubscribeEntity> selectSubscribeAll();
	
	@Select("select * from TAOMUBOX_MQTT_SUBSCRIBE where client_id = #{clientId}")
	public List<MqttSubscribeEntity> selectSubscribeByClientId(@Param("clientId") String clientId);
	
}
