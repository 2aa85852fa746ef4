package mm.purchasesdk.core.network;

import android.content.Context;

import mm.purchasesdk.core.protocol.PurchaseContext;
import mm.purchasesdk.core.protocol.Request;
import mm.purchasesdk.core.protocol.Response;

/** Stand-in for the MM billing SDK's network interface that PurchaseNetworkClient implements. */
public interface NetworkHandler {
	int getAuthStatusCode(Request request, Response response, PurchaseContext info);

	String queryAuthResponse(Request request, Response response, PurchaseContext info);

	String queryOrderId(Response response, PurchaseContext info);

	boolean checkAuth(Request request, Response response, PurchaseContext info);

	String getCopyright(Context context, PurchaseContext info);

	String sendSmsRequest(Request request, Response response, PurchaseContext info);
}
