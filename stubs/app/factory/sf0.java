// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): the SDK's main-thread handler.
package app.factory;

import android.os.Handler;
import android.os.Looper;

public class sf0 {
    public static Handler b = new Handler(Looper.getMainLooper());
}
