/*
 * Extension context that exposes the pay and init native functions by name. It holds one purchase
 * listener that both functions reach by casting the context and hand to the purchase service, so
 * results come back through this context.
 */
package mellafen.mmane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.Purchase;

public class MMContext extends FREContext {
	
	public static final String INIT_FUNC="init";
	public static final String PAY_FUNC="pay";
	public static final String PAY_BY_SMS_FUNC="payBySms";
	/**
	 * Created once in the constructor and shared by every init and pay call made on this context.
	 */
	public MMListener listener=null;
	
	public MMContext(){
		Log.d("MMContext", "new MMContext()");
		Purchase.getInstance();
		Log.d("MMContext", Purchase.getInstance().toString());
		listener =new MMListener(this);
	}
	
	@Override
	public void dispose() {

	}
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		// Keys are the names the calling side uses to invoke each function. A new map is built on
		// every call.
		Map<String, FREFunction> map=new HashMap<String, FREFunction>();
		map.put(PAY_FUNC, new PayFunction());
		map.put(INIT_FUNC, new InitFunction());
		return map;
	}
}
