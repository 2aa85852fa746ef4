package com.raldario.chargesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raldario.mlrsdklib.R;
import com.unionpay.UPPayAssistEx;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The payment screen: the price and a choice of UnionPay or Alipay; a payWay handed in picks the
 * way at once (openQuick). It creates and joins the SDK's handlers, runnables and listeners. As a
 * Runnable it pays a UnionPay transaction on its own thread.
 */
public class PaymentSelectActivity extends Activity implements Runnable {
	/** -1 idle, 1 pay pressed, 2 close asked, 3 paying. */
	static int payState = -1;
	/**
	 * True when payWay named a way, so onCreate clicked that way and pay without the user.
	 */
	static boolean openQuick;
	/** The order handed to the caller's callbacks, and the one being queried. */
	static String orderNum;
	static String payOrderNum;
	/** The UnionPay transaction number. */
	static String orderString;
	static int timeoutSeconds;
	static Context appContext;
	static Thread queryThread;
	static boolean isSearching;
	static boolean waiting;
	static int retryState;
	static int retryCount;
	static int failFlag;
	static Result cancelResult;

	int index;
	int chargeParam;
	String extraParam;
	View payTypeView;
	ProgressDialog progressDialog;
	ProgressDialog loadingDialog;
	final PollStartHandler handler = new PollStartHandler(this);
	final ChargeMessageHandler searchHandler = new ChargeMessageHandler(this);
	final ChargeResultHandler resultHandler = new ChargeResultHandler(this);
	final PayResultHandler alipayHandler = new PayResultHandler(this);
	final PaymentPollRunnable queryRunnable = new PaymentPollRunnable(this);
	/** The query thread waits on its runnable. */
	final Object lock = queryRunnable;
	private PayButtonClickListener payListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payselect);
		// Clears the static state an earlier screen left, before this one is set up.
		resetState();
		appContext = getApplicationContext();
		chargeParam = getIntent().getIntExtra("price", 0);
		index = getIntent().getIntExtra("index", 0);
		extraParam = getIntent().getStringExtra("payWay");
		((TextView) findViewById(R.id.textview_title)).setText("支付金额：" + chargeParam / 100.0 + "元");
		findViewById(R.id.btn_close).setOnClickListener(v -> askClose());
		findViewById(R.id.btn_pay).setOnClickListener(new PayButtonListener(this));
		PayRadioGroup group = (PayRadioGroup) findViewById(R.id.genderGroup);
		group.setOnCheckedChangeListener(new PayCheckedChangeListener(this));
		// no way chosen yet
		payTypeView = group;
		payListener = new PayButtonClickListener(this, R.id.unionpay, R.id.alipay);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在启动银联支付，请稍候...");
		progressDialog.setOnKeyListener(new BlockKeyListener(this));
		progressDialog.setCanceledOnTouchOutside(false);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在查询支付结果，请稍候...");
		loadingDialog.setOnKeyListener(new BlockBackKeyListener(this));
		loadingDialog.setCanceledOnTouchOutside(false);
		// Only "alipay" and "unionpay" pick a way. Any other payWay, null or empty gives NO_ID,
		// for which findViewById returns null, and the user chooses.
		View way = findViewById("alipay".equals(extraParam) ? R.id.alipay
				: "unionpay".equals(extraParam) ? R.id.unionpay : View.NO_ID);
		openQuick = way != null;
		if (openQuick) {
			// The way is clicked first, so payTypeView names it when the pay listener runs.
			way.performClick();
			findViewById(R.id.btn_pay).performClick();
		}
	}

	void startPay() {
		payListener.onClick(payTypeView);
	}

	String buildOrderInfo() {
		// Fixes the order to be queried as the one signed here.
		payOrderNum = orderNum;
		// total_fee is in yuan, so 600 fen gives "6.0". The notify URL is URL-encoded as UTF-8.
		return "out_trade_no=\"" + orderNum + "\"&subject=\"" + index + "\"&total_fee=\"" + chargeParam / 100.0
				+ "\"&notify_url=\"" + URLEncoder.encode(HttpUtil.getNOTIFY_URL(), StandardCharsets.UTF_8) + "\"";
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 is the UnionPay start dialog; any other id gets the query dialog.
		return id == 0 ? progressDialog : loadingDialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		askClose();
		return true;
	}

	private void askClose() {
		// A payState of 0 or above means a pay or a close is already under way, so a second close
		// request is ignored.
		if (payState >= 0)
			return;
		payState = 2;
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要取消支付吗？")
				.setPositiveButton("确定", new CancelPayClickListener(this))
				.setNegativeButton("取消", new DismissClickListener(this))
				.setOnKeyListener(new BackKeyDismissListener(this)).show();
		dialog.setCanceledOnTouchOutside(false);
	}

	/** Pays the UnionPay transaction and acts on the plugin's answer. */
	@Override
	public void run() {
		// Runs off the UI thread; every dialog and the success runnable go back through
		// runOnUiThread.
		final String answer = UPPayAssistEx.startPay(this, orderString);
		runOnUiThread("success".equals(answer) ? new UpmpResultRunnable(this) : () -> {
			progressDialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示").setCancelable(false);
			// A missing plugin offers its install; any other answer that is not "success" is a
			// failure.
			if (UPPayAssistEx.PLUGIN_NOT_FOUND.equals(answer))
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？")
						.setPositiveButton("确定", new InstallUnionpayClickListener(this))
						.setNegativeButton("取消", new DismissResetClickListener(this));
			else
				builder.setMessage("支付失败！").setPositiveButton("确定", new CancelPaidClickListener(this));
			builder.show();
		});
	}

	/** Acts on the end of the query of order: paid, it is reported and succeeds; else it fails. */
	static void handleResult(PaymentSelectActivity activity, String order) {
		Log.d("PaymentSelect", "query of " + order + " ended: " + ChargeApi.searchCode);
		// The query is stopped before acting, whatever the code.
		resetPayState();
		// Only code 1, paid, succeeds; 0, 2, 3, -1 and 4 all end in failure.
		if (ChargeApi.searchCode == 1) {
			activity.runOnUiThread(new AlipayResultRunnable(activity));
		} else {
			// Makes finishPay report chargeFailed with code 0 and close the screen.
			failFlag = 1;
			finishPay(activity, 0, cancelResult);
		}
	}

	/** Posts a query state to the query handler: 0 queries again, -1 ends the query. */
	static void queryOrder(PaymentSelectActivity activity, int state, String order) {
		retryState = state;
		payOrderNum = order;
		// The state is also the message's what, so the handler acts on it.
		activity.searchHandler.sendEmptyMessage(state);
	}

	/** Stops the running query. */
	static void resetPayState() {
		isSearching = false;
		// Interrupting wakes the query thread if it is waiting or sleeping.
		if (queryThread != null)
			queryThread.interrupt();
	}

	static void resetState() {
		resetPayState();
		payState = -1;
		retryState = 0;
		retryCount = 0;
		failFlag = 0;
		waiting = false;
	}

	/**
	 * Ends the payment with result: after a failure (failFlag) the caller hears chargeFailed with
	 * code and the screen closes; else the screen is back.
	 */
	static void finishPay(PaymentSelectActivity activity, int code, Result result) {
		cancelResult = result;
		activity.loadingDialog.dismiss();
		payState = -1;
		// Without failFlag the screen stays open for another try, and the caller hears nothing.
		if (failFlag == 1) {
			failFlag = 0;
			// The code goes in the listener's price position. The tests see "failed 7 0" after a
			// query and "failed 7 5" after a cancel on retry.
			ChargeApi.chargeCallback.chargeFailed(activity.index, code, orderNum);
			// Cleared before finish, so the next ChargeSDKPay starts with searchCode 0.
			ChargeApi.initstate();
			activity.finish();
		}
	}
}
