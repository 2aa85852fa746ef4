package com.adobe.fre;

/** Stand-in for the AIR runtime's value wrapper: holds the text the host passed in. */
public class FREObject {
	private final String value;

	private FREObject(String value) {
		this.value = value;
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public String getAsString() {
		return value;
	}

	/**
	 * AIR's getAsInt rejects a string, but this parses the text.
	 */
	public int getAsInt() {
		return Integer.parseInt(value);
	}
}
