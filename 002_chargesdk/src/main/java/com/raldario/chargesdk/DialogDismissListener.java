/*
 * Dialog button handler that dismisses the dialog, resets the payment activity's shared state,
 * then finishes payment on the handler's activity with code -1 and the cancel result, in that
 * order.
 */
package com.raldario.chargesdk;

import android.content.DialogInterface;

/**
 * 关闭确认框
 * 
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {

	final CloseConfirmDialogListener confirmDialogListener;

	DialogDismissListener(CloseConfirmDialogListener confirmDialogListener) {
		this.confirmDialogListener = confirmDialogListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PaymentSelectActivity.resetState();
		PaymentSelectActivity.finishPay(confirmDialogListener.handler.activity, -1,
				PaymentSelectActivity.cancelResult);
	}
}
