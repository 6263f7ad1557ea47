// Stand-in for the string codec codec.crypto.text.StringDecryptUtil (not served): a reversible encoding of its own
// (UTF-8 bytes XOR a fixed byte, then URL-safe Base64), shared with the server stand-in.
package codec.crypto.text;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class StringDecryptUtil {
	private static final byte KEY = 0x5A;

	public static String encrypt(String text) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decrypt(String text) {
		return new String(xor(Base64.getUrlDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	private static byte[] xor(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= KEY;
		}
		return bytes;
	}
}
