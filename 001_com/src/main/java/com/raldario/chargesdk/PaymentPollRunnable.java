/*
 * Polling loop run on its own thread: each pass asks ChargeApi.searchpay for the alipay status,
 * sends the returned code to the activity's searchHandler, then waits on this object until
 * notified. Clearing isSearching, or an interrupt during the wait, ends the loop after the current
 * pass.
 */
package com.raldario.chargesdk;

import android.os.Message;

final class PaymentPollRunnable implements Runnable {

	final PaymentSelectActivity activity;

	PaymentPollRunnable(PaymentSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		PaymentSelectActivity.isSearching = true;
		while (PaymentSelectActivity.isSearching) {
			int code = ChargeApi.searchpay("alipay");

			Message message = new Message();

			message.what = code;
			activity.searchHandler.sendMessage(message);

			// wait until notified before querying again
			synchronized (this) {
				try {
					this.wait();
				} catch (InterruptedException ex) {
					PaymentSelectActivity.isSearching = false;
				}
			}
		}
	}
}
