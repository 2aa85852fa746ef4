package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mm.purchasesdk.core.utils.SignatureVerifier;

/**
 * Plain billing stand-in for two servers, on 127.0.0.1 at the port of the setting http.proxyPort:
 * the charge server (/pay/*.do and /ash/, reached through that proxy setting, so the request URI is
 * the absolute address the code names) and the MM server (/mm/trade, /mm/auth, /mm/copyright).
 * Its answers are unpaid unless a test says otherwise: a queried order is not paid until a test
 * marks it, and an MM trade or auth answers ReturnCode 1 until a test sets another.
 */
public class StandInServer {
	/** Orders a test has marked paid. */
	public static final Set<String> paidOrders = new HashSet<String>();
	/** Bodies of the reports (/ash/) received. */
	public static final List<String> reports = new ArrayList<String>();
	/** MM trade and auth: the HTTP status, ReturnCode and signing key; a body set here is sent as it is. */
	public static int mmStatus = 200;
	public static String mmReturnCode = "1";
	public static String mmKey = "standin";
	public static String mmBody;
	/** MM requests received. */
	public static int mmHits;

	private static HttpServer server;
	private static int counter;

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		int port = Integer.parseInt(System.getProperty("http.proxyPort", "18089"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", StandInServer::handle);
		server.start();
	}

	public static synchronized void reset() {
		paidOrders.clear();
		reports.clear();
		mmStatus = 200;
		mmReturnCode = "1";
		mmKey = "standin";
		mmBody = null;
		mmHits = 0;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String body = read(exchange.getRequestBody());
		int status = 200;
		String answer;
		synchronized (StandInServer.class) {
			int id = ++counter;
			if (path.endsWith("/pay/createOrderNum.do")) {
				answer = "{\"orderNum\":\"" + System.currentTimeMillis() + id + "\"}";
			} else if (path.endsWith("/pay/createPayment.do")) {
				answer = "{\"tn\":\"tn" + id + "\"}";
			} else if (path.endsWith("/pay/queryOrder.do")) {
				answer = "{\"code\":" + (paidOrders.contains(param(query, "orderNum")) ? 1 : 2) + "}";
			} else if (path.startsWith("/ash/")) {
				reports.add(body);
				answer = "{\"code\":0}";
			} else if (path.equals("/mm/copyright")) {
				answer = "<CopyrightResp><ReturnCode>1</ReturnCode><Copyright>stand-in copyright</Copyright></CopyrightResp>";
			} else if (path.equals("/mm/trade") || path.equals("/mm/auth")) {
				mmHits++;
				status = mmStatus;
				String payCode = between(body, "<PayCode>", "</PayCode>");
				String orderId = "mm" + id;
				answer = "<Resp><ReturnCode>" + mmReturnCode + "</ReturnCode><ErrorMsg>stand-in answer</ErrorMsg><OrderID>"
						+ orderId + "</OrderID><TradeID>trade" + id + "</TradeID><OrderInfo>" + payCode
						+ "</OrderInfo><AuthFile>" + payCode + ":" + orderId + "</AuthFile>";
				answer = mmBody != null ? mmBody
						: answer + "<Signature>" + SignatureVerifier.sign(answer, mmKey) + "</Signature></Resp>";
			} else {
				status = 404;
				answer = "";
			}
		}
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString("UTF-8");
	}

	private static String param(String query, String name) {
		if (query != null)
			for (String pair : query.split("&"))
				if (pair.startsWith(name + "="))
					return pair.substring(name.length() + 1);
		return null;
	}

	private static String between(String text, String start, String end) {
		int from = text.indexOf(start);
		int to = text.indexOf(end);
		return from < 0 || to < from ? "" : text.substring(from + start.length(), to);
	}
}
