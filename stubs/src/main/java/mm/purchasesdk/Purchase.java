package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Plain stand-in for the MM billing SDK: init always finishes, and an order answers unpaid unless a
 * test sets {@link #paid}.
 */
public class Purchase {
	public static final int INIT_OK = 0;
	public static final int BILLING_OK = 0;
	public static final int BILLING_UNPAID = 1;

	/** Only tests set it. */
	public static boolean paid;

	private static final Purchase instance = new Purchase();
	private String appId;

	public static Purchase getInstance() {
		return instance;
	}

	public void clearCache(Context context) {
	}

	public void enableCache(boolean enable) {
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void setTimeout(int connectTimeout, int readTimeout) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, int count, String tradeId, boolean needPassword,
			OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("PayCode", payCode);
		result.put("TradeID", tradeId);
		listener.onBillingFinish(paid ? BILLING_OK : BILLING_UNPAID, result);
	}

	@Override
	public String toString() {
		return "Purchase[appId=" + appId + "]";
	}
}
