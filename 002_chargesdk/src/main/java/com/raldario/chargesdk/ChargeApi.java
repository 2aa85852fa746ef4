package com.raldario.chargesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The charge SDK's entry: init keeps the host's activity, ChargeSDKPay opens the payment screen
 * from it; the rest speaks with the charge server through HttpUtil.
 */
public class ChargeApi {
	/**
	 * Replaced on every ChargeSDKPay; the screen reports to the last listener given.
	 */
	public static ChargeListener chargeCallback;
	/**
	 * Must be set by init before ChargeSDKPay, which dereferences it.
	 */
	private static Activity hostActivity;
	/**
	 * The charge server's answer to the last order query: 0 still paying (query again), 1 paid,
	 * 2 not paid, 3 closed, -1 an answer without a code, 4 no answer.
	 */
	static int searchCode;

	public static void init(Activity activity) {
		hostActivity = activity;
	}

	/**
	 * Opens the payment screen for price (in fen) of the caller's order index; payWay "alipay" or
	 * "unionpay" picks the way at once. The listener hears how the payment ends.
	 */
	public static void ChargeSDKPay(int price, int index, ChargeListener listener, String payWay) {
		chargeCallback = listener;
		// The order is requested before the screen opens. Without an answer, orderNum is null and
		// the screen still opens.
		JSONObject order = HttpUtil.post(HttpUtil.getOrderHeader(), "price=" + price + "&index=" + index, null);
		PaymentSelectActivity.orderNum = order == null ? null : order.optString("orderNum", null);
		hostActivity.startActivity(new Intent(hostActivity, PaymentSelectActivity.class).putExtra("price", price)
				.putExtra("index", index).putExtra("payWay", payWay));
	}

	/** Clears the charge state that a finished payment leaves. */
	static void initstate() {
		// Only searchCode is cleared here; the screen's own static state is reset by
		// PaymentSelectActivity.resetState.
		searchCode = 0;
	}

	static void reportCharge(Context context, int price, int index, String orderNum, String payType) {
		JSONObject report = new JSONObject();
		try {
			report.put("package", context.getPackageName()).put("price", price).put("index", index)
					.put("orderNum", orderNum).put("payType", payType);
		} catch (JSONException e) {
		}
		HttpUtil.post(HttpUtil.getChargeHeader(), "report", report);
	}

	/** Asks the charge server for a UnionPay transaction number (tn); null without an answer. */
	static String requestUnionpay(Context context, int price, int index, String extraParam) {
		// Uses the orderNum that ChargeSDKPay stored. The values are joined unencoded, so
		// extraParam goes in as given.
		JSONObject answer = HttpUtil.post(HttpUtil.getUnionpayHeader(), "payType=upmp&price=" + price + "&index="
				+ index + "&orderNum=" + PaymentSelectActivity.orderNum + "&extra=" + extraParam, null);
		return answer == null ? null : answer.optString("tn", null);
	}

	/** Asks the charge server, which keeps the merchant's key, to sign orderInfo; null without an answer. */
	static String signOrder(String orderInfo) {
		JSONObject order = new JSONObject();
		try {
			order.put("orderInfo", orderInfo);
		} catch (JSONException e) {
		}
		JSONObject answer = HttpUtil.post(HttpUtil.getNOTIFY_URL(), "", order);
		return answer == null ? null : answer.optString("sign", null);
	}

	/** Queries the order being paid; the answer is a code of {@link #searchCode}. */
	static int searchpay(String payType) {
		JSONObject answer = HttpUtil.post(HttpUtil.getSearch_HEAD(),
				"payType=" + payType + "&orderNum=" + PaymentSelectActivity.payOrderNum, null);
		// No answer gives 4, and an answer without a code gives -1.
		searchCode = answer == null ? 4 : answer.optInt("code", -1);
		return searchCode;
	}
}
