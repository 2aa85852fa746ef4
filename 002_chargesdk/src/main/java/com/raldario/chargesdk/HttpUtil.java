/*
 * Provides fixed endpoint URL prefixes and one JSON POST helper. post joins prefix and method into
 * a URL, writes the JSON object's text as the body, reads the reply as UTF-8 and parses it as a
 * JSONObject. Any IO or JSON error gives null instead of an exception. readStream joins response
 * lines without separators.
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

    /**
     * Each getter returns a constant; the cmpay, unionpay and unicom getters share one payment
     * URL, and getServer equals getChargeHeader.
     */
    public static String getSearch_HEAD() {
        return "https://203.0.113.10:8089/pay/queryOrder.do?";
    }

    public static String getNOTIFY_URL() {
        return "https://203.0.113.10:8089/pay/createAliPayOrderInfo.do";
    }

    public static String getServer() {
        return "https://203.0.113.10:8080/ash/";
    }

    /**
     * cmpay
     *
     * @return
     */
    public static String getCmpayHeader() {
        return "https://203.0.113.10:8089/pay/createPayment.do?";
    }

    /**
     * union
     *
     * @return
     */
    public static String getUnionpayHeader() {
        return "https://203.0.113.10:8089/pay/createPayment.do?";
    }

    public static String getChargeHeader() {
        return "https://203.0.113.10:8080/ash/";
    }

    public static String getOrderHeader() {
        return "https://203.0.113.10:8089/pay/createOrderNum.do?";
    }

    public static String getUnicomHeader() {
        return "https://203.0.113.10:8089/pay/createPayment.do?";
    }


    /**
     * 向 prefix + method 发送 POST 请求，请求体为 jobj 的 JSON 文本
     *
     * @param prefix 地址前缀
     * @param method 接口名
     * @param jobj 传入的参数
     * @return 返回的 JSON，失败时为 null
     */
    public static JSONObject post(String prefix, String method, JSONObject jobj) {

        // Stays null unless every step from connecting through parsing succeeds.
        JSONObject result = null;
        HttpURLConnection connection = null;
        OutputStream output;
        try {

            URL url = new URL(prefix + method);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            // 允许输入
            connection.setDoInput(true);
            // 设置请求参数类型
            connection.addRequestProperty("Content-type",
                    "application/x-www-form-urlencoded;charset=utf-8");
            connection.connect();
            // 输入参数
            output = connection.getOutputStream();
            if (jobj != null) {
                // The JSON text is encoded as UTF-8; with a null jobj the body is empty.
                StringEntity postText = new StringEntity(jobj.toString(), "UTF-8");
                postText.writeTo(output);
            }
            output.flush();
            // HttpURLConnection throws IOException here for error HTTP statuses, so such replies
            // also give null.
            InputStream input = connection.getInputStream();
            String data = HttpUtil.readStream(input);
            output.close();
            // An empty reply or one that is not a JSON object throws JSONException and gives null.
            result = new JSONObject(data);
        } catch (IOException e) {
            // 请求失败时返回 null
        } catch (JSONException e) {
            // 返回内容不是 JSON 时返回 null
        } finally {
            if (connection != null) {
                // Runs on both success and failure.
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * 将输入流转化成字符串
     *
     * @param input
     * @return
     */
    private static String readStream(InputStream input) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
        }
        StringBuilder response = new StringBuilder();
        String readLine = null;
        try {
            // readLine strips line terminators, so multi-line replies are concatenated; a read
            // error returns what was read so far.
            while ((readLine = reader.readLine()) != null) {
                response.append(readLine);
            }
        } catch (IOException e) {
        } finally {
            try {
                // The input stream is closed whether reading succeeded or not.
                input.close();
            } catch (IOException e) {
            }
        }
        return response.toString();
    }
}
