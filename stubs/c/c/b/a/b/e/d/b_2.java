// Stand-in for Google Sign-In's sign-in result (GoogleSignInResult; Google Sign-In is not rebuilt
// here): the signed-in account, if any, and the status.
package c.c.b.a.b.e.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class b_2 {

    public final GoogleSignInAccount e;
    public final Status d;

    public b_2(GoogleSignInAccount account, Status status) {
        this.e = account;
        this.d = status;
    }
}
