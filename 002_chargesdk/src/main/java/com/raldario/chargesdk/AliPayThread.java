/*
 * Runs the blocking Alipay pay call off the UI thread, then hands the returned result string to
 * the activity's alipay handler as a message whose what is 1.
 */
package com.raldario.chargesdk;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

final class AliPayThread extends Thread {
  final PayButtonClickListener payListener;
  private final String orderInfo;

  AliPayThread(PayButtonClickListener p_payListener, String orderInfo)
  {
    payListener = p_payListener;
    this.orderInfo = orderInfo;
  }

  @Override
  public final void run()
  {
    AliPay alipay = new AliPay(payListener.activity, payListener.activity.alipayHandler);

    String result = alipay.pay(orderInfo);

    Message msg = new Message();
    msg.what = 1;
    msg.obj = result;
    payListener.activity.alipayHandler.sendMessage(msg);
  }
}
