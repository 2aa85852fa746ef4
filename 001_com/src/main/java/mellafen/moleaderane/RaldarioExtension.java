/*
 * Entry point of the AIR native extension: initialize and dispose do nothing, and createContext
 * logs and returns a new RaldarioContext whatever type string it is given.
 */
package mellafen.moleaderane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class RaldarioExtension implements FREExtension {

	private static String TAG = "Raldario";

	public RaldarioExtension() {
		Log.d(TAG, "new RaldarioExtension()");
	}

	@Override
	public FREContext createContext(String type) {
		Log.d(TAG, "createContext");
		return new RaldarioContext();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}

}
