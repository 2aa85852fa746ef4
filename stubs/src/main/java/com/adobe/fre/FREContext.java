package com.adobe.fre;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the AIR runtime's extension context: the host hands it the activity and a listener,
 * and status events reach that listener on the main thread.
 */
public abstract class FREContext {

	/** What the host (the AIR runtime) hears of an extension's status events. */
	public interface StatusListener {
		void onStatus(String code, String level);
	}

	private Activity activity;
	private StatusListener statusListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** The host's part: the activity the extension works in and who hears its events. */
	public void setHost(Activity activity, StatusListener statusListener) {
		this.activity = activity;
		this.statusListener = statusListener;
	}

	public void dispatchStatusEventAsync(final String code, final String level) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The event is dropped when no listener is set, whereas AIR delivers it as an
				// ActionScript StatusEvent.
				if (statusListener != null)
					statusListener.onStatus(code, level);
			}
		});
	}
}
