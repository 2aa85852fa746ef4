/*
 * Extension context that exposes Java functions to ActionScript by name: getFunctions builds a
 * fresh map on each call, binding "pay" to PayFunction and "init" to InitFunction; dispose does
 * nothing.
 */
package mellafen.moleaderane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class RaldarioContext extends FREContext {
	public static final String INIT_FUNC = "init";
	public static final String PAY_FUNC = "pay";
	public static final String PAY_BY_SMS_FUNC = "payBySms";
	
	public RaldarioContext() {
		Log.d("RaldarioContext", "new RaldarioContext()");
	}
	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put(PAY_FUNC, new PayFunction());
		functionMap.put(INIT_FUNC, new InitFunction());
		return functionMap;
	}
}
