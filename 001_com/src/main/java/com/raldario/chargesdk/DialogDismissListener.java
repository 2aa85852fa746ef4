/*
 * Click handler for the close-confirmation dialog: it dismisses the dialog, resets
 * PaymentSelectActivity's shared state, and finishes the payment with code -1 and cancelResult.
 */
package com.raldario.chargesdk;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	final CloseConfirmDialogListener confirmDialogListener;

	DialogDismissListener(CloseConfirmDialogListener confirmDialogListener) {
		this.confirmDialogListener = confirmDialogListener;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		dialog.dismiss();
		PaymentSelectActivity.resetState();
		PaymentSelectActivity.finishPay(confirmDialogListener.handler.activity, -1, PaymentSelectActivity.cancelResult);
	}	
}
