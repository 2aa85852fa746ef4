package mm.purchasesdk.core.sms;

import mm.purchasesdk.core.protocol.Request;

/** Stand-in for the MM billing SDK's SMS code request; its text is the body that is posted. */
public class SmsRequest extends Request {
	private final String phone;

	public SmsRequest(String phone) {
		this.phone = phone;
	}

	@Override
	public String toString() {
		return "<SmsRequest><Phone>" + phone + "</Phone></SmsRequest>";
	}
}
