package mm.purchasesdk.core.order;

import java.util.Map;

import mm.purchasesdk.core.protocol.Response;

/** Stand-in for the MM billing SDK's order answer. */
public class OrderResponse extends Response {
	private String tradeId;
	private String orderInfo;

	@Override
	protected void read(Map<String, String> values) {
		tradeId = values.get("TradeID");
		orderInfo = values.get("OrderInfo");
	}

	public String getTradeId() {
		return tradeId;
	}

	public String getOrderInfo() {
		return orderInfo;
	}
}
