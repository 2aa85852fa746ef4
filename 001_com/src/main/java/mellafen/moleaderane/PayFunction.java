/*
 * AIR native-extension function that starts a charge. It reads an order id, a price and a payment
 * way from the ActionScript arguments and passes them to ChargeApi.ChargeSDKPay with a listener.
 * The listener logs each outcome, reports it back to ActionScript as a "status" event whose level
 * is the callback name, and shows a short toast. The function returns null every time, and any
 * exception while reading arguments or starting the charge is only logged.
 */
package mellafen.moleaderane;

import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.raldario.chargesdk.ChargeApi;
import com.raldario.chargesdk.ChargeListener;

public class PayFunction implements FREFunction {
	private static String TAG = "Raldario";

	@Override
	public FREObject call(FREContext ctx, FREObject[] params) {
		try {
			final int orderId = params[0].getAsInt();
			// The second argument is multiplied by 100, so 6 is passed on as 600; a large enough
			// value overflows int.
			final int priceInt = params[1].getAsInt() * 100;
			final String payWay = params[2].getAsString();
			ChargeApi.ChargeSDKPay(priceInt, orderId, new ChargeListener() {

				@Override
				public void chargeCancle(int payType, int priceInt,
						String orderId) {
					Log.d(TAG,
							String.format("chargeFailed,[%d,%d,%s]", payType,
									priceInt, orderId));
					// The ActionScript side tells outcomes apart by this level string, since the
					// event code is "status" for all three.
					ctx.dispatchStatusEventAsync("status", "chargeCancle");
					Toast.makeText(ctx.getActivity(), "付费取消!", Toast.LENGTH_SHORT)
							.show();
				}

				@Override
				public void chargeFailed(int payType, int priceInt, String orderId) {
					Log.d(TAG,
							String.format("chargeFailed,[%d,%d,%s]", payType,
									priceInt, orderId));
					ctx.dispatchStatusEventAsync("status", "chargeFailed");
					Toast.makeText(ctx.getActivity(), "付费失败!", Toast.LENGTH_SHORT)
							.show();
				}

				@Override
				public void chargeSuccess(int payType, int priceInt, String orderId) {
					Log.d(TAG,
							String.format("chargeFailed,[%d,%d,%s]", payType,
									priceInt, orderId));
					ctx.dispatchStatusEventAsync("status", "chargeSuccess");
					Toast.makeText(ctx.getActivity(), "付费成功!", Toast.LENGTH_SHORT)
							.show();
				}

			}, payWay);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			Log.e(TAG, e.getMessage(), e);
			e.printStackTrace();
		}
		return null;
	}
}
