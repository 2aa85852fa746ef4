package com.ccit.mmwlan.vo;

/** Stand-in for the device certificate's signing result: 0 means signed. */
public class SignView {
	private final int result;
	private final String signature;

	public SignView(int result, String signature) {
		this.result = result;
		this.signature = signature;
	}

	public int getResult() {
		return result;
	}

	public String getSignature() {
		return signature;
	}
}
