// Stand-in for Google Sign-In's sign-in intent helper (Google Sign-In is not rebuilt here). No one
// is asked to sign in: the sign-in Intent already carries a signed-in account, and the host hands
// that Intent back as the sign-in result, from which b(Intent) reads the account.
package c.c.b.a.b.e.d.c;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public class m {

    /** The signed-in account's e-mail address. */
    public static final String ACCOUNT = "user@localhost";
    static final String EXTRA_ACCOUNT = "googleSignInAccount";
    /** Status code of a sign-in that brought no account back (SIGN_IN_CANCELLED). */
    static final int SIGN_IN_CANCELLED = 12501;

    public static final Logger a = new Logger();

    /** The sign-in Intent, carrying the signed-in account. */
    public static Intent a(Context context, GoogleSignInOptions options) {
        // The options and context are ignored and the account is fixed, so no account picker
        // opens, unlike Google Sign-In, whose sign-in Intent lets the user choose an account.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putExtra(EXTRA_ACCOUNT, ACCOUNT);
    }

    /** The sign-in result in the Intent handed back: its account, or a failed status without one. */
    public static c.c.b.a.b.e.d.b_2 b(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (email == null) {
            return new c.c.b.a.b.e.d.b_2(null, new Status(SIGN_IN_CANCELLED));
        }
        return new c.c.b.a.b.e.d.b_2(new GoogleSignInAccount(email), new Status(0));
    }

    public static class Logger {
        public void a(String message) {
            Log.d("GoogleSignIn", message);
        }
    }
}
