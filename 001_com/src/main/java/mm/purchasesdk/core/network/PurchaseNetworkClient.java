package mm.purchasesdk.core.network;

import android.content.Context;

import com.ccit.mmwlan.MMClientSDK_ForPad;
import com.ccit.mmwlan.phone.MMClientSDK_ForPhone;
import com.ccit.mmwlan.vo.SignView;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import mm.purchasesdk.core.PurchaseStatus;
import mm.purchasesdk.core.auth.AuthFileManager;
import mm.purchasesdk.core.order.OrderRequest;
import mm.purchasesdk.core.order.OrderResponse;
import mm.purchasesdk.core.protocol.CopyrightRequest;
import mm.purchasesdk.core.protocol.CopyrightResponse;
import mm.purchasesdk.core.protocol.PurchaseContext;
import mm.purchasesdk.core.protocol.PurchaseException;
import mm.purchasesdk.core.protocol.Request;
import mm.purchasesdk.core.protocol.Response;
import mm.purchasesdk.core.sms.SmsRequest;
import mm.purchasesdk.core.sms.SmsResponse;
import mm.purchasesdk.core.utils.Config;
import mm.purchasesdk.core.utils.HttpClientFactory;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.core.utils.SignatureVerifier;
import mm.purchasesdk.core.utils.TraceLog;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PurchaseNetworkClient implements NetworkHandler {
    private static final String TAG = PurchaseNetworkClient.class.getSimpleName();
    /**
     * Context given at construction; every instance method passes it to Config and the senders.
     */
    private Context mContext;

    public PurchaseNetworkClient(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the raw reply only when a 200 reply parses; returns null on signing, build or parse
     * failure; throws PurchaseException 110 when no client is made and 115 after three tries
     * without a usable reply.
     */
    private static String sendRequest(Context context, Request request, String url, Response response, PurchaseContext info) {
        try {
            // Clears any message a previous call left in info before this request fills it again.
            info.setMessage(null);
            HttpClient client = HttpClientFactory.create(context);
            if (client == null) {
                PurchaseStatus.setStatusCode(110);
                throw new PurchaseException(110);
            }
            HttpPost httpPost = new HttpPost(url);
            Logger.debug(TAG, "url=" + url);
            // up to three attempts
            for (int i = 0; i < 3; i++) {
                // On phones a fresh SIDSign signature is made on every attempt and set on the
                // request before the body is built, so each retry posts a newly signed body.
                if (Config.isPhone()) {
                    try {
                        SignView signView = MMClientSDK_ForPhone.SIDSign("SERVICE_ID_PLACEHOLDER", null);
                        // A nonzero sign result destroys the security certificate and ends at once
                        // with status 118 and no retry.
                        if (signView.getResult() != 0) {
                            MMClientSDK_ForPhone.DestorySecCert(null);
                            Logger.error(TAG, "mobile failed to make sidSignature.code=" + signView.getResult());
                            PurchaseStatus.setStatusCode(118);
                            return null;
                        }
                        request.setSignature(signView);
                    } catch (Exception e) {
                        Logger.error(TAG, "mobile failed to make sidSignature.code=118");
                        PurchaseStatus.setStatusCode(118);
                        return null;
                    }
                }
                String body;
                try {
                    // The body is rebuilt on every pass; a null or failing build returns null
                    // without setting any status code.
                    body = request.buildRequest(context, info);
                    if (body == null) {
                        Logger.error(TAG, "failed to make query request.code=");
                        return null;
                    }
                    Logger.debug(TAG, "request : code = " + body);
                } catch (Exception e) {
                    Logger.exception(TAG, "failed to make query request.exception.code=", e);
                    return null;
                }
                StringEntity entity;
                try {
                    entity = new StringEntity(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
                Logger.debug(TAG, "request : code = " + body);
                httpPost.setEntity(entity);
                try {
                    long startTime = System.currentTimeMillis();
                    // Any exception here is only logged, and the loop goes on to its next attempt.
                    HttpResponse httpResponse = client.execute(httpPost);
                    Logger.debug(TAG, "Req/Resp Time: " + (System.currentTimeMillis() - startTime));
                    // A status other than 200 is not reported and simply leads to another attempt.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                        Logger.debug(TAG, result);
                        // parse fills response and info from the text; a reply that fails to parse
                        // ends with status 119 and null, with no retry.
                        if (response.parse(result, info)) {
                            return result;
                        }
                        PurchaseStatus.setStatusCode(119);
                        return null;
                    }
                } catch (Exception e) {
                    Logger.exception(TAG, "network failed", e);
                }
            }
            // Reached only after three attempts that each threw or got a non-200 status; no status
            // code is set before this throw.
            Logger.error(TAG, "http response network timeout");
            throw new PurchaseException(115);
        } catch (Throwable thrown) {
            // rethrow hands back the same throwable, so PurchaseException and any other exception
            // leave this method unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Posts an SmsRequest to the trade URL and returns the raw reply text without parsing it;
     * every failure stores a fixed failure text as response's return code and returns null, and no
     * PurchaseStatus is set.
     */
    private static String sendSms(Context context, Request request, Response response, PurchaseContext info) {
        info.setMessage(null);
        HttpClient client = HttpClientFactory.create(context);
        if (client != null) {
            HttpPost httpPost = new HttpPost(Config.getTradeUrl(context));
            String body;
            try {
                // The cast needs request to be an SmsRequest; a ClassCastException is caught
                // below, and toString supplies the body.
                body = ((SmsRequest) request).toString();
                TraceLog.log(0, TAG, "Query request : code = " + body);
            } catch (Exception e) {
                TraceLog.logException(TAG, "failed to make query request", e);
                response.setReturnCode("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u83b7\u53d6\u5931\u8d25\uff0c\u77ed\u4fe1\u8bf7\u6c42\u9519\u8bef");
                return null;
            }
            StringEntity entity;
            try {
                entity = new StringEntity(body);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                response.setReturnCode("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u83b7\u53d6\u5931\u8d25\uff0c\u7cfb\u7edf\u51fa\u73b0\u9519\u8bef");
                return null;
            }
            TraceLog.log(0, TAG, body);
            httpPost.setEntity(entity);
            boolean received = false;
            String result = null;
            // Up to three posts; the first 200 reply breaks out, and a non-200 status or an
            // exception moves on to the next try.
            for (int i = 0; i < 3; i++) {
                try {
                    long startTime = System.currentTimeMillis();
                    HttpResponse httpResponse = client.execute(httpPost);
                    TraceLog.log(0, TAG, "SMSRequest Req/Resp Time: " + (System.currentTimeMillis() - startTime));
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                        TraceLog.log(0, TAG, "response:" + result);
                        received = true;
                        break;
                    }
                } catch (Exception e) {
                    response.setReturnCode("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38");
                    TraceLog.logException(TAG, "sms network failed.code=" + response.getReturnCode(), e);
                }
            }
            // All three tries failed: this covers both thrown exceptions and non-200 statuses.
            if (!received) {
                response.setReturnCode("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38");
                TraceLog.log(1, TAG, "SMS http response status code is " + response.getReturnCode());
                return null;
            }
            // Covers a 200 reply whose entity converted to null text.
            if (result == null) {
                TraceLog.log(1, TAG, "cannot read authorization response");
                response.setReturnCode("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38");
                return null;
            }
            return result;
        }
        // Reached only when HttpClientFactory returned no client.
        response.setReturnCode("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38");
        return null;
    }

    /**
     * Posts a ready-made body and returns true only when a 200 reply parses, setting status 0;
     * every failure throws PurchaseException, so callers never see false.
     */
    private static boolean postRequest(Context context, String body, String url, Response response, PurchaseContext info) {
        try {
            info.setMessage(null);
            HttpClient client = HttpClientFactory.create(context);
            if (client == null) {
                // A missing client is reported as 115, the same code as a network failure, not the
                // 110 used by sendRequest.
                PurchaseStatus.setStatusCode(115);
                throw new PurchaseException(115);
            }
            HttpPost httpPost = new HttpPost(url);
            StringEntity entity;
            try {
                entity = new StringEntity(body);
            } catch (UnsupportedEncodingException e) {
                // Body encoding failure sets and throws 300 before any network call.
                PurchaseStatus.setStatusCode(300);
                e.printStackTrace();
                throw new PurchaseException(300);
            }
            httpPost.setEntity(entity);
            Logger.debug(TAG, body);
            // Only a non-200 status leads to another attempt. A parse failure throws 232, any other
            // exception inside the try 115, at once without retrying.
            for (int i = 0; i < 3; i++) {
                try {
                    long startTime = System.currentTimeMillis();
                    HttpResponse httpResponse = client.execute(httpPost);
                    Logger.debug(TAG, "Req/Resp Time: " + (System.currentTimeMillis() - startTime));
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                        Logger.debug(TAG, result);
                        // Parse failure sets and throws 232; the next catch passes it on
                        // unchanged.
                        if (!response.parse(result, info)) {
                            PurchaseStatus.setStatusCode(232);
                            throw new PurchaseException(232);
                        }
                        PurchaseStatus.setStatusCode(0);
                        return true;
                    }
                } catch (PurchaseException e) {
                    throw e;
                } catch (Exception e) {
                    PurchaseStatus.setStatusCode(115);
                    throw new PurchaseException(115);
                }
            }
            // Three non-200 replies in a row end here.
            PurchaseStatus.setStatusCode(115);
            Logger.error(TAG, "http response network timeout");
            throw new PurchaseException(115);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Posts request to the auth URL and maps the reply's return code: for example 0 gives 105, 11
     * gives 702 and any unlisted code gives 709; a failed send gives 709.
     */
    @Override
    public final int getAuthStatusCode(Request request, Response response, PurchaseContext info) {
        int code;
        if (sendRequest(mContext, request, Config.getAuthUrl(mContext), response, info) != null) {
            // Integer.valueOf throws NumberFormatException if the parsed return code is null or
            // not a number.
            int returnCode = Integer.valueOf(response.getReturnCode());
            // For 0, 1 and 2 the code is only returned; PurchaseStatus is set only in the other
            // branches.
            if (returnCode == 0) {
                code = 105;
            } else if (returnCode == 1) {
                code = 1;
            } else if (returnCode == 2) {
                code = 2;
            } else {
                if (returnCode == 5) {
                    code = 701;
                } else if (returnCode == 11) {
                    code = 702;
                } else if (returnCode == 12) {
                    code = 703;
                } else if (returnCode == 13) {
                    code = 704;
                } else if (returnCode == 17) {
                    code = 705;
                } else if (returnCode == 18) {
                    code = 706;
                } else if (returnCode == 19) {
                    code = 707;
                } else if (returnCode == 9019) {
                    code = 708;
                } else {
                    code = 709;
                }
                PurchaseStatus.setStatusCode(code);
            }
        } else {
            // sendRequest returned null: signing, building or parsing failed.
            PurchaseStatus.setStatusCode(709);
            code = 709;
        }
        return code;
    }

    /**
     * Same send as getAuthStatusCode but hands back the raw reply text and leaves mapping to the
     * caller.
     */
    @Override
    public final String queryAuthResponse(Request request, Response response, PurchaseContext info) {
        return sendRequest(this.mContext, request, Config.getAuthUrl(this.mContext), response, info);
    }

    /**
     * Builds a fresh OrderRequest, posts it to the trade URL and returns the server's order id;
     * the status code records the outcome, and the id is returned even for error codes.
     */
    @Override
    public final String queryOrderId(Response response, PurchaseContext info) {
        info.setMessage(null);
        OrderRequest orderRequest = new OrderRequest();
        // The cast needs response to be an OrderResponse, otherwise a ClassCastException is
        // thrown.
        OrderResponse orderResponse = (OrderResponse) response;
        String result = sendRequest(this.mContext, orderRequest, Config.getTradeUrl(this.mContext), orderResponse, info);
        String orderId;
        if (result != null) {
            Logger.debug(TAG, "queryOrderId retcode=" + orderResponse.getReturnCode());
            int code = Integer.valueOf(orderResponse.getReturnCode());
            // Only codes 0 and 100 must pass signature verification against info's verify key; any
            // other code skips it, for example code 5 goes straight to the switch and maps to 502.
            if (code != 0 && code != 100 || SignatureVerifier.verify(result, info.getVerifyKey())) {
                switch (code) {
                    case 0: {
                        // Code 0 must carry a non-empty auth file, or the result is 241.
                        String authFile = AuthFileManager.extractAuthFile(result);
                        if (authFile != null && authFile.length() != 0) {
                            // With the check skipped, code 0 maps straight to 101.
                            if (!Config.skipAuthFileCheck()) {
                                code = AuthFileManager.checkAuthFile(this.mContext, authFile, info.getPayCode(), orderResponse.getOrderId(), info);
                                PurchaseStatus.setStatusCode(code);
                                // 104 from checkAuthFile becomes 101; other results stay, and the
                                // status set after the switch overwrites the one set here.
                                if (code == 104) {
                                    code = 101;
                                }
                                break;
                            }
                            code = 101;
                            break;
                        }
                        PurchaseStatus.setStatusCode(241);
                        Logger.error(TAG, "auth file is null,code=" + 241);
                        code = 241;
                        break;
                    }
                    case 1:
                        code = 500;
                        break;
                    case 2:
                        code = 501;
                        break;
                    case 5:
                        code = 502;
                        break;
                    case 11:
                        code = 503;
                        break;
                    case 12:
                        code = 504;
                        break;
                    case 13:
                        code = 505;
                        break;
                    case 14:
                        // Code 14 also destroys the phone or pad security certificate before
                        // mapping to 506; a failure there is only printed.
                        try {
                            if (Config.isPhone()) {
                                MMClientSDK_ForPhone.DestorySecCert(null);
                            } else {
                                MMClientSDK_ForPad.DestorySecCert(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        code = 506;
                        break;
                    case 15:
                        code = 507;
                        break;
                    case 16:
                        code = 508;
                        break;
                    case 17:
                        code = 509;
                        break;
                    case 18:
                        code = 511;
                        break;
                    case 19:
                        code = 512;
                        break;
                    // Unlisted codes stay as they are, for example 100 after passing verification.
                    default:
                        break;
                }
                // Runs for every verified reply, so the status always equals the returned mapping.
                PurchaseStatus.setStatusCode(code);
                // Order, trade and order info are copied into info whatever code was mapped.
                info.setOrderId(orderResponse.getOrderId());
                info.setTradeId(orderResponse.getTradeId());
                info.setOrderInfo(orderResponse.getOrderInfo());
                orderId = orderResponse.getOrderId();
            } else {
                // 121 marks a 0 or 100 reply whose signature did not verify.
                PurchaseStatus.setStatusCode(121);
                orderId = null;
            }
        } else {
            // No status is set here; sendRequest already set it or threw.
            Logger.error(TAG, "get getOrderId failed: " + orderResponse.getReturnCode());
            orderId = null;
        }
        return orderId;
    }

    /**
     * Posts request to the auth URL and returns true only when the reply code is 0 and its auth
     * file checks out as 104; every other outcome sets a mapped status and returns false.
     */
    @Override
    public final boolean checkAuth(Request request, Response response, PurchaseContext info) {
        info.setMessage(null);
        String result = sendRequest(this.mContext, request, Config.getAuthUrl(this.mContext), response, info);
        boolean authorized;
        // An empty or null reply returns false without touching the status.
        if (result != null && result.length() > 0) {
            int code = Integer.valueOf(response.getReturnCode());
            // Codes 0, 2, 6 and 100 must pass signature verification; all other codes are mapped
            // without it.
            if (code != 0 && code != 2 && code != 6 && code != 100
                    || SignatureVerifier.verify(result, info.getVerifyKey())) {
                Logger.debug(TAG, "checkAuth return code =" + code);
                if (code == 0) {
                    String authFile = AuthFileManager.extractAuthFile(result);
                    // The extracted auth file is stored in info before it is checked, even when it
                    // is null or empty.
                    info.setAuthFile(authFile);
                    if (authFile != null && authFile.length() != 0) {
                        int checkResult = AuthFileManager.checkAuthFile(this.mContext, authFile, info.getPayCode(), response.getOrderId(), info);
                        PurchaseStatus.setStatusCode(checkResult);
                        // checkAuthFile's result becomes the status; only 104 counts as
                        // authorized.
                        authorized = checkResult == 104;
                    } else {
                        PurchaseStatus.setStatusCode(241);
                        Logger.error(TAG, "auth file is null,code=" + 241);
                        authorized = false;
                    }
                } else {
                    // Server codes map to local codes, for example 2 gives 244, 13 gives 250 and
                    // 9019 gives 276.
                    if (code == 2) {
                        code = 244;
                    } else if (code == 1) {
                        code = 246;
                    } else if (code == 4) {
                        code = 269;
                    } else if (code == 3) {
                        code = 245;
                    } else if (code == 5) {
                        code = 247;
                    } else if (code == 6) {
                        code = 265;
                    } else if (code == 37) {
                        code = 266;
                    } else if (code == 11) {
                        code = 248;
                    } else if (code == 12) {
                        code = 249;
                    } else if (code == 13) {
                        code = 250;
                    } else if (code == 14) {
                        // As in queryOrderId, code 14 destroys the security certificate, here
                        // mapping to 254.
                        try {
                            if (Config.isPhone()) {
                                MMClientSDK_ForPhone.DestorySecCert(null);
                            } else {
                                MMClientSDK_ForPad.DestorySecCert(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        code = 254;
                    } else if (code == 15) {
                        code = 255;
                    } else if (code == 16) {
                        code = 256;
                    } else if (code == 17) {
                        code = 257;
                    } else if (code == 18) {
                        code = 259;
                    } else if (code == 19) {
                        code = 260;
                    } else if (code == 100) {
                        code = 261;
                    } else if (code == 101) {
                        code = 264;
                    } else if (code == 99) {
                        code = 268;
                    } else if (code == 39) {
                        code = 251;
                    } else if (code == 40) {
                        code = 252;
                    } else if (code == 41) {
                        code = 253;
                    } else if (code == 42) {
                        code = 281;
                    } else if (code == 43) {
                        code = 282;
                    } else if (code == 44) {
                        code = 283;
                    } else if (code == 201) {
                        code = 270;
                    } else if (code == 202) {
                        code = 274;
                    } else if (code == 204) {
                        code = 284;
                    } else if (code == 205) {
                        code = 285;
                    } else if (code == 401) {
                        code = 272;
                    } else if (code == 9019) {
                        code = 276;
                    } else if (code == 182) {
                        code = 275;
                    } else if (code == 2008) {
                        code = 271;
                    } else if (code == 2009) {
                        code = 277;
                    } else if (code == 20) {
                        code = 278;
                    } else if (code == 22) {
                        code = 279;
                    } else if (code == 25) {
                        code = 280;
                    } else {
                        // An unlisted code is logged and set as the status unchanged.
                        Logger.error(TAG, "unknown error.code=" + code);
                    }
                    PurchaseStatus.setStatusCode(code);
                    authorized = false;
                }
            } else {
                PurchaseStatus.setStatusCode(121);
                authorized = false;
            }
        } else {
            // sendRequest already set a status when it returned null.
            authorized = false;
        }
        return authorized;
    }

    @Override
    public final String getCopyright(Context context, PurchaseContext info) {
        info.setMessage(null);
        CopyrightRequest copyrightRequest = new CopyrightRequest();
        CopyrightResponse copyrightResponse = new CopyrightResponse();
        // The boolean result is ignored because postRequest throws on every failure, so only a
        // parsed reply gets past here.
        postRequest(context, copyrightRequest.buildRequest(context, info), Config.getCopyrightUrl(), copyrightResponse, info);
        String copyright;
        // parseInt throws NumberFormatException if the parsed returnCode is null or not numeric.
        if (Integer.parseInt(copyrightResponse.returnCode) == 1) {
            copyright = copyrightResponse.copyright;
        } else {
            Logger.error(TAG, "get copyright failed: " + copyrightResponse.returnMessage);
            copyright = null;
        }
        return copyright;
    }

    /**
     * Same flow as queryAuthResponse but posted to the trade URL.
     */
    @Override
    public final String sendSmsRequest(Request request, Response response, PurchaseContext info) {
        return sendRequest(this.mContext, request, Config.getTradeUrl(this.mContext), response, info);
    }

    /**
     * Sends the SMS request through sendSms, then reads the XML reply and returns its ReturnCode
     * text; returns null when the send fails or parsing throws.
     */
    public final String parseSmsResponse(Request request, Response response, PurchaseContext info) {
        info.setMessage(null);
        String body = sendSms(this.mContext, request, response, info);
        if (body == null) {
            return null;
        }
        // Created at START_DOCUMENT. Every field read afterwards is written both to the
        // caller's response and to this fresh object, and the fresh object's code is returned.
        SmsResponse parsed = null;
        // response that receives the failure text if parsing or logging fails
        Response failed = response;
        try {
            // The cast needs response to be an SmsResponse; a ClassCastException is caught below
            // like a parse error.
            SmsResponse smsResponse = (SmsResponse) response;
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // The text is turned into bytes with the platform default charset, and the parser is
            // told to read them as utf-8.
            parser.setInput(new ByteArrayInputStream(body.getBytes()), "utf-8");
            int eventType = parser.getEventType();
            info.setMessage(null);
            // Only the ReturnCode and ErrorMsg tags are read, and the ErrorMsg text also becomes the
            // message in info.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        parsed = new SmsResponse();
                        break;
                    case XmlPullParser.START_TAG: {
                        String name = parser.getName();
                        if ("ReturnCode".equals(name)) {
                            // nextText reads the element's text and moves past its end tag.
                            String text = parser.nextText();
                            smsResponse.setReturnCode(text);
                            parsed.setReturnCode(text);
                            break;
                        }
                        if ("ErrorMsg".equals(name)) {
                            String text = parser.nextText();
                            smsResponse.setErrMsg(text);
                            parsed.setErrMsg(text);
                            info.setMessage(text);
                        }
                        break;
                    }
                    default:
                        break;
                }
                eventType = parser.next();
            }
            // Once parsing is done, later failures write their text to the fresh object, not to
            // the caller's response.
            failed = parsed;
            TraceLog.log(0, TAG, "SMS response: code = " + body);
        } catch (Exception e) {
            TraceLog.logException(TAG, "parse failed", e);
            // Stores a fixed failure text as the return code of whichever response failed refers
            // to at that moment.
            failed.setReturnCode("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u83b7\u53d6\u5931\u8d25\uff0c\u54cd\u5e94\u89e3\u6790\u9519\u8bef");
            return null;
        }
        // The code comes from the fresh object, which holds the same ReturnCode text written to
        // the caller's response.
        return parsed.getReturnCode();
    }

    // lets checked exceptions pass through methods that do not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the generic cast is unchecked,
        // so any throwable, checked ones included, is thrown as it is; the return type lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
