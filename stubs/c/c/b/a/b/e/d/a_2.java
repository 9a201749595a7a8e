// Stand-in for Google Sign-In's client (GoogleSignInClient; Google Sign-In is not rebuilt here):
// the app context and the sign-in options, and the sign-in implementation that gives the plain
// sign-in Intent.
package c.c.b.a.b.e.d;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class a_2 {

    public final Context a;
    /** The sign-in options. */
    public final Object d;

    public a_2(Activity activity, GoogleSignInOptions options) {
        this.a = activity.getApplicationContext();
        this.d = options;
    }

    /** The sign-in implementation, 1-based: 4 is the plain sign-in Intent. */
    public int c() {
        return 4;
    }
}
