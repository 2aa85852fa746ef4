package mm.purchasesdk.core.utils;

import android.util.Log;

/** Stand-in for the MM billing SDK's logger: hands on to android.util.Log. */
public class Logger {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void exception(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}
}
