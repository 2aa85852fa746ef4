/*
 * Closes the dialog and clears payState, then asks the UnionPay assist library to install its
 * payment plugin using the activity.
 */
package com.raldario.chargesdk;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

final class InstallUnionpayClickListener implements DialogInterface.OnClickListener {
  final PaymentSelectActivity activity;

  InstallUnionpayClickListener(PaymentSelectActivity p_activity)
  {
    activity = p_activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    PaymentSelectActivity.payState = -1;

    UPPayAssistEx.installUPPayPlugin(activity);
  }
}
