package mm.purchasesdk.core.protocol;

/** Stand-in for the MM billing SDK's checked error; its message is the status code. */
public class PurchaseException extends Exception {
	public PurchaseException(int code) {
		super(String.valueOf(code));
	}
}
