/*
 * Each test drives PurchaseNetworkClient against StandInServer. It then checks both the value a
 * call returns and the static PurchaseStatus code the call leaves. The server's ReturnCode, HTTP
 * status, body and hit count live in static fields of StandInServer, so each test sets them
 * directly and reads back mmHits. setUp resets the server and presets the status to -100. That way
 * a call that leaves the status alone can be told apart from one that sets it.
 */
package mm.purchasesdk.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import mm.purchasesdk.core.PurchaseStatus;
import mm.purchasesdk.core.order.OrderResponse;
import mm.purchasesdk.core.protocol.PurchaseContext;
import mm.purchasesdk.core.protocol.Request;
import mm.purchasesdk.core.protocol.Response;
import mm.purchasesdk.core.sms.SmsRequest;
import mm.purchasesdk.core.sms.SmsResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** PurchaseNetworkClient's calls against the stand-in MM server. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseNetworkClientTest {
	private static final String PAY_CODE = "30000800001";
	private PurchaseNetworkClient client;
	private PurchaseContext info;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		// Several tests open by relying on ReturnCode 1 and a zero hit count, so values left by an
		// earlier test must be cleared here.
		StandInServer.reset();
		client = new PurchaseNetworkClient(RuntimeEnvironment.getApplication());
		info = new PurchaseContext(PAY_CODE, StandInServer.mmKey);
		// -100 is a value no call sets, so an assertion of -100 proves the call left the status
		// alone.
		PurchaseStatus.setStatusCode(-100);
	}

	@Test
	public void orderIsKeptUnpaidUntilTheServerAnswersZeroWithAValidAuthFile() {
		String orderId = client.queryOrderId(new OrderResponse(), info);
		assertTrue(orderId.startsWith("mm"));
		// With ReturnCode 1 an order id is still returned, but the status is 500; only ReturnCode
		// 0 with a verifiable answer gives 101.
		assertEquals(500, PurchaseStatus.getStatusCode());

		StandInServer.mmReturnCode = "0";
		orderId = client.queryOrderId(new OrderResponse(), info);
		assertTrue(orderId.startsWith("mm"));
		assertEquals(101, PurchaseStatus.getStatusCode());
	}

	@Test
	public void authCallsMapTheReturnCode() {
		assertEquals(1, client.getAuthStatusCode(new Request(), new Response(), info));
		// ReturnCode 1 comes back as 1 and the status is not touched.
		assertEquals(-100, PurchaseStatus.getStatusCode());
		assertFalse(client.checkAuth(new Request(), new Response(), info));
		assertEquals(246, PurchaseStatus.getStatusCode());
		assertTrue(client.queryAuthResponse(new Request(), new Response(), info).contains("<ReturnCode>1</ReturnCode>"));

		StandInServer.mmReturnCode = "0";
		// The same ReturnCode 0 maps to 105 here but to 104 in checkAuth; ReturnCode 5 maps to 701
		// and is stored as the status as well.
		assertEquals(105, client.getAuthStatusCode(new Request(), new Response(), info));
		assertTrue(client.checkAuth(new Request(), new Response(), info));
		assertEquals(104, PurchaseStatus.getStatusCode());

		StandInServer.mmReturnCode = "5";
		assertEquals(701, client.getAuthStatusCode(new Request(), new Response(), info));
		assertEquals(701, PurchaseStatus.getStatusCode());
	}

	@Test
	public void copyrightIsReturnedOnReturnCodeOne() {
		assertEquals("stand-in copyright", client.getCopyright(RuntimeEnvironment.getApplication(), info));
		assertEquals(0, PurchaseStatus.getStatusCode());
	}

	@Test
	public void smsRequestIsSentAndItsAnswerParsed() {
		assertTrue(client.sendSmsRequest(new SmsRequest("13800000000"), new SmsResponse(), info).contains("<Resp>"));
		SmsResponse response = new SmsResponse();
		assertEquals("1", client.parseSmsResponse(new SmsRequest("13800000000"), response, info));
		assertEquals("1", response.getReturnCode());

		StandInServer.mmStatus = 500;
		assertNull(client.parseSmsResponse(new SmsRequest("13800000000"), response, info));
		// 2 + 3: one hit each for the two successful calls above, then three tries of the failing
		// parse.
		assertEquals(2 + 3, StandInServer.mmHits);
		// On failure the return code field holds an error text instead of a numeric code.
		assertTrue(response.getReturnCode().startsWith("短信验证码获取失败"));
	}

	@Test
	public void transportFailureIsTriedThreeTimesThenThrows115() {
		// HTTP 500 on every try: three tries and then an exception whose message is 115.
		StandInServer.mmStatus = 500;
		try {
			client.queryAuthResponse(new Request(), new Response(), info);
			throw new AssertionError("no exception");
		} catch (Exception e) {
			assertEquals("115", e.getMessage());
		}
		assertEquals(3, StandInServer.mmHits);
	}

	@Test
	public void badAnswersGive119And709() {
		// An unparsable body is not retried: one hit for each of the two calls, with 119 from
		// queryAuthResponse and 709 from getAuthStatusCode.
		StandInServer.mmBody = "not xml";
		assertNull(client.queryAuthResponse(new Request(), new Response(), info));
		assertEquals(119, PurchaseStatus.getStatusCode());
		assertEquals(709, client.getAuthStatusCode(new Request(), new Response(), info));
		assertEquals(709, PurchaseStatus.getStatusCode());
		assertEquals(2, StandInServer.mmHits);
	}

	@Test
	public void failedVerificationGives121() {
		StandInServer.mmReturnCode = "0";
		// Same pay code with a different key, so checking the answer against the key fails and
		// both calls report 121.
		PurchaseContext wrongKey = new PurchaseContext(PAY_CODE, "other");
		assertNull(client.queryOrderId(new OrderResponse(), wrongKey));
		assertEquals(121, PurchaseStatus.getStatusCode());
		assertFalse(client.checkAuth(new Request(), new Response(), wrongKey));
		assertEquals(121, PurchaseStatus.getStatusCode());
	}

	@Test
	public void unknownCodesAreKept() {
		// 77 has no mapping: checkAuth stores it as it is, and queryOrderId still returns an mm
		// order id and leaves the status at 77.
		StandInServer.mmReturnCode = "77";
		assertFalse(client.checkAuth(new Request(), new Response(), info));
		assertEquals(77, PurchaseStatus.getStatusCode());
		assertEquals("mm", client.queryOrderId(new OrderResponse(), info).substring(0, 2));
		assertEquals(77, PurchaseStatus.getStatusCode());
	}
}
