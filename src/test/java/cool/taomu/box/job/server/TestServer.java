/*
 * Test helper that boots the full server once per JVM and gives tests HTTP, JSON, polling and
 * direct SQL access to it. start must run first: it picks the ports, sets the system properties
 * the server reads, starts H2 and then the injected HTTP and MQTT servers, and only then sets
 * base, from which send and the helpers build every URL.
 */
package cool.taomu.box.job.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Guice;

import cool.taomu.box.ioc.guice.TaomuGuiceModule;
import cool.taomu.box.job.server.config.MqttServerConfig;
import cool.taomu.box.job.server.config.OAuth2Config;
import cool.taomu.box.job.server.utils.H2Start;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.function.Predicate;

/**
 * Starts the server once for all tests, joined as TaomuboxJobServer.main joins it, on free ports and a
 * new database; the settings are handed over as system properties.
 */
public final class TestServer {
	public static final ObjectMapper JSON = new ObjectMapper();

	private static final HttpClient HTTP = HttpClient.newHttpClient();

	public static int mqttPort;

	private static String base;

	private static String jdbcUrl;

	public static synchronized void start() throws Exception {
		// base is assigned last, so a start that threw partway runs again on the next call.
		if (base != null) {
			return;
		}
		final int h2Port = freePort();
		final int httpPort = freePort();
		mqttPort = freePort();
		// A nanoTime suffix gives each run a new database file, and INIT has H2 run the schema
		// script when a connection opens.
		jdbcUrl = "jdbc:h2:tcp://localhost:" + h2Port + "/./test" + System.nanoTime() + ";INIT=RUNSCRIPT FROM 'classpath:schema.sql'";
		// The properties are set before the injector is built, since the server takes its settings
		// from them.
		System.setProperty("JDBC.url", jdbcUrl);
		System.setProperty("jetty.port", String.valueOf(httpPort));
		System.setProperty("mqtt.port", String.valueOf(mqttPort));
		// H2 is started first so the database URL is reachable by the time the server is built.
		new H2Start(h2Port).run();
		final TaomuboxJobServer server = Guice.createInjector(new TaomuGuiceModule().build(OAuth2Config.class, MqttServerConfig.class)).getInstance(TaomuboxJobServer.class);
		server.jetty.start();
		server.server.start();
		base = "http://localhost:" + httpPort + "/";
	}

	public static HttpResponse<String> send(final String method, final String path, final String contentType, final String body) throws Exception {
		final HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
		if (body == null) {
			// Without a body no Content-Type header is sent.
			request.method(method, HttpRequest.BodyPublishers.noBody());
		} else {
			request.method(method, HttpRequest.BodyPublishers.ofString(body)).header("Content-Type", contentType);
		}
		return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	/** A JSON route: the answer's body as a tree. */
	public static JsonNode json(final String method, final String path, final String body) throws Exception {
		return JSON.readTree(send(method, path, "application/json", body).body());
	}

	/** Polls GET path until its JSON answer satisfies done, for at most 30 s. */
	public static JsonNode await(final String path, final Predicate<JsonNode> done) throws Exception {
		for (int i = 0; i < 300; i++) {
			final JsonNode answer = json("GET", path, null);
			if (done.test(answer)) {
				return answer;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting on " + path);
	}

	/** SQL as an operator runs it over the H2 TCP server. */
	public static void sql(final String sql) throws Exception {
		try (Connection connection = DriverManager.getConnection(jdbcUrl, "sa", "")) {
			connection.createStatement().execute(sql);
		}
	}

	private static int freePort() throws Exception {
		// Port 0 makes the OS pick a free port, which is read and then released for the server to
		// bind.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
