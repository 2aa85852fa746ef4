package mm.purchasesdk.core;

/** Stand-in for the MM billing SDK's shared status code. */
public class PurchaseStatus {
	private static int statusCode;

	public static void setStatusCode(int code) {
		statusCode = code;
	}

	public static int getStatusCode() {
		return statusCode;
	}
}
