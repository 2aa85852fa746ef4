package com.unionpay;

import android.content.Context;

/**
 * Plain stand-in for the UnionPay payment plugin: no plugin is there until installUPPayPlugin is
 * called; the plugin then answers a pay with "fail" (unpaid), or "success" when a test has set
 * {@link #paid}.
 */
public class UPPayAssistEx {
	public static final String PLUGIN_NOT_FOUND = "plugin_not_found";

	/** Only tests set it. */
	public static boolean paid;
	private static boolean installed;

	public static void installUPPayPlugin(Context context) {
		installed = true;
	}

	/** Pays the UnionPay transaction tn and waits for the plugin's answer. */
	public static String startPay(Context context, String tn) {
		if (!installed)
			return PLUGIN_NOT_FOUND;
		// This answers here, but UnionPay's plugin answers through onActivityResult.
		return paid ? "success" : "fail";
	}
}
