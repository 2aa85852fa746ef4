/*
 * Receives each purchase service callback, logs it and forwards it as an asynchronous status event
 * on the stored context, with level "status" and the callback's name as the code. No result codes
 * or data maps are passed on.
 */
package mellafen.mmane;

import android.util.Log;

import com.adobe.fre.FREContext;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class MMListener implements OnPurchaseListener{
	private static String TAG="MM";
	/**
	 * Context that every event goes through. It is set once by the constructor and assumed
	 * non-null.
	 */
	private FREContext ctx =null;
	public MMListener(FREContext c){
		ctx=c;
	}
	
	@Override
	public void onAfterApply() {
		Log.d(TAG, "onAfterApply()");
		ctx.dispatchStatusEventAsync("status", "onAfterApply");
	}

	@Override
	public void onAfterDownload() {
		Log.d(TAG, "onAfterDownload()");
		ctx.dispatchStatusEventAsync("status", "onAfterDownload");
	}

	@Override
	public void onBeforeApply() {
		Log.d(TAG, "onBeforeApply()");
		ctx.dispatchStatusEventAsync("status", "onBeforeApply");
	}


	@Override
	public void onBeforeDownload() {
		Log.d(TAG, "onBeforeDownload()");
		ctx.dispatchStatusEventAsync("status", "onBeforeDownload");
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "onBillingFinish()");
		// The result code and data map are dropped, so callers cannot tell a successful billing
		// from a failed one from this event alone.
		ctx.dispatchStatusEventAsync("status", "onBillingFinish");
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "onInitFinish()");
		// This event is sent as initFinish, without the "on" prefix that every other event name
		// here carries.
		ctx.dispatchStatusEventAsync("status", "initFinish");
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "onQueryFinish()");
		ctx.dispatchStatusEventAsync("status", "onQueryFinish");
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		Log.d(TAG, "onUnsubscribeFinish()");
		ctx.dispatchStatusEventAsync("status", "onUnsubscribeFinish");
	}

}
