/*
 * Opens the payment screen through ChargeApi.ChargeSDKPay from a Robolectric host and builds the
 * started PaymentSelectActivity by hand. Each test then follows one payment path to the
 * ChargeListener event it ends in. The charge server is StandInServer: paidOrders decides what an
 * order query answers, and AliPay.paid and UPPayAssistEx.paid decide what the pay plugins answer.
 * PaymentSelectActivity and ChargeApi keep their state in statics, so setUp resets them and the
 * proxy port is put back after every test. waitFor sleeps and drains the main looper in turns, so
 * answers from the query thread reach the UI.
 */
package com.raldario.chargesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.raldario.mlrsdklib.R;
import com.unionpay.UPPayAssistEx;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The payment screen as ChargeApi.ChargeSDKPay opens it from a host activity. */
@RunWith(RobolectricTestRunner.class)
public class PaymentSelectActivityTest {
	/**
	 * Read at class load so that tests which set the port to 1, making the server unreachable, can
	 * restore it.
	 */
	private static final String PORT = System.getProperty("https.proxyPort");
	private final List<String> events = new ArrayList<String>();
	private Activity host;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		StandInServer.reset();
		// The plugin flags and searchCode are static and would otherwise carry a paid result from
		// one test into the next.
		AliPay.paid = false;
		UPPayAssistEx.paid = false;
		ChargeApi.initstate();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// ChargeSDKPay starts its screen from this activity, so init has to come before every pay.
		ChargeApi.init(host);
	}

	@After
	public void reachServer() {
		System.setProperty("https.proxyPort", PORT);
	}

	/** Pays 6 yuan for order 7; paid: the charge server says the new order is paid. */
	private PaymentSelectActivity open(String payWay, boolean paid) {
		pay(payWay);
		// Added after pay, because the order number is known only once ChargeSDKPay has asked the
		// server for it.
		if (paid)
			StandInServer.paidOrders.add(PaymentSelectActivity.orderNum);
		return screen();
	}

	private void pay(String payWay) {
		ChargeApi.ChargeSDKPay(600, 7, new ChargeListener() {
			public void chargeSuccess(int index, int price, String orderId) {
				events.add("success " + index + " " + price + " " + orderId);
			}

			public void chargeFailed(int index, int price, String orderId) {
				events.add("failed " + index + " " + price + " " + orderId);
			}

			public void chargeCancle(int index, int price, String orderId) {
				events.add("cancel " + index + " " + price + " " + orderId);
			}
		}, payWay);
	}

	private PaymentSelectActivity screen() {
		// Building from the recorded intent hands the screen its price, index and payWay extras.
		return Robolectric.buildActivity(PaymentSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup()
				.get();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 300 rounds of 20 ms sleep and 100 ms of looper time; if the condition never
		// holds, the assertion below fails the test.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	private static AlertDialog dialog(String message) throws InterruptedException {
		// The latest dialog must be showing and carry this message, so a different dialog that is
		// still the latest does not end the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Clicks a dialog's button; the dialog hands the click on through the main looper. */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void expect(String event) throws InterruptedException {
		waitFor(() -> !events.isEmpty());
		// The event string ends with the order number ChargeSDKPay stored, for example failed 7 0
		// followed by that number; clearing lets one test expect several events in turn.
		assertEquals(List.of(event + " " + PaymentSelectActivity.orderNum), events);
		events.clear();
	}

	private static int image(TextView choice) {
		// The resource id the left drawable was made from, compared below with radio_checked and
		// radio_unchecked.
		return shadowOf(choice.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void screenShowsBothChoicesAndAChoiceSwitchesTheImages() {
		PaymentSelectActivity screen = open(null, false);
		TextView unionpay = screen.findViewById(R.id.unionpay);
		TextView alipay = screen.findViewById(R.id.alipay);
		assertTrue(unionpay.isShown() && alipay.isShown());
		assertEquals("支付金额：6.0元", ((TextView) screen.findViewById(R.id.textview_title)).getText().toString());

		// With no choice made, pay only shows an error toast and payState stays at -1.
		screen.findViewById(R.id.btn_pay).performClick();
		assertEquals("支付参数异常，请重新选择支付方式", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, PaymentSelectActivity.payState);

		unionpay.performClick();
		// payTypeView follows the last choice clicked; before any click it is the group itself.
		assertSame(unionpay, screen.payTypeView);
		assertEquals(R.drawable.radio_checked, image(unionpay));
		assertEquals(R.drawable.radio_unchecked, image(alipay));
		alipay.performClick();
		assertSame(alipay, screen.payTypeView);
		assertEquals(R.drawable.radio_unchecked, image(unionpay));
		assertEquals(R.drawable.radio_checked, image(alipay));
	}

	@Test
	public void unpaidAlipayFails() throws Exception {
		PaymentSelectActivity screen = open("alipay", false);
		// Index 7, then the code 0 that finishPay hands on after a failed query.
		expect("failed 7 0");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void paidAlipayIsQueriedReportedAndSucceeds() throws Exception {
		AliPay.paid = true;
		PaymentSelectActivity screen = open("alipay", true);
		expect("success 7 5");
		assertTrue(StandInServer.reports.get(0).contains("\"payType\":\"alipay\""));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void alipayPaidButNotPaidAtTheServerFails() throws Exception {
		AliPay.paid = true;
		open("alipay", false);
		expect("failed 7 0");
		// The plugin says paid but the server's query does not, so nothing is reported and the
		// payment fails.
		assertTrue(StandInServer.reports.isEmpty());
	}

	@Test
	public void unansweredQueryAsksToRetryAndAnOnlineRetryQueriesAgain() throws Exception {
		AliPay.paid = true;
		PaymentSelectActivity screen = open(null, false);
		screen.findViewById(R.id.alipay).performClick();
		screen.findViewById(R.id.btn_pay).performClick();
		// Broken only after pay is pressed, so the order exists and only the query goes
		// unanswered.
		System.setProperty("https.proxyPort", "1");
		AlertDialog retry = dialog("为确保正确支付后能收到商品，请勿“关闭”当前窗口！请保持网络通畅点击重试，重新查询！");
		// With fewer than three retries the retry dialog offers no cancel button.
		assertFalse(retry.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

		// With the port back and the order marked paid, the retry's query succeeds; the retry
		// raises retryCount to 1.
		reachServer();
		StandInServer.paidOrders.add(PaymentSelectActivity.orderNum);
		click(retry, DialogInterface.BUTTON_POSITIVE);
		expect("success 7 5");
		assertEquals(1, PaymentSelectActivity.retryCount);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void offlineRetryEndsTheQueryInFailure() throws Exception {
		PaymentSelectActivity screen = open(null, false);
		ConnectivityManager connectivity = screen.getSystemService(ConnectivityManager.class);
		// With every network info removed the screen reads the device as offline; message 4 then
		// acts as a query that got no answer.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		screen.searchHandler.sendEmptyMessage(4);
		click(dialog("为确保正确支付后能收到商品，请勿“关闭”当前窗口！请保持网络通畅点击重试，重新查询！"), DialogInterface.BUTTON_POSITIVE);
		// Offline, the retry shows a no-network toast and sets retryState to -1, which ends the
		// query in failure with code 0.
		assertEquals("无网络！请打开网络连接！", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, PaymentSelectActivity.retryState);
		expect("failed 7 0");
	}

	@Test
	public void cancelIsOfferedAfterMoreThanTwoRetriesAndAsksToConfirm() throws Exception {
		PaymentSelectActivity screen = open(null, false);
		String ask = "为确保正确支付后能收到商品，请勿“关闭”当前窗口！请保持网络通畅点击重试，重新查询！";
		// Two retries still hide the cancel button; three show it.
		PaymentSelectActivity.retryCount = 2;
		screen.searchHandler.sendEmptyMessage(4);
		AlertDialog retry = dialog(ask);
		assertFalse(retry.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		retry.dismiss();

		PaymentSelectActivity.retryCount = 3;
		screen.searchHandler.sendEmptyMessage(4);
		click(dialog(ask), DialogInterface.BUTTON_NEGATIVE);
		AlertDialog confirm = dialog("这将导致付费失败！是否确定关闭支付？");
		// The back key does not close the confirm dialog.
		confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(confirm.isShowing());
		// Declining the confirm keeps the screen open and sets retryCount back to 0.
		click(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(screen.isFinishing());
		assertEquals(0, PaymentSelectActivity.retryCount);

		PaymentSelectActivity.retryCount = 3;
		screen.searchHandler.sendEmptyMessage(4);
		click(dialog(ask), DialogInterface.BUTTON_NEGATIVE);
		click(dialog("这将导致付费失败！是否确定关闭支付？"), DialogInterface.BUTTON_POSITIVE);
		// Confirming fails the payment with code 5, unlike the code 0 of a failed query.
		expect("failed 7 5");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unionpayInstallsThePluginThenHandlesItsAnswers() throws Exception {
		// With the server unreachable, the quick UnionPay open ends in a toast and payState
		// returns to -1 before any plugin call.
		System.setProperty("https.proxyPort", "1");
		PaymentSelectActivity screen = open("unionpay", false);
		assertEquals("无网络！", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, PaymentSelectActivity.payState);

		reachServer();
		screen.findViewById(R.id.btn_pay).performClick();
		// The first startPay answers PLUGIN_NOT_FOUND, which shows the install dialog; the next
		// answers something else, which shows the failure dialog.
		click(dialog("完成购买需要安装银联支付控件，是否安装？"), DialogInterface.BUTTON_POSITIVE);
		screen.findViewById(R.id.btn_pay).performClick();
		click(dialog("支付失败！"), DialogInterface.BUTTON_POSITIVE);
		// The failure dialog's button cancels, so the listener hears chargeCancle with -1.
		expect("cancel 7 -1");
		assertTrue(screen.isFinishing());

		// With the plugin paying, a fresh pay succeeds and is reported with payType upmp.
		UPPayAssistEx.paid = true;
		screen = open("unionpay", false);
		expect("success 7 4");
		assertTrue(StandInServer.reports.get(0).contains("\"payType\":\"upmp\""));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void closeAndBackKeyAskBeforeCancelling() throws Exception {
		PaymentSelectActivity screen = open(null, false);
		screen.findViewById(R.id.btn_close).performClick();
		AlertDialog close = dialog("确定要取消支付吗？");
		// askClose sets payState 2 while its dialog shows, and a further close request is ignored
		// until payState is below 0 again.
		assertEquals(2, PaymentSelectActivity.payState);
		// another key leaves the dialog; the first back key press only moves the state on
		for (int key : new int[] { KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK }) {
			assertTrue(close.isShowing());
			close.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			close.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		assertFalse(close.isShowing());
		// Dismissing with the back key returns payState to -1, so close can be asked again.
		assertEquals(-1, PaymentSelectActivity.payState);

		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The negative button only dismisses: payState is -1 again and the screen stays.
		click(dialog("确定要取消支付吗？"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(-1, PaymentSelectActivity.payState);
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.btn_close).performClick();
		click(dialog("确定要取消支付吗？"), DialogInterface.BUTTON_POSITIVE);
		// The positive button cancels the payment: chargeCancle with -1, and the screen finishes.
		expect("cancel 7 -1");
		assertTrue(screen.isFinishing());
	}
}
