/*
 * Native function that takes an app id and key from its first two arguments, configures the
 * purchase singleton with them and starts its init. The context's listener is passed in to report
 * back.
 */
package mellafen.mmane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import mm.purchasesdk.Purchase;

public class InitFunction implements FREFunction{
	private static String TAG="MM";
	@Override
	public FREObject call(FREContext ctx, FREObject[] arg)
	{
		Log.d(TAG, "init()");
		String appId="";
		String appKey = "";
		try {
			// Arguments are read by position. With fewer than two, or a failing read, the catch
			// below runs and init is skipped.
			appId = arg[0].getAsString();
			appKey = arg[1].getAsString();
			Purchase.getInstance().clearCache(ctx.getActivity());
			//关闭缓存机制
			 Purchase.getInstance().enableCache(false); 
			//设置应用信息
			Purchase.getInstance().setAppInfo(appId, appKey);
			//设置超时时间
			Purchase.getInstance().setTimeout(100000, 100000);
			Log.d(TAG, Purchase.getInstance().toString());
			Log.d(TAG, ctx.getActivity().toString());
			// The cast requires the context to be an MMContext, which supplies the listener.
			Purchase.getInstance().init(ctx.getActivity(), ((MMContext)ctx).listener);
		
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			e.printStackTrace();
		}
		// Returns nothing; init results arrive later as status events.
		return null;
	}

}
