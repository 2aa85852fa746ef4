package com.raldario.chargesdk;

/**
 * Alipay's answer to a pay: result={the signed order handed back&success="true" or "false"}. It is
 * sign-ok when it hands back an RSA-signed order.
 */
final class Result {
	private final String content;
	boolean isSignOk;
	String issuccess = "false";

	Result(String content) {
		this.content = content;
	}

	void parseResult() {
		// Null content, or content without "result={...}", leaves isSignOk false and issuccess
		// "false".
		int start = content == null ? -1 : content.indexOf("result={");
		int end = content == null ? -1 : content.lastIndexOf('}');
		if (start < 0 || end < start)
			return;
		// The text between "result={" and the last '}'.
		String result = content.substring(start + "result={".length(), end);
		isSignOk = result.contains("&sign_type=\"RSA\"");
		int at = result.indexOf("success=\"");
		if (at >= 0)
			issuccess = result.substring(at + "success=\"".length(), result.indexOf('"', at + "success=\"".length()));
	}
}
