/*
 * Stand-in for ServerService of the cool.taomu.box oltu library (outside code, not this project's):
 * the authorization-code grant of an OAuth2 server, over Apache Oltu. OwnerCode reads the code
 * request, has ICode issue the code for its client_id and returns redirect_uri with that code.
 * getToken reads the token request, has IToken judge its code, client_id and client_secret, and
 * returns the JSON body of an access token, or of the OAuth2 error invalid_grant.
 */
package cool.taomu.box.oltu.service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.oltu.oauth2.as.issuer.MD5Generator;
import org.apache.oltu.oauth2.as.issuer.OAuthIssuerImpl;
import org.apache.oltu.oauth2.as.request.OAuthAuthzRequest;
import org.apache.oltu.oauth2.as.request.OAuthTokenRequest;
import org.apache.oltu.oauth2.as.response.OAuthASResponse;
import org.apache.oltu.oauth2.common.error.OAuthError;
import org.apache.oltu.oauth2.common.exception.OAuthProblemException;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;

public class ServerService {
	public interface ICode {
		String call(String clientId);
	}

	public interface IToken {
		boolean call(String code, String clientId, String clientSecret);
	}

	public String OwnerCode(final HttpServletRequest request, final ICode code) throws OAuthSystemException, OAuthProblemException {
		final OAuthAuthzRequest oauthRequest = new OAuthAuthzRequest(request);
		return OAuthASResponse.authorizationResponse(request, HttpServletResponse.SC_FOUND)
			.setCode(code.call(oauthRequest.getClientId()))
			.location(oauthRequest.getRedirectURI())
			.buildQueryMessage().getLocationUri();
	}

	public String getToken(final HttpServletRequest request, final IToken token) throws OAuthSystemException, OAuthProblemException {
		final OAuthTokenRequest oauthRequest = new OAuthTokenRequest(request);
		if (!token.call(oauthRequest.getCode(), oauthRequest.getClientId(), oauthRequest.getClientSecret())) {
			return OAuthASResponse.errorResponse(HttpServletResponse.SC_BAD_REQUEST)
				.setError(OAuthError.TokenResponse.INVALID_GRANT)
				.buildJSONMessage().getBody();
		}
		return OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK)
			.setAccessToken(new OAuthIssuerImpl(new MD5Generator()).accessToken())
			.setExpiresIn("3600")
			.buildJSONMessage().getBody();
	}
}
