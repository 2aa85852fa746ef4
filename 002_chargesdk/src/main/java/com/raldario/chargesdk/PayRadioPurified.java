package com.raldario.chargesdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raldario.mlrsdklib.R;

/** A pay choice: a click checks it in its PayRadioGroup; its image shows whether it is checked. */
public class PayRadioPurified extends TextView {

	public PayRadioPurified(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The parent must be a PayRadioGroup, or the cast throws ClassCastException on click.
		setOnClickListener(v -> ((PayRadioGroup) getParent()).check(getId()));
	}

	public void setChangeImg(int checkedId) {
		// Given the group's checked id for every choice, only the choice with that id shows the
		// checked image.
		setCompoundDrawablesWithIntrinsicBounds(checkedId == getId() ? R.drawable.radio_checked : R.drawable.radio_unchecked, 0, 0, 0);
	}
}
