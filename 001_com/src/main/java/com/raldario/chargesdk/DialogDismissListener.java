package com.raldario.chargesdk;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	final CloseConfirmDialogListener holder;

	DialogDismissListener(CloseConfirmDialogListener holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		dialog.dismiss();
		PaymentSelectActivity.resetState();
		PaymentSelectActivity.finishPay(holder.handler.activity, -1, PaymentSelectActivity.cancelResult);
	}	
}
