// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): the SDK's feature flags.
package app.factory;

import android.content.Context;

public class iv {
    /** Whether the full initialization runs; the stand-in has no ads service, so it does not. */
    public static zu<Boolean> j3 = new zu<>(Boolean.FALSE);

    public static void a(Context context) {
    }
}
