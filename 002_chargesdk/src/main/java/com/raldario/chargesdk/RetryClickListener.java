/*
 * Handles the retry button on the query-failure prompt. It resets pay state and checks
 * connectivity, then either counts a retry and queries the order with code 0, or queries with code
 * -1 and shows a no-network toast.
 */
package com.raldario.chargesdk;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

final class RetryClickListener implements DialogInterface.OnClickListener {
  final ChargeMessageHandler handler;

  RetryClickListener(ChargeMessageHandler p_handler)
  {
    handler = p_handler;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    PaymentSelectActivity.resetPayState();
    ConnectivityManager cm = (ConnectivityManager)handler.activity.getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

    NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

    NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

    // Mobile, wifi or the active network being connected is enough; each info may be null and is
    // checked first.
    if (((mobNetInfo != null) && (mobNetInfo.isConnected())) || ((wifiNetInfo != null) && (wifiNetInfo.isConnected())) || ((activeNetwork != null) && (activeNetwork.isConnected())))
    {
      // Only connected retries raise retryCount, which ChargeMessageHandler compares with 2 to
      // decide on the cancel button.
      PaymentSelectActivity.retryCount += 1;
      PaymentSelectActivity.queryOrder(handler.activity, 0, PaymentSelectActivity.payOrderNum);
    } else {
      PaymentSelectActivity.queryOrder(handler.activity, -1, PaymentSelectActivity.payOrderNum);
      Toast.makeText(handler.activity, "无网络！请打开网络连接！", Toast.LENGTH_SHORT).show();
    }
  }
}
