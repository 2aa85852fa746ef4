/*
 * Supplies fixed server base URLs and a blocking HTTP POST helper for the charge SDK. Each getter
 * returns a constant prefix, several of them identical, and post appends an action string to it.
 * post sends a JSONObject as the request body, reads the whole response with readStream and parses
 * it as JSON. Network and parse errors are swallowed, so callers get null rather than an
 * exception.
 */
package com.raldario.chargesdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
	
	public static String getServer(){
		return "https://203.0.113.10:8080/ash/";
		
		
	}
	
	public static String getCmpayHeader(){
		return "https://203.0.113.10:8089/pay/createPayment.do?";
		
	}
	public static String getNOTIFY_URL(){
		return "https://203.0.113.10:8089/pay/createAliPayOrderInfo.do";
		
	}
	public static String getUnicomHeader(){
		return "https://203.0.113.10:8089/pay/createPayment.do?";
		
	}
	
	public static String getUnionpayHeader(){
		return "https://203.0.113.10:8089/pay/createPayment.do?";
		
	}

	public static String getOrderHeader(){
		return "https://203.0.113.10:8089/pay/createOrderNum.do?";
		
	}
	public static String getSearch_HEAD(){
		return "https://203.0.113.10:8089/pay/queryOrder.do?";
		
	}
	public static String getChargeHeader(){
		return "https://203.0.113.10:8080/ash/";
		
	}
	private static String readStream(InputStream is) {
		InputStreamReader in;
		BufferedReader buffer = null;
		try {
			in = new InputStreamReader(is, "UTF-8");
			buffer = new BufferedReader(in);
		} catch (UnsupportedEncodingException e1) {
		}
		String line = null;
		StringBuilder sb = new StringBuilder();
		try {
			// readLine drops line breaks, so a multi-line body is joined into one line; a read
			// error returns whatever was read so far.
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
		} finally {
			// The stream passed in is closed here, so callers must not read it again.
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return sb.toString();
	}

	
	public static JSONObject post(String action_head, String action,
			JSONObject content) {
		URL url;
		HttpURLConnection connection = null;
		InputStream is;
		JSONObject json = null;
		try {
			url = new URL(action_head + action);
			connection = (HttpURLConnection) url.openConnection();
			// setDoOutput(true) makes HttpURLConnection send the request as a POST.
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.addRequestProperty("Content-type",
					"application/x-www-form-urlencoded;charset=utf-8");
			connection.connect();
			OutputStream out = connection.getOutputStream();
			// With null content the request goes out with an empty body.
			if (content != null) {
				StringEntity entity = new StringEntity(content.toString(), "UTF-8");
				entity.writeTo(out);
			}
			out.flush();
			is = connection.getInputStream();
			String data = readStream(is);
			out.close();
			// Response text that is not a JSON object raises JSONException, which, like an
			// IOException, leaves json null.
			json = new JSONObject(data);
		} catch (IOException e) {
		} catch (JSONException ex) {
		} finally {
			connection.disconnect();
		}

		return json;
	}

}
