package cool.taomu.box.job.server.controller;

import cool.taomu.box.crypto.Base64;
import cool.taomu.box.crypto.Sha1;
import cool.taomu.box.job.server.dao.OAuth2UserDao;
import cool.taomu.box.job.server.entity.OAuth2UserEntity;
import cool.taomu.box.oltu.service.ServerService;
import cool.taomu.box.utils.DateTimeUtils;

import java.net.URI;
import java.util.Collections;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.oltu.oauth2.common.exception.OAuthProblemException;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/server/oauth2")
@SuppressWarnings("all")
public class OAuth2OwnerCode {
  private static Logger log = LoggerFactory.getLogger(OAuth2OwnerCode.class);

  @Inject
  private ServerService service;

  @Inject
  private OAuth2UserDao dao;

  /**
   * Issues an authorization code for the client and redirects to the returned URI.
   * 
   * @param request
   * @return
   */
  @GET
  @Path("/owner/code")
  public Response sendCode(@Context final HttpServletRequest request) {
    Response _xblockexpression = null;
    {
      OAuth2OwnerCode.log.info("resource owner send code");
      Response _xtrycatchfinallyexpression = null;
      try {
        Response _xblockexpression_1 = null;
        {
          final ServerService.ICode _function = id -> {
            try {
              long _dateTimeZoneTimestamp = DateTimeUtils.getDateTimeZoneTimestamp();
              final long timestamp = _dateTimeZoneTimestamp;
              byte[] bytes = IterableExtensions.join(Collections.<Object>unmodifiableList(CollectionLiterals.<Object>newArrayList(id, Long.valueOf(timestamp))), "").getBytes();
              final Base64 base64 = new Base64(bytes);
              byte[] encode = base64.encode();
              String string = new String(encode, "UTF-8");
              String _xblockexpression_2 = null;
              {
                final String code = string;
                this.dao.updateByClientId(code, id);
                _xblockexpression_2 = code;
              }
              return _xblockexpression_2;
            } catch (Throwable _e) {
              throw Exceptions.sneakyThrow(_e);
            }
          };
          final String uri = this.service.OwnerCode(request, _function);
          _xblockexpression_1 = Response.seeOther(URI.create(uri)).build();
        }
        _xtrycatchfinallyexpression = _xblockexpression_1;
      } catch (final Throwable _t) {
        if (_t instanceof OAuthSystemException) {
          final OAuthSystemException systemException = (OAuthSystemException)_t;
          systemException.printStackTrace();
        } else if (_t instanceof OAuthProblemException) {
          final OAuthProblemException problemException = (OAuthProblemException)_t;
          problemException.printStackTrace();
          _xtrycatchfinallyexpression = Response.status(Response.Status.BAD_REQUEST).entity(problemException.getMessage()).build();
        } else {
          throw Exceptions.sneakyThrow(_t);
        }
      }
      _xblockexpression = _xtrycatchfinallyexpression;
    }
    return _xblockexpression;
  }

  /**
   * 认证服务器，接收到客户的令牌请求，校验 code、client_id 与 secret 后颁发令牌。
   * 
   * @param request
   * @return
   * @throws OAuthSystemException
   * @throws OAuthProblemException
   */
  @POST
  @Path("/authServer/token")
  public String getAccessToken(@Context final HttpServletRequest request) throws OAuthProblemException, OAuthSystemException {
    OAuth2OwnerCode.log.info("\u8ba4\u8bc1\u670d\u52a1\u5668\uff0c\u63a5\u6536\u5230\u5ba2\u6237\u7684\u4ee4\u724c\u8bf7\u6c42 .... ");
    final ServerService.IToken _function = (code, id, secret) -> {
      try {
        final OAuth2UserEntity user = OAuth2OwnerCode.this.dao.selectByClientIdAndClientSecret(id, secret);
        if (user == null) {
          return false;
        }
        final String userCode = user.getCode();
        byte[] bytes = IterableExtensions.join(Collections.<CharSequence>unmodifiableList(CollectionLiterals.<CharSequence>newArrayList(userCode, secret)), "###").getBytes();
        final Sha1 sha1 = new Sha1(bytes);
        byte[] encode = sha1.encode();
        String string = new String(encode, "UTF-8");
        if (!string.equals(code)) {
          return false;
        }
        return true;
      } catch (Throwable _e) {
        throw Exceptions.sneakyThrow(_e);
      }
    };
    return this.service.getToken(request, _function);
  }
}
