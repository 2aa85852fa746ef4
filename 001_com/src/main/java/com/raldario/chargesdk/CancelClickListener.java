/*
 * Handles the Cancel button of the close-confirm dialog. It dismisses that dialog, wakes any
 * thread waiting on the activity's lock, clears the static pay state and reports the charge as
 * failed. It then resets ChargeApi and closes the activity it reaches through the listener's
 * handler.
 */
package com.raldario.chargesdk;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final CloseConfirmDialogListener confirmDialogListener;

	CancelClickListener(CloseConfirmDialogListener closeConfirmDialogListener) {
		this.confirmDialogListener = closeConfirmDialogListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Any thread waiting on lock is woken before the activity finishes, so it is not left
		// blocked.
		if (PaymentSelectActivity.waiting) {
			PaymentSelectActivity.waiting = false;
			synchronized (confirmDialogListener.handler.activity.lock) {
				confirmDialogListener.handler.activity.lock.notify();
			}
		}
		PaymentSelectActivity.payState = -1;
		PaymentSelectActivity.resetPayState();
		// Failure code 5 is reported with the static orderNum after the pay state has already been
		// reset.
		ChargeApi.chargeCallback.chargeFailed(confirmDialogListener.handler.activity.index,
				5, PaymentSelectActivity.orderNum);
		ChargeApi.initstate();
		confirmDialogListener.handler.activity.finish();
	}
}
