/*
 * Retries the order query from the retry prompt. It resets the pay state, checks the network, and
 * queries payOrderNum again with mode 0 when a connection exists. Without one it queries with -1
 * and shows a toast.
 */
package com.raldario.chargesdk;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final ChargeMessageHandler handler;

	RetryClickListener(ChargeMessageHandler chargeMessageHandler) {
		this.handler = chargeMessageHandler;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		PaymentSelectActivity.resetPayState();
		ConnectivityManager cm = (ConnectivityManager) handler.activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		NetworkInfo mobileNetInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Any one connected network is enough: mobile, Wi-Fi, or whichever network is active.
		if ((mobileNetInfo != null && mobileNetInfo.isConnected())
				|| wifiInfo != null && wifiInfo.isConnected()
				|| activeNetInfo != null && activeNetInfo.isConnected()) {
			// retryCount rises only on a connected retry. After three such retries it exceeds 2,
			// so the next prompt from ChargeMessageHandler offers Cancel.
			PaymentSelectActivity.retryCount = PaymentSelectActivity.retryCount + 1;
			PaymentSelectActivity.queryOrder(handler.activity, 0, PaymentSelectActivity.payOrderNum);
		} else {
			PaymentSelectActivity.queryOrder(handler.activity, -1, PaymentSelectActivity.payOrderNum);
			Toast.makeText(handler.activity, "无网络！请打开网络连接！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
