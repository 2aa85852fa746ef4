/*
 * Background loop that sets isSearching, then repeatedly queries the "alipay" payment state, posts
 * the code to searchHandler, and waits on this runnable's monitor until another thread notifies
 * it, while isSearching stays true.
 */
package com.raldario.chargesdk;

import android.os.Message;

/**
 * 循环查询支付宝支付结果，每次查询后等待唤醒
 * 
 */
final class PaymentPollRunnable implements Runnable {

	final PaymentSelectActivity activity;

	PaymentPollRunnable(PaymentSelectActivity context) {
		activity = context;
	}

	@Override
	public final void run() {
		PaymentSelectActivity.isSearching = true;
		while (PaymentSelectActivity.isSearching) {
			int code = ChargeApi.searchpay("alipay");
			Message message = new Message();
			message.what = code;
			activity.searchHandler.sendMessage(message);
			synchronized (this) {
				try {
					// An interrupt while waiting clears isSearching, ending the loop.
					wait();
				} catch (InterruptedException e) {
					PaymentSelectActivity.isSearching = false;
				}
			}
		}
	}
}
