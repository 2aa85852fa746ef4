/*
 * Handles a payment result on the handler's thread; msg.obj must be a String, which Result parses
 * and checks. A failed signature, or a what of 1 or 2 whose issuccess is not "true", sets failFlag
 * and finishes the payment with code 0. Success shows dialog 2 and starts a thread running the
 * activity's queryRunnable. Any other what value with a valid signature only resets payState to
 * -1, allowing another attempt.
 */
package com.raldario.chargesdk;

import android.os.Handler;
import android.os.Message;

final class PayResultHandler extends Handler {
	final PaymentSelectActivity activity;

	PayResultHandler(PaymentSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Result result = new Result((String) msg.obj);
		result.parseResult();

		if (result.isSignOk) {
			switch (msg.what) {
			case 1:
			case 2:
				if (result.issuccess.equals("true")) {
					activity.showDialog(2);
					PaymentSelectActivity.queryThread = new Thread(activity.queryRunnable);
					PaymentSelectActivity.queryThread.start();
				} else {
					PaymentSelectActivity.failFlag = 1;
					PaymentSelectActivity.finishPay(activity, 0, result);
				}
				break;
			default:
				PaymentSelectActivity.payState = -1;
				break;
			}
		} else {
			PaymentSelectActivity.failFlag = 1;
			PaymentSelectActivity.finishPay(activity, 0, result);
		}
	}
}
