package mellafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.raldario.chargesdk.PaymentSelectActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Example: the AIR host's part and no more. It gives the extensions a host activity, loads
 * MMExtension and RaldarioExtension as the runtime does, calls init and pay with the values of
 * -Dhost.args ("mmAppId mmAppKey mmOrderId mmPayCode chargeOrderId chargePrice payWay") and prints
 * each status event as it arrives. The command is in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
	private boolean charged;

	@Test
	public void run() throws Exception {
		// Seven space-separated values are needed; with fewer, an args lookup below throws
		// ArrayIndexOutOfBoundsException.
		String[] args = System.getProperty("host.args", "300008 KEY order-1 30000800001 7 6 alipay").split(" ");
		StandInServer.start();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext.StatusListener print = (code, level) -> {
			System.out.println("status event: " + code + " " + level);
			// Any level starting with "charge", such as chargeFailed, sets charged and ends the
			// wait below.
			charged |= level.startsWith("charge");
		};
		FREContext mm = ExtensionsTest.load("mellafen.mmane.MMExtension", host, print);
		ExtensionsTest.call(mm, "init", args[0], args[1]);
		ExtensionsTest.call(mm, "pay", args[2], args[3]);
		FREContext charge = ExtensionsTest.load("mellafen.moleaderane.RaldarioExtension", host, print);
		// init must come before pay, since pay opens the payment screen from the activity that
		// init handed over.
		ExtensionsTest.call(charge, "init");
		ExtensionsTest.call(charge, "pay", args[4], args[5], args[6]);
		// Android's part: start the screen that the pay asked for and let it work
		Intent screen = shadowOf(host).getNextStartedActivity();
		// Null when pay started no activity; the wait below then runs to its limit.
		if (screen != null)
			Robolectric.buildActivity(PaymentSelectActivity.class, screen).setup();
		// At most 200 rounds. The sleep lets the query thread run, and idleFor moves the main
		// looper on for delayed messages.
		for (int i = 0; i < 200 && !charged; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
