package com.ccit.mmwlan.phone;

import android.content.Context;

import com.ccit.mmwlan.vo.SignView;

/** Plain stand-in for the phone's device certificate: always signs (result 0). */
public class MMClientSDK_ForPhone {
	public static SignView SIDSign(String serviceId, Context context) {
		return new SignView(0, Integer.toHexString(serviceId.hashCode()));
	}

	public static void DestorySecCert(Context context) {
	}
}
