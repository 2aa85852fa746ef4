/*
 * When the checked option changes, stores the checked button's view on the activity as payTypeView
 * and passes the new id to every child, cast to PayRadioPurified, to update its image.
 */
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
	public final void onCheckedChanged(PayRadioGroup group, int id) {
		activity.payTypeView = activity.findViewById(group.getCheckedRadioButtonId());
		for (int i = 0; i < group.getChildCount(); i++)
			((PayRadioPurified) group.getChildAt(i)).setChangeImg(id);

	}
}
