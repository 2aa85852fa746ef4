package com.raldario.chargesdk;

final class AlipayResultRunnable implements Runnable {
	final PaymentSelectActivity activity;

	AlipayResultRunnable(PaymentSelectActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// Message 2 goes to resultHandler first, so the query-result path runs before the static
		// state below is reset.
		activity.resultHandler.sendEmptyMessage(2);
		ChargeApi.reportCharge(activity, activity.chargeParam, activity.index,
				PaymentSelectActivity.orderNum, "alipay");
		if (activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		// Charge state is reset only after the report call, so the report still sees this charge's
		// id, index and info.
		ChargeApi.initstate();
		PaymentSelectActivity.payState = -1;
		PaymentSelectActivity.resetPayState();
		activity.finish();
	}
}
