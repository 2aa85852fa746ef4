/*
 * On message code 1 starts a new thread running the activity itself as its Runnable; every other
 * code is ignored.
 */
package com.raldario.chargesdk;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息 1 时启动支付页线程
 * 
 */
final class PollStartHandler extends Handler {

	final PaymentSelectActivity activity;

	PollStartHandler(PaymentSelectActivity context) {
		activity = context;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:

			new Thread(activity).start();
			break;
		}
	}
}
