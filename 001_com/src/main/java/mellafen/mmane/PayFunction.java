/*
 * Native function that orders one unit of a pay code, tagged with an order id given by the caller.
 * The outcome is reported through the context's listener.
 */
package mellafen.mmane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import mm.purchasesdk.Purchase;

public class PayFunction implements FREFunction {
	private static String TAG ="MM";
	@Override
	public FREObject call(FREContext ctx, FREObject[] arg) {
		Log.d(TAG,"3pay()");
		try
		{
			// Argument 0 is the order id and argument 1 the pay code. A missing or unreadable
			// argument throws, is logged and no order is placed.
			String orderId = arg[0].getAsString();
			Log.d(TAG, "orderId:"+orderId);
			String pay_code = arg[1].getAsString();
			Log.d(TAG, "pay_code:"+pay_code);
			
			// 按计费点编码下单，数量为 1，使用调用方传入的订单号
			Purchase.getInstance().order(ctx.getActivity(), pay_code, 1, orderId,false,((MMContext)ctx).listener);
		}
		catch(Exception e)
		{
			Log.e(TAG, e.getMessage(), e);
		}
		return null;
	}

}
