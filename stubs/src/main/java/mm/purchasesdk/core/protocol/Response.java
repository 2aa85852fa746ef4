package mm.purchasesdk.core.protocol;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MM billing SDK's response: reads the text of each element of the stand-in
 * server's plain XML; a parse succeeds when a ReturnCode is there.
 */
public class Response {
	private String returnCode;
	private String orderId;

	public boolean parse(String xml, PurchaseContext info) {
		Map<String, String> values = new HashMap<String, String>();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			String tag = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG)
					tag = parser.getName();
				else if (event == XmlPullParser.TEXT && tag != null)
					values.put(tag, parser.getText());
				else
					tag = null;
			}
		} catch (Exception e) {
			return false;
		}
		returnCode = values.get("ReturnCode");
		orderId = values.get("OrderID");
		read(values);
		return returnCode != null;
	}

	/** Subclasses take the fields they carry. */
	protected void read(Map<String, String> values) {
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getOrderId() {
		return orderId;
	}
}
