// Stand-in for the Mobile Ads SDK's log calls, which the code calls through one holder class (the
// ads SDK is not rebuilt here).
package b.x;

import android.util.Log;

public class t {

    public static void L4(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void E4(String message) {
        Log.i("Ads", message);
    }

    public static void d5(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
