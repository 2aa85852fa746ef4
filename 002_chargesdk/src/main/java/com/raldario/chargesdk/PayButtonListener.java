/*
 * Pay-button click handler that starts a payment only while the shared static payState is
 * negative, setting it to 1 first so further taps return early.
 */
package com.raldario.chargesdk;

import android.view.View;

/**
 * ok button监听，支付
 * 
 */
final class PayButtonListener implements View.OnClickListener {

	final PaymentSelectActivity activity;

	PayButtonListener(PaymentSelectActivity context) {
		activity = context;
	}

	@Override
	public final void onClick(View view) {
		if (PaymentSelectActivity.payState >= 0)
			return;
		PaymentSelectActivity.payState = 1;
		activity.startPay();
	}

}
