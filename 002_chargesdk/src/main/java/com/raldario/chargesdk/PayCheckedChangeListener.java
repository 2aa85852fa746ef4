package com.raldario.chargesdk;

/**
 * 支付方式被选中
 * 
 */
final class PayCheckedChangeListener implements
		PayRadioGroup.OnCheckedChangeListener {

	final PaymentSelectActivity activity;

	PayCheckedChangeListener(PaymentSelectActivity context) {
		activity = context;
	}

	@Override
	public final void onCheckedChanged(PayRadioGroup paygroup, int id) {
		int id1 = paygroup.getCheckedRadioButtonId();
		activity.payTypeView = (PayRadioPurified) activity.findViewById(id1);
		for (int i = 0; i < paygroup.getChildCount(); i++)
			((PayRadioPurified) paygroup.getChildAt(i)).setChangeImg(id);

	}
}
