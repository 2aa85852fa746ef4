package com.raldario.chargesdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 后退键屏蔽
 * 
 */
final class BackKeyBlocker implements DialogInterface.OnKeyListener {

	final CloseConfirmDialogListener holder;

	BackKeyBlocker(CloseConfirmDialogListener holder1) {
		holder = holder1;
	}

	@Override
	public final boolean onKey(DialogInterface dialog1, int keyCode1,
			KeyEvent event) {
		return true;
	}

}
