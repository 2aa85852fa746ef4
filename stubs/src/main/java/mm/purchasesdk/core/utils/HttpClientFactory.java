package mm.purchasesdk.core.utils;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Stand-in for the MM billing SDK's client factory: hands on to Apache HttpClient, plain HTTP only
 * (its TLS classes clash with the old ones in android-all).
 */
public class HttpClientFactory {
	public static HttpClient create(Context context) {
		PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(RegistryBuilder
				.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		// room for every attempt of a call, whose unread answers keep their connections
		connections.setDefaultMaxPerRoute(10);
		return HttpClients.custom().setConnectionManager(connections).build();
	}
}
