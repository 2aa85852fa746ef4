package mm.purchasesdk.core.protocol;

import java.util.Map;

/** Stand-in for the MM billing SDK's copyright answer. */
public class CopyrightResponse extends Response {
	public String returnCode;
	public String copyright;
	public String returnMessage;

	@Override
	protected void read(Map<String, String> values) {
		returnCode = values.get("ReturnCode");
		copyright = values.get("Copyright");
		returnMessage = values.get("ErrorMsg");
	}
}
