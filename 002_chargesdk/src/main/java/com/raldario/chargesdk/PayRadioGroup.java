/*
 * Keeps only the id of the checked choice and tells its single listener of each check. Redrawing
 * the choices' images is left to that listener, for which PayRadioPurified offers setChangeImg.
 */
package com.raldario.chargesdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Holds the pay choices (PayRadioPurified); one is checked at a time. */
public class PayRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(PayRadioGroup group, int checkedId);
	}

	private int checkedId = View.NO_ID;
	private OnCheckedChangeListener listener;

	public PayRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	/**
	 * Called by a clicked PayRadioPurified; the listener is told even when the same id is checked
	 * again.
	 */
	void check(int id) {
		checkedId = id;
		if (listener != null)
			listener.onCheckedChanged(this, id);
	}
}
