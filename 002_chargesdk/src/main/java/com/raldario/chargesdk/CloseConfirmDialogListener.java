/*
 * Swaps the retry prompt for a warning that closing makes the payment fail. Confirm goes to
 * CancelClickListener, cancel goes to DialogDismissListener and keys go to BackKeyBlocker, and
 * touches outside the dialog are ignored.
 */
package com.raldario.chargesdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CloseConfirmDialogListener implements DialogInterface.OnClickListener {
  final ChargeMessageHandler handler;

  CloseConfirmDialogListener(ChargeMessageHandler p_handler)
  {
    handler = p_handler;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();

    AlertDialog confirmDialog = new AlertDialog.Builder(handler.activity).setTitle("提示").setMessage("这将导致付费失败！是否确定关闭支付？").setPositiveButton("确定", new CancelClickListener(this)).setNegativeButton("取消", new DialogDismissListener(this)).setOnKeyListener(new BackKeyBlocker(this)).show();

    confirmDialog.setCanceledOnTouchOutside(false);
  }
}
