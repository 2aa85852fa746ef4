package mm.purchasesdk.core.utils;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

/** Stand-in for the MM billing SDK's client factory: hands on to Apache HttpClient. */
public class HttpClientFactory {
	public static HttpClient create(Context context) {
		// room for every attempt of a call, whose unread answers keep their connections
		return HttpClients.custom().setMaxConnPerRoute(10).setMaxConnTotal(10).build();
	}
}
