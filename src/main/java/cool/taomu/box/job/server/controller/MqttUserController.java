/*
 * Exposes REST endpoints under job/mqtt/user that read MQTT subscriptions and list, add, replace
 * and delete MQTT user records. Each method passes its work straight to the injected MqttUserDao,
 * and the write endpoints return an empty string rather than the stored record.
 */
package cool.taomu.box.job.server.controller;

import cool.taomu.box.job.server.dao.MqttUserDao;
import cool.taomu.box.job.server.entity.MqttSubscribeEntity;
import cool.taomu.box.job.server.entity.MqttUserEntity;

import java.util.List;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * Mqtt用户管理
 */
@Path("job/mqtt/user")
@SuppressWarnings("all")
public class MqttUserController {
  @Inject
  private MqttUserDao userDao;

  @GET
  @Path("/subscribe")
  @Produces({ "application/json" })
  public List<MqttSubscribeEntity> subscribe() {
    return userDao.selectSubscribeAll();
  }

  @GET
  @Path("/subscribe/{clientid}")
  @Produces({ "application/json" })
  public List<MqttSubscribeEntity> subscribeOne(@PathParam("clientid") final String cid) {
    return userDao.selectSubscribeByClientId(cid);
  }

  @GET
  @Path("{clientid}")
  @Produces({ "application/json" })
  public MqttUserEntity getUser(@PathParam("clientid") final String cid) {
    return this.userDao.selectByClientId(cid);
  }

  @GET
  @Produces({ "application/json" })
  public List<MqttUserEntity> getUserAll() {
    return this.userDao.selectAll();
  }

  @POST
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public String addUser(final MqttUserEntity body) {
    // Only the clientId, online and enable values from the JSON body reach the DAO, so any other
    // field of the entity is not stored by this call.
    this.userDao.addUser(body.getClientId(), body.getOnline(), body.getEnable());
    return "";
  }

  @PUT
  @Path("{clientid}")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public String modifyUser(@PathParam("clientid") final String cid, final MqttUserEntity body) {
    // Replacement deletes and then inserts under the path id, so a clientId given in the body is
    // ignored and only its online and enable values are kept.
    this.userDao.deleteByClientId(cid);
    this.userDao.addUser(cid, body.getOnline(), body.getEnable());
    return "";
  }

  @DELETE
  @Path("{clientid}")
  @Produces({ "text/plain" })
  public String delUser(@PathParam("clientid") final String cid) {
    this.userDao.deleteByClientId(cid);
    return "";
  }
}
