/*
 * Pay-button click handler that starts a payment only while the shared
 * PaymentSelectActivity.payState is negative, setting it to 1 first so further clicks do nothing
 * until the state is reset.
 */
package com.raldario.chargesdk;

import android.view.View;

final class PayButtonListener implements View.OnClickListener {

	final PaymentSelectActivity activity;

	PayButtonListener(PaymentSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (PaymentSelectActivity.payState < 0 ) {
			PaymentSelectActivity.payState = 1;
			activity.startPay();
		}
	}
}
