package mm.purchasesdk.core.utils;

import java.security.MessageDigest;

/**
 * Stand-in for the MM billing SDK's answer check: an answer ends in a Signature element holding the
 * SHA-256 (hex) of the key followed by all the text before that element.
 */
public class SignatureVerifier {
	private static final String TAG = "<Signature>";

	public static boolean verify(String result, String key) {
		int at = result.lastIndexOf(TAG);
		if (at < 0 || key == null)
			return false;
		String given = result.substring(at + TAG.length(), result.indexOf('<', at + TAG.length()));
		return given.equals(sign(result.substring(0, at), key));
	}

	/** The signature of content under key. */
	public static String sign(String content, String key) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest((key + content).getBytes("UTF-8")))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
