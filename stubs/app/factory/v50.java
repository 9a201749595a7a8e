// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): the SDK's process-wide client, prepared once.
package app.factory;

import android.content.Context;

public class v50 {
    public static v50 b;

    public void a(Context context, String applicationCode) {
    }
}
