/*
 * Manages OAuth2 client registrations over REST under oauth2/user. It can list all of them, look
 * one up by the client id and secret given in the path, and register a new one through
 * OAuth2UserDao.
 */
package cool.taomu.box.job.server.controller;

import cool.taomu.box.job.server.dao.OAuth2UserDao;
import cool.taomu.box.job.server.entity.OAuth2UserEntity;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path("oauth2/user")
@SuppressWarnings("all")
public class OAuth2UserController {
  @Inject
  private OAuth2UserDao dao;

  @GET
  @Produces({ "application/json" })
  public List<OAuth2UserEntity> all() {
    return this.dao.selectAll();
  }

  @GET
  @Path("{clientid}/{secret}")
  @Produces({ "application/json" })
  public OAuth2UserEntity getUser(@PathParam("clientid") final String clientid, @PathParam("secret") final String secret) {
    return this.dao.selectByClientIdAndClientSecret(clientid, secret);
  }

  @POST
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public String addUser(final OAuth2UserEntity entity) {
    // A fresh random UUID overwrites any uuid sent in the body before the insert. Only the uuid,
    // client id, secret and callback URL are passed to the DAO.
    entity.setUuid(UUID.randomUUID().toString());
    this.dao.insert(entity.getUuid(), entity.getClientId(), entity.getClientSecret(), entity.getCallbackUrl());
    return "";
  }
}
