package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Plain stand-in for the Alipay payment SDK: pay() hands back the signed order it was given with
 * success="false" (unpaid), or success="true" when a test has set {@link #paid}.
 */
public class AliPay {
	/** Only tests set it. */
	public static boolean paid;

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		return "result={" + orderInfo + "&success=\"" + paid + "\"}";
	}
}
