/*
 * Exercises the MQTT user routes against the shared test server: create, read, update and delete
 * of users, then listing subscriptions for all clients and for one.
 */
package cool.taomu.box.job.server.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import cool.taomu.box.job.server.TestServer;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MqttUserControllerTest {
	private static final String USERS = "job/mqtt/user";

	@BeforeAll
	static void start() throws Exception {
		TestServer.start();
	}

	@Test
	void addModifyDeleteUser() throws Exception {
		TestServer.send("POST", USERS, "application/json", "{\"clientId\":\"m1\",\"online\":false,\"enable\":true}");
		// A second user stays behind so the list after deleting m1 is expected to hold exactly m9.
		TestServer.send("POST", USERS, "application/json", "{\"clientId\":\"m9\",\"online\":true,\"enable\":true}");
		assertEquals(false, TestServer.json("GET", USERS + "/m1", null).get("online").asBoolean());

		// The body leaves out clientId; the user is chosen by the path.
		TestServer.send("PUT", USERS + "/m1", "application/json", "{\"online\":true,\"enable\":false}");
		final JsonNode modified = TestServer.json("GET", USERS + "/m1", null);
		assertEquals(true, modified.get("online").asBoolean());
		assertEquals(false, modified.get("enable").asBoolean());

		TestServer.send("DELETE", USERS + "/m1", null, null);
		assertEquals(List.of("m9"), TestServer.json("GET", USERS, null).findValuesAsText("clientId"));
		// A user that no longer exists is answered with 204 rather than 404.
		assertEquals(204, TestServer.send("GET", USERS + "/m1", null, null).statusCode());
	}

	@Test
	void subscriptionsOfAllAndOfOneClient() throws Exception {
		// Subscriptions are inserted with SQL because the routes under test only read them.
		TestServer.sql("INSERT INTO TAOMUBOX_MQTT_SUBSCRIBE(client_id, topic, retain, will, qos) VALUES('s1', 'a/b', 0, 0, 1), ('s2', 'c/#', 1, 0, 2)");
		assertEquals(Set.of("a/b", "c/#"), Set.copyOf(TestServer.json("GET", USERS + "/subscribe", null).findValuesAsText("topic")));
		final JsonNode one = TestServer.json("GET", USERS + "/subscribe/s2", null);
		assertEquals(1, one.size());
		assertEquals(2, one.get(0).get("qos").asInt());
	}
}
