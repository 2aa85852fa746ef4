/*
 * Entry point of the native extension: every context request, whatever its type string, gets a new
 * MMContext. Initialize and dispose do nothing.
 */
package mellafen.mmane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MMExtension implements FREExtension
{
	private static String TAG="MM";
	public MMExtension()throws Exception{
		Log.d(TAG, "new MMExtension()");
	}
	
	@Override
	public FREContext createContext(String type) {
		Log.d(TAG, "createContext");
        return new MMContext();	
    }

	@Override
	public void dispose() {
	
	}

	@Override
	public void initialize() {

	}

}
