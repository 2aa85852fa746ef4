package mm.purchasesdk.core.protocol;

/** Stand-in for the MM billing SDK's per-purchase data: what a call reads and what it hands back. */
public class PurchaseContext {
	private final String payCode;
	private final String verifyKey;
	private String message;
	private String orderId;
	private String tradeId;
	private String orderInfo;
	private String authFile;

	public PurchaseContext(String payCode, String verifyKey) {
		this.payCode = payCode;
		this.verifyKey = verifyKey;
	}

	public String getPayCode() {
		return payCode;
	}

	public String getVerifyKey() {
		return verifyKey;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setAuthFile(String authFile) {
		this.authFile = authFile;
	}
}
