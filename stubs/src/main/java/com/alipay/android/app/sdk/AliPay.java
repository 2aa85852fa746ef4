package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import java.net.URLDecoder;
import java.security.Signature;
import java.util.Base64;

import standin.StandInServer;

/**
 * Plain stand-in for the Alipay payment SDK: pay() hands back the signed order it was given with
 * success="false" (unpaid), or success="true" when a test has set {@link #paid} and the order's
 * sign verifies with the key of the stand-in charge server, which signs orders.
 */
public class AliPay {
	/** Only tests set it. */
	public static boolean paid;

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		boolean signed = false;
		try {
			int at = orderInfo.indexOf("&sign=\"") + 7;
			Signature check = Signature.getInstance("SHA1WithRSA");
			check.initVerify(StandInServer.orderKeys.getPublic());
			check.update(orderInfo.substring(0, at - 7).getBytes("UTF-8"));
			signed = check.verify(Base64.getDecoder().decode(URLDecoder.decode(orderInfo.substring(at, orderInfo.indexOf('"', at)), "UTF-8")));
		} catch (Exception e) {
		}
		// Unlike the Alipay SDK's answer, this has no resultStatus or memo part.
		return "result={" + orderInfo + "&success=\"" + (paid && signed) + "\"}";
	}
}
