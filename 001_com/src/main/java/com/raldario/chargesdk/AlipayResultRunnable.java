package com.raldario.chargesdk;

final class AlipayResultRunnable implements Runnable {
	final PaymentSelectActivity activity;

	AlipayResultRunnable(PaymentSelectActivity rgPhone) {
		super();
		this.activity = rgPhone;
	}

	public final void run() {
		// Message 2 goes to chargeHandler first, so the query-result path runs before the static
		// state below is reset.
		activity.chargeHandler.sendEmptyMessage(2);
		ChargeApi.reportCharge(activity, activity.chargeId, activity.index,
				PaymentSelectActivity.chargeInfo, "alipay");
		if (activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		// Charge state is reset only after the report call, so the report still sees this charge's
		// id, index and info.
		ChargeApi.initstate();
		PaymentSelectActivity.chargeState = -1;
		PaymentSelectActivity.stopQuery();
		activity.finish();
	}
}
