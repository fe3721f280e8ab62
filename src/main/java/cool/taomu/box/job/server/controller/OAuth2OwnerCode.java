/*
 * Handles two OAuth2 server steps: issuing an authorization code and exchanging a code for a
 * token. Each endpoint builds a callback lambda and hands it, together with the servlet request,
 * to ServerService. sendCode's lambda writes the new code through OAuth2UserDao.updateByClientId.
 * getAccessToken's lambda loads the client entity by id and secret and checks the submitted code
 * against that entity's code field.
 */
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
    OAuth2OwnerCode.log.info("resource owner send code");
    try {
      // Builds the code as the Base64 of the client id joined directly to the current timestamp,
      // so id "abc" with timestamp 12345 encodes "abc12345". The code is written for that client
      // before it is returned.
      final ServerService.ICode issueCode = id -> {
        try {
          final long timestamp = DateTimeUtils.getDateTimeZoneTimestamp();
          // String.getBytes() without an argument uses the platform default charset. The encoded
          // bytes are then decoded as UTF-8.
          byte[] bytes = IterableExtensions.join(Collections.<Object>unmodifiableList(CollectionLiterals.<Object>newArrayList(id, Long.valueOf(timestamp))), "").getBytes();
          final String code = new String(new Base64(bytes).encode(), "UTF-8");
          this.dao.updateByClientId(code, id);
          return code;
        } catch (Throwable _e) {
          // sneakyThrow lets checked exceptions, such as one from the UTF-8 String constructor,
          // leave the lambda without being wrapped.
          throw Exceptions.sneakyThrow(_e);
        }
      };
      // The service returns the redirect target as a string, and the response is a 303 See Other
      // pointing to it.
      final String uri = this.service.OwnerCode(request, issueCode);
      return Response.seeOther(URI.create(uri)).build();
    } catch (final OAuthSystemException systemException) {
      systemException.printStackTrace();
      return null;
    } catch (final OAuthProblemException problemException) {
      problemException.printStackTrace();
      return Response.status(Response.Status.BAD_REQUEST).entity(problemException.getMessage()).build();
    }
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
    // Accepts only if a user matches both client id and secret, and the submitted code equals the
    // SHA-1 encoding of the stored code joined to the secret with "###". For example, stored code
    // "C" and secret "s" hash the string "C###s".
    final ServerService.IToken checkCode = (code, id, secret) -> {
      try {
        final OAuth2UserEntity user = this.dao.selectByClientIdAndClientSecret(id, secret);
        // If no entity matches this id and secret pair, the check rejects the request before any
        // hash is computed.
        if (user == null) {
          return false;
        }
        final String userCode = user.getCode();
        byte[] bytes = IterableExtensions.join(Collections.<CharSequence>unmodifiableList(CollectionLiterals.<CharSequence>newArrayList(userCode, secret)), "###").getBytes();
        String string = new String(new Sha1(bytes).encode(), "UTF-8");
        if (!string.equals(code)) {
          return false;
        }
        return true;
      } catch (Throwable _e) {
        throw Exceptions.sneakyThrow(_e);
      }
    };
    // Whatever ServerService returns becomes the response body. The declared OAuth exceptions
    // propagate to the JAX-RS layer instead of being turned into a response here, as sendCode
    // does.
    return this.service.getToken(request, checkCode);
  }
}
