package com.ccit.mmwlan;

import android.content.Context;

/** Plain stand-in for the pad's device certificate. */
public class MMClientSDK_ForPad {
	public static void DestorySecCert(Context context) {
	}
}
