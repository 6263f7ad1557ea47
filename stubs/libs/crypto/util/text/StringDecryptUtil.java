// Stand-in for the string codec crypto.util.text.StringDecryptUtil (not served): the same encoding as
// codec.crypto.text.StringDecryptUtil under the other package name.
package crypto.util.text;

public class StringDecryptUtil {
	public static String encrypt(String text) {
		return codec.crypto.text.StringDecryptUtil.encrypt(text);
	}

	public static String decrypt(String text) {
		return codec.crypto.text.StringDecryptUtil.decrypt(text);
	}
}
