/*
 * Walks the OAuth2 authorization-code flow against the shared server with one client registered
 * before all tests: a code is requested through a redirect, read back through the user route and
 * exchanged for an access token, and the refusal test checks wrong codes, wrong secrets and a
 * missing client id.
 */
package cool.taomu.box.job.server.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import cool.taomu.box.job.server.TestServer;

import java.net.URLDecoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OAuth2Test {
	private static final String TOKEN = "server/oauth2/authServer/token";

	@BeforeAll
	static void start() throws Exception {
		TestServer.start();
		// Registered once in @BeforeAll, so both tests use the same client and each asks for its
		// own code.
		TestServer.json("POST", "oauth2/user", "{\"clientId\":\"c1\",\"clientSecret\":\"s1\",\"callbackUrl\":\"http://localhost/cb\"}");
	}

	private static String code(final String clientId) throws Exception {
		final HttpResponse<String> answer = TestServer.send("GET", "server/oauth2/owner/code?response_type=code&client_id=" + clientId + "&redirect_uri=http://localhost/cb", null, null);
		// A valid request is answered with 303, and the code travels URL-encoded in the Location
		// header after the first equals sign.
		assertEquals(303, answer.statusCode());
		final String location = answer.headers().firstValue("Location").get();
		assertTrue(location.startsWith("http://localhost/cb?code="), location);
		return URLDecoder.decode(location.substring(location.indexOf('=') + 1), StandardCharsets.UTF_8);
	}

	private static String token(final String code, final String secret) throws Exception {
		return TestServer.send("POST", TOKEN, "application/x-www-form-urlencoded",
			"grant_type=authorization_code&code=" + code + "&client_id=c1&client_secret=" + secret + "&redirect_uri=http://localhost/cb").body();
	}

	@Test
	void registeredClientGetsCodeThenToken() throws Exception {
		final String code = code("c1");
		// The code is expected to be Base64 of the client id followed by digits.
		assertTrue(new String(Base64.getDecoder().decode(code), StandardCharsets.UTF_8).matches("c1\\d+"));
		final JsonNode client = TestServer.json("GET", "oauth2/user/c1/s1", null);
		assertEquals(code, client.get("code").asText());
		assertTrue(TestServer.json("GET", "oauth2/user", null).findValuesAsText("clientId").contains("c1"));

		// The token request carries the SHA-1 hex of the code joined to the client's secret with
		// ###, not the raw code.
		final JsonNode token = TestServer.JSON.readTree(token(DigestUtils.sha1Hex(code + "###s1"), "s1"));
		assertFalse(token.get("access_token").asText().isEmpty());
	}

	@Test
	void refusedRequests() throws Exception {
		final String code = code("c1");
		assertEquals("invalid_grant", TestServer.JSON.readTree(token("wrong", "s1")).get("error").asText());
		assertEquals("invalid_grant", TestServer.JSON.readTree(token(DigestUtils.sha1Hex(code + "###s1"), "wrong")).get("error").asText());
		// A wrong secret on the lookup route is answered with 204, as no row matches both values.
		assertEquals(204, TestServer.send("GET", "oauth2/user/c1/wrong", null, null).statusCode());

		final HttpResponse<String> noClient = TestServer.send("GET", "server/oauth2/owner/code?response_type=code&redirect_uri=http://localhost/cb", null, null);
		// Without client_id no redirect is issued, and the next request checks the server still
		// answers.
		assertFalse(noClient.headers().firstValue("Location").isPresent());
		assertEquals(200, TestServer.send("GET", "oauth2/user", null, null).statusCode());
	}
}
