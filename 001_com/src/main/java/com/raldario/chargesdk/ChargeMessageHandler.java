/*
 * Handles result messages for PaymentSelectActivity on the handler's thread. It may first dismiss
 * the loading dialog. Then it either passes the stored payOrderNum to handleResult, or starts a
 * new order query on a fresh thread. For any unlisted code it shows a prompt asking the user to
 * retry. The result and query paths first wake any thread blocked on the activity's lock.
 */
package com.raldario.chargesdk;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class ChargeMessageHandler extends Handler {
	final PaymentSelectActivity activity;

	ChargeMessageHandler(PaymentSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// With retryState -1 the loading dialog stays up through this message.
		if (PaymentSelectActivity.retryState != -1) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		}
		switch (msg.what) {
		// Codes -1, 1, 2 and 3 act alike: wake any waiter, then hand the stored order to
		// handleResult.
		case -1:
			if (PaymentSelectActivity.waiting) {
				PaymentSelectActivity.waiting = false;
				synchronized (activity.lock) {
					activity.lock.notify();
				}
			}
			PaymentSelectActivity.handleResult(activity, PaymentSelectActivity.payOrderNum);
			break;
		// Code 0 shows dialog 2 and starts a new thread running queryRunnable, and the static
		// queryThread field is overwritten with that thread.
		case 0:
			if (PaymentSelectActivity.waiting) {
				PaymentSelectActivity.waiting = false;
				synchronized (activity.lock) {
					activity.lock.notify();
				}
			}
			activity.showDialog(2);
			PaymentSelectActivity.queryThread = new Thread(activity.queryRunnable);
			PaymentSelectActivity.queryThread.start();
			break;
		case 1:
			if (PaymentSelectActivity.waiting) {
				PaymentSelectActivity.waiting = false;
				synchronized (activity.lock) {
					activity.lock.notify();
				}
			}
			PaymentSelectActivity.handleResult(activity, PaymentSelectActivity.payOrderNum);
			break;
		case 2:
			if (PaymentSelectActivity.waiting) {
				PaymentSelectActivity.waiting = false;
				synchronized (activity.lock) {
					activity.lock.notify();
				}
			}
			PaymentSelectActivity.handleResult(activity, PaymentSelectActivity.payOrderNum);
			break;
		case 3:
			if (PaymentSelectActivity.waiting) {
				PaymentSelectActivity.waiting = false;
				synchronized (activity.lock) {
					activity.lock.notify();
				}
			}
			PaymentSelectActivity.handleResult(activity, PaymentSelectActivity.payOrderNum);
			break;
		// Any other code, such as 4 or -2, shows the retry prompt. Its retry button and key
		// listener both receive this handler, so they can reach the activity.
		default:
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			builder.setTitle("提示")
					.setMessage(
							"为确保正确支付后能收到商品，请勿“关闭”当前窗口！请保持网络通畅点击重试，重新查询！")
					.setPositiveButton("重试",
							new RetryClickListener(this))
					.setOnKeyListener(new RetryKeyListener(this));
			// Cancel is offered only with retryState -1 or after more than two retries, e.g. from
			// the fourth prompt once retryCount is 3.
			if ((PaymentSelectActivity.retryState == -1) || (PaymentSelectActivity.retryCount > 2)) {
				// The cancel path goes through CloseConfirmDialogListener rather than closing
				// directly.
				builder.setNegativeButton("取消",
						new CloseConfirmDialogListener(this));
			}
			// show() builds and displays the dialog. Turning off outside-touch cancel means a tap
			// outside the prompt does not dismiss it.
			AlertDialog alertDialog = builder.show();
			alertDialog.setCanceledOnTouchOutside(false);
			break;
		}
	}
}
