/*
 * Smoke test that the shared test server answers an HTTP route with a JSON array and accepts a raw
 * MQTT connection on its MQTT port.
 */
package cool.taomu.box.job.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class TaomuboxJobServerTest {
	@Test
	void startedServerAnswersHttpAndMqtt() throws Exception {
		TestServer.start();
		final HttpResponse<String> users = TestServer.send("GET", "oauth2/user", null, null);
		assertEquals(200, users.statusCode());
		assertTrue(TestServer.JSON.readTree(users.body()).isArray());

		try (Socket socket = new Socket("localhost", TestServer.mqttPort)) {
			final OutputStream out = socket.getOutputStream();
			// A minimal connect request is written by hand, so the check needs no MQTT client
			// library; the reply must be exactly the four bytes asserted below.
			out.write(new byte[] { 0x10, 14, 0, 4 });
			out.write("MQTT".getBytes(StandardCharsets.US_ASCII));
			out.write(new byte[] { 4, 2, 0, 60, 0, 2, 'c', '1' });
			final InputStream in = socket.getInputStream();
			assertArrayEquals(new byte[] { 0x20, 2, 0, 0 }, in.readNBytes(4));
		}
	}
}
