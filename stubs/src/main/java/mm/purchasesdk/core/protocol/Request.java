package mm.purchasesdk.core.protocol;

import android.content.Context;

import com.ccit.mmwlan.vo.SignView;

/** Stand-in for the MM billing SDK's request: one plain XML element named after the request's class. */
public class Request {
	private SignView signature;

	public void setSignature(SignView signature) {
		this.signature = signature;
	}

	public String buildRequest(Context context, PurchaseContext info) {
		String tag = getClass().getSimpleName();
		return "<" + tag + "><PayCode>" + info.getPayCode() + "</PayCode>"
				+ (signature == null ? "" : "<SidSign>" + signature.getSignature() + "</SidSign>") + "</" + tag + ">";
	}
}
