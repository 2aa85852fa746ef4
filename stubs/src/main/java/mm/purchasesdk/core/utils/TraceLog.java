package mm.purchasesdk.core.utils;

import android.util.Log;

/** Stand-in for the MM billing SDK's trace log: level 0 is debug, any other an error; hands on to android.util.Log. */
public class TraceLog {
	public static void log(int level, String tag, String msg) {
		Log.println(level == 0 ? Log.DEBUG : Log.ERROR, tag, msg);
	}

	public static void logException(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}
}
