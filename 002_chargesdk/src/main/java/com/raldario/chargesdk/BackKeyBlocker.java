/*
 * Dialog key listener that consumes every key event by returning true, so the dialog it is
 * attached to ignores the back key and all other keys.
 */
package com.raldario.chargesdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 后退键屏蔽
 * 
 */
final class BackKeyBlocker implements DialogInterface.OnKeyListener {

	final CloseConfirmDialogListener confirmDialogListener;

	BackKeyBlocker(CloseConfirmDialogListener confirmDialogListener) {
		this.confirmDialogListener = confirmDialogListener;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		return true;
	}

}
