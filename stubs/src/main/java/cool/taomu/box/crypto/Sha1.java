/*
 * Stand-in for Sha1 of the cool.taomu.box crypto library (outside code, not this project's):
 * encode returns the lowercase hex SHA-1 of the bytes, as UTF-8 bytes, by commons-codec.
 */
package cool.taomu.box.crypto;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

public class Sha1 {
	private final byte[] bytes;

	public Sha1(final byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] encode() {
		return DigestUtils.sha1Hex(this.bytes).getBytes(StandardCharsets.UTF_8);
	}
}
