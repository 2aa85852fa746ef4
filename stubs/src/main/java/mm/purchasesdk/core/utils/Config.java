package mm.purchasesdk.core.utils;

import android.content.Context;

/**
 * Stand-in for the MM billing SDK's settings. The server is the setting mm.server, by default the
 * stand-in server on this machine (the port of http.proxyPort).
 */
public class Config {
	private static String server() {
		return System.getProperty("mm.server",
				"http://127.0.0.1:" + System.getProperty("http.proxyPort", "18089") + "/mm/");
	}

	public static boolean isPhone() {
		return !Boolean.getBoolean("mm.pad");
	}

	public static boolean skipAuthFileCheck() {
		return Boolean.getBoolean("mm.skipAuthFileCheck");
	}

	public static String getTradeUrl(Context context) {
		return server() + "trade";
	}

	public static String getAuthUrl(Context context) {
		return server() + "auth";
	}

	public static String getCopyrightUrl() {
		return server() + "copyright";
	}
}
