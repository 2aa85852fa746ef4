package com.raldario.chargesdk;

import android.content.DialogInterface;

/**
 * 关闭确认框
 * 
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {

	final CloseConfirmDialogListener holder;

	DialogDismissListener(CloseConfirmDialogListener holder1) {
		holder = holder1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PaymentSelectActivity.resetState();
		PaymentSelectActivity.finishPay(holder.handler.activity, -1,
				PaymentSelectActivity.cancelResult);
	}
}
