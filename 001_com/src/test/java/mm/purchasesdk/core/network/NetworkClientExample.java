/*
 * Calls each public method of PurchaseNetworkClient once against StandInServer and prints one line
 * per call with its result and the status code it left. A call that throws prints its exception as
 * the value, so one failing call does not stop the rest.
 */
package mm.purchasesdk.core.network;

import mm.purchasesdk.core.PurchaseStatus;
import mm.purchasesdk.core.order.OrderResponse;
import mm.purchasesdk.core.protocol.PurchaseContext;
import mm.purchasesdk.core.protocol.Request;
import mm.purchasesdk.core.protocol.Response;
import mm.purchasesdk.core.sms.SmsRequest;
import mm.purchasesdk.core.sms.SmsResponse;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Example: calls each public call of PurchaseNetworkClient once against the stand-in MM server and
 * prints what it returns and the status code. -Dmm.returnCode sets the server's ReturnCode (1,
 * unpaid, by default). The command is in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientExample {

	@Test
	public void run() throws Exception {
		StandInServer.start();
		// Set after start, so the property always decides the ReturnCode; the string is handed on
		// as given.
		StandInServer.mmReturnCode = System.getProperty("mm.returnCode", "1");
		PurchaseNetworkClient client = new PurchaseNetworkClient(RuntimeEnvironment.getApplication());
		// The key must match StandInServer.mmKey; another key fails verification, which
		// PurchaseNetworkClientTest shows as status 121.
		PurchaseContext info = new PurchaseContext("30000800001", StandInServer.mmKey);
		print("queryOrderId", () -> client.queryOrderId(new OrderResponse(), info));
		print("getAuthStatusCode", () -> client.getAuthStatusCode(new Request(), new Response(), info));
		print("checkAuth", () -> client.checkAuth(new Request(), new Response(), info));
		print("queryAuthResponse", () -> client.queryAuthResponse(new Request(), new Response(), info));
		print("getCopyright", () -> client.getCopyright(RuntimeEnvironment.getApplication(), info));
		print("sendSmsRequest", () -> client.sendSmsRequest(new SmsRequest("13800000000"), new SmsResponse(), info));
		print("parseSmsResponse", () -> client.parseSmsResponse(new SmsRequest("13800000000"), new SmsResponse(), info));
	}

	private static void print(String call, Callable<Object> result) {
		// PurchaseStatus is static and shared by every call, so it is cleared first; a printed 0
		// means the call did not set it.
		PurchaseStatus.setStatusCode(0);
		Object value;
		try {
			value = result.call();
		} catch (Exception e) {
			// A transport failure tried to the end shows up here as an exception, for example one
			// with message 115.
			value = e;
		}
		System.out.println(call + " -> " + value + " (status " + PurchaseStatus.getStatusCode() + ")");
	}
}
