package mm.purchasesdk.core.sms;

import mm.purchasesdk.core.protocol.Response;

/** Stand-in for the MM billing SDK's SMS code answer. */
public class SmsResponse extends Response {
	private String errMsg;

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
