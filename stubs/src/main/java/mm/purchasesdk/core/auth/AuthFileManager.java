package mm.purchasesdk.core.auth;

import android.content.Context;

import mm.purchasesdk.core.protocol.PurchaseContext;

/**
 * Stand-in for the MM billing SDK's licence file check: an answer's AuthFile element holds
 * "payCode:orderId"; it is valid (104) for the purchase it names, else 242.
 */
public class AuthFileManager {
	public static final int VALID = 104;
	public static final int INVALID = 242;

	public static String extractAuthFile(String result) {
		int start = result.indexOf("<AuthFile>");
		int end = result.indexOf("</AuthFile>");
		return start < 0 || end < start ? null : result.substring(start + "<AuthFile>".length(), end);
	}

	public static int checkAuthFile(Context context, String authFile, String payCode, String orderId,
			PurchaseContext info) {
		return authFile.equals(payCode + ":" + orderId) ? VALID : INVALID;
	}
}
