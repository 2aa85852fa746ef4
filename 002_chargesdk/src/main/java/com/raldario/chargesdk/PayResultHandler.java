/*
 * Parses the result string carried in each message. With a valid signature, codes 1 or 2 and a
 * success flag of "true", it shows dialog 2 and starts a thread running queryRunnable; otherwise
 * it sets failFlag and finishes payment, and other codes only reset payState to -1.
 */
package com.raldario.chargesdk;

import android.os.Handler;
import android.os.Message;

/**
 * 支付结果处理
 * 
 */
final class PayResultHandler extends Handler {

	final PaymentSelectActivity activity;

	PayResultHandler(PaymentSelectActivity context) {
		activity = context;
	}

	@Override
	public final void handleMessage(Message message) {
		// message.obj must be a String, or the cast throws ClassCastException.
		Result result = new Result((String) message.obj);
		result.parseResult();
		if (result.isSignOk) {
			switch (message.what) {
			default:
				PaymentSelectActivity.payState = -1;
				break;

			case 1:
			case 2:
				if (result.issuccess.equals("true")) {
					activity.showDialog(2);
					PaymentSelectActivity.queryThread = new Thread(
							activity.queryRunnable);
					PaymentSelectActivity.queryThread.start();
					return;
				}
				PaymentSelectActivity.failFlag = 1;
				PaymentSelectActivity.finishPay(activity, 0,
						result);
				break;

			}
		} else {
			PaymentSelectActivity.failFlag = 1;
			PaymentSelectActivity.finishPay(activity, 0,
					result);
		}
	}
}
