package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import mm.purchasesdk.core.utils.SignatureVerifier;

/**
 * Plain billing stand-in for two servers on 127.0.0.1: the MM server (/mm/trade, /mm/auth,
 * /mm/copyright) over HTTP at the port of the setting http.proxyPort, and the charge server
 * (/pay/*.do and /ash/) over HTTPS only, reached through a tunnel at the port of https.proxyPort,
 * whatever address the code names. Its certificate and key are the key store that the setting
 * javax.net.ssl.trustStore names. It signs Alipay orders with a key of its own (orderKeys).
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

	/** The charge server's key for signing Alipay orders. */
	public static final KeyPair orderKeys = keyPair();

	private static HttpServer server;
	private static int counter;

	public static synchronized void start() throws IOException, GeneralSecurityException {
		if (server != null)
			return;
		int port = Integer.parseInt(System.getProperty("http.proxyPort", "18089"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", StandInServer::handle);
		server.start();
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", StandInServer::handle);
		https.start();
		ServerSocket tunnels = new ServerSocket(Integer.parseInt(System.getProperty("https.proxyPort", "18090")), 50,
				InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			while (true)
				try {
					Socket client = tunnels.accept();
					new Thread(() -> tunnel(client, https.getAddress().getPort())).start();
				} catch (IOException e) {
					return;
				}
		});
		accept.setDaemon(true);
		accept.start();
	}

	/** Answers a proxy's CONNECT, whatever its target, then joins the client to the HTTPS server. */
	private static void tunnel(Socket client, int port) {
		try (Socket c = client; Socket https = new Socket("127.0.0.1", port)) {
			InputStream in = c.getInputStream();
			for (int last = 0, b; last != 0x0D0A0D0A; last = last << 8 | b)
				if ((b = in.read()) < 0)
					return;
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			Thread up = new Thread(() -> {
				try {
					in.transferTo(https.getOutputStream());
					https.shutdownOutput();
				} catch (IOException e) {
				}
			});
			up.start();
			https.getInputStream().transferTo(c.getOutputStream());
			up.join();
		} catch (IOException | InterruptedException e) {
		}
	}

	private static KeyPair keyPair() {
		try {
			return KeyPairGenerator.getInstance("RSA").generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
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
			if (!(exchange instanceof HttpsExchange) && (path.contains("/pay/") || path.startsWith("/ash/"))) {
				status = 404;
				answer = "";
			} else if (path.endsWith("/pay/createOrderNum.do")) {
				answer = "{\"orderNum\":\"" + System.currentTimeMillis() + id + "\"}";
			} else if (path.endsWith("/pay/createPayment.do")) {
				answer = "{\"tn\":\"tn" + id + "\"}";
			} else if (path.endsWith("/pay/queryOrder.do")) {
				answer = "{\"code\":" + (paidOrders.contains(param(query, "orderNum")) ? 1 : 2) + "}";
			} else if (path.endsWith("/pay/createAliPayOrderInfo.do")) {
				answer = "{\"sign\":\"" + sign(between(body, "{\"orderInfo\":\"", "\"}").replaceAll("\\\\(.)", "$1")) + "\"}";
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

	private static String sign(String orderInfo) {
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(orderKeys.getPrivate());
			signature.update(orderInfo.getBytes("UTF-8"));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (GeneralSecurityException | IOException e) {
			throw new IllegalStateException(e);
		}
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
