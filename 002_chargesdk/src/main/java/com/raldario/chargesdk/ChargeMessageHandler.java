/*
 * Reacts to order-query outcomes on the activity's thread. Code 0 wakes any waiting thread, shows
 * dialog 2 and starts a fresh query thread. Codes -1, 1, 2 and 3 wake the waiter and pass the pay
 * order number to handleResult. Any other code shows a retry prompt that cannot be closed by key
 * or outside touch.
 */
package com.raldario.chargesdk;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class ChargeMessageHandler extends Handler {
  final PaymentSelectActivity activity;

  ChargeMessageHandler(PaymentSelectActivity p_activity)
  {
    activity = p_activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    // When retryState is not -1, a showing loading dialog is closed before the message is handled.
    if (PaymentSelectActivity.retryState != -1) {
      if (activity.loadingDialog.isShowing()) {
        activity.loadingDialog.dismiss();
      }
    }
    switch (msg.what) {
      case 0:
        // wake the waiting query and start a new one
        if (PaymentSelectActivity.waiting) {
          PaymentSelectActivity.waiting = false;
          synchronized (activity.lock) {
            activity.lock.notify();
          }
        }
        activity.showDialog(2);
        // The new thread replaces whatever the shared static queryThread field held before.
        PaymentSelectActivity.queryThread = new Thread(activity.queryRunnable);
        PaymentSelectActivity.queryThread.start();
        return;
      case -1:
      case 3:
      case 1:
      case 2:
        if (PaymentSelectActivity.waiting) {
          PaymentSelectActivity.waiting = false;
          synchronized (activity.lock) {
            activity.lock.notify();
          }
        }
        PaymentSelectActivity.handleResult(activity, PaymentSelectActivity.payOrderNum);
        break;
      default:
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示").setMessage("为确保正确支付后能收到商品，请勿“关闭”当前窗口！请保持网络通畅点击重试，重新查询！").setPositiveButton("重试", new RetryClickListener(this)).setOnKeyListener(new RetryKeyListener(this));

        // Cancel is offered only when retryState is -1 or after more than two counted retries. For
        // example, with retryCount at 2 there is no cancel button, and once a connected retry
        // raises it to 3 the button appears.
        if ((PaymentSelectActivity.retryState == -1) || (PaymentSelectActivity.retryCount > 2)) {
          builder.setNegativeButton("取消", new CloseConfirmDialogListener(this));
        }

        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }
  }
}
