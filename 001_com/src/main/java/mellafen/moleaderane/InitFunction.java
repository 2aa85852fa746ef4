package mellafen.moleaderane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.raldario.chargesdk.ChargeApi;

/**
 * Handles the "init" call: hands the host's activity to ChargeApi, from which later pays open the
 * payment screen; a failure is only logged.
 */
public class InitFunction implements FREFunction {
	/**
	 * One tag for every line this call logs.
	 */
	private static String TAG = "Raldario";

	/**
	 * Any exception from init is logged and swallowed, so the AIR side always gets null and never
	 * an error.
	 */
	@Override
	public FREObject call(FREContext ctx, FREObject[] params) {
		Log.d(TAG, "init()");
		try {
			ChargeApi.init(ctx.getActivity());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return null;
	}
}
