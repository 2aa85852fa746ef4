/*
 * Each test starts StandInServer and builds a Robolectric host activity. It then loads an
 * extension class by name and calls its functions the way the AIR runtime would. The static load
 * and call are shared with AirHostExample. The one-argument load sends every status level into
 * events, which the tests compare with the list they expect. Because call drains the main looper
 * before it returns, status events posted from a function are already recorded when the assertions
 * run.
 */
package mellafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.raldario.chargesdk.PaymentSelectActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Both native extensions as the AIR host loads and calls them. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionsTest {
	/**
	 * Holds the level of each status event in the order it arrived; the event code is dropped.
	 */
	private final List<String> events = new ArrayList<String>();
	private Activity host;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private FREContext load(String extensionClass) throws Exception {
		return load(extensionClass, host, (code, level) -> events.add(level));
	}

	/** Loads an extension as the AIR runtime does and hands its context the host. */
	static FREContext load(String extensionClass, Activity host, FREContext.StatusListener listener) throws Exception {
		// The extension needs a public no-argument constructor; a wrong class name makes the test
		// fail with the reflective exception.
		FREExtension extension = (FREExtension) Class.forName(extensionClass).getConstructor().newInstance();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setHost(host, listener);
		return context;
	}

	static FREObject call(FREContext context, String function, String... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
			objects[i] = FREObject.newObject(args[i]);
		FREObject result = context.getFunctions().get(function).call(context, objects);
		// Runs whatever the function posted to the main looper, so its status events and started
		// activities can be checked at once.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	@Test
	public void mmInitFinishes() throws Exception {
		call(load("mellafen.mmane.MMExtension"), "init", "300008", "KEY");
		assertEquals(List.of("initFinish"), events);
	}

	@Test
	public void mmPayFinishesBilling() throws Exception {
		call(load("mellafen.mmane.MMExtension"), "pay", "order-1", "30000800001");
		assertEquals(List.of("onBillingFinish"), events);
	}

	@Test
	public void chargeInitLetsAPayOpenThePaymentScreen() throws Exception {
		FREContext charge = load("mellafen.moleaderane.RaldarioExtension");
		call(charge, "init");
		// An empty payWay picks no way, so the screen is only started and nothing is paid; with
		// these arguments the intent carries a price of 600.
		call(charge, "pay", "7", "6", "");
		Intent screen = shadowOf(host).getNextStartedActivity();
		assertEquals(PaymentSelectActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals(600, screen.getIntExtra("price", 0));
	}

	@Test
	public void unpaidChargeEndsInChargeFailedAndAToast() throws Exception {
		FREContext charge = load("mellafen.moleaderane.RaldarioExtension");
		call(charge, "init");
		call(charge, "pay", "7", "6", "alipay");
		// Robolectric only records the started intent, so the payment screen is built from it by
		// hand to run its quick Alipay path.
		Robolectric.buildActivity(PaymentSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		// The query runs on its own thread, so this waits in real time: up to 300 rounds of 20 ms
		// sleep and 100 ms of looper time, stopping at the first event.
		for (int i = 0; i < 300 && events.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals(List.of("chargeFailed"), events);
		assertEquals("付费失败!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tooFewArgumentsAreLoggedAndGiveNull() throws Exception {
		// Each call gets one argument too few; the functions catch the index error, log it and
		// return null without sending a status event.
		assertNull(call(load("mellafen.mmane.MMExtension"), "init", "300008"));
		assertNull(call(load("mellafen.mmane.MMExtension"), "pay", "order-1"));
		assertNull(call(load("mellafen.moleaderane.RaldarioExtension"), "pay", "7", "6"));
		assertTrue(events.isEmpty());
		// Counts only error logs that carry the index exception, one for each of the three short
		// calls.
		int errors = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.type == Log.ERROR && item.throwable instanceof ArrayIndexOutOfBoundsException)
				errors++;
		assertEquals(3, errors);
	}
}
