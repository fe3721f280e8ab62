/*
 * MyBatis mapper for registered OAuth2 clients: listing, registration, lookup by id and secret
 * together, and storing the authorization code issued to a client.
 */
package cool.taomu.box.job.server.dao;

import cool.taomu.box.job.server.entity.OAuth2UserEntity;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface OAuth2UserDao {
	@Select("select * from TAOMUBOX_OAUTH2_USER")
	public List<OAuth2UserEntity> selectAll();
	
	/**
	 * Both values must match the same row; a wrong secret yields null, which the tests see as 204.
	 */
	@Select("select * from TAOMUBOX_OAUTH2_USER where client_id = #{clientId} and client_secret = #{clientSecret}")
	public OAuth2UserEntity selectByClientIdAndClientSecret(
		@Param("clientId") String clientId,
		@Param("clientSecret") String clientSecret
	);
	
	@Insert("insert into TAOMUBOX_OAUTH2_USER(uuid, client_id, client_secret, callback_url) values(#{uuid}, #{clientId}, #{clientSecret}, #{callbackUrl})")
	public int insert(
		@Param("uuid") String uuid,
		@Param("clientId") String clientId,
		@Param("clientSecret") String clientSecret,
		@Param("callbackUrl") String callbackUrl
	);
	
	/**
	 * Overwrites the stored code of every row with this client id; the tests read it back to match
	 * the code in the redirect.
	 */
	@Update("update TAOMUBOX_OAUTH2_USER set code = #{code} where client_id = #{clientId}")
	public int updateByClientId(@Param("code") String code, @Param("clientId") String clientId);
	
}
