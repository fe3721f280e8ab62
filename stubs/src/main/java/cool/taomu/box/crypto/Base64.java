/*
 * Stand-in for Base64 of the cool.taomu.box crypto library (outside code, not this project's):
 * encode returns the base64 form of the bytes, by commons-codec.
 */
package cool.taomu.box.crypto;

public class Base64 {
	private final byte[] bytes;

	public Base64(final byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] encode() {
		return org.apache.commons.codec.binary.Base64.encodeBase64(this.bytes);
	}
}
