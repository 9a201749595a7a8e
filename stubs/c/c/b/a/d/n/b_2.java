// Stand-in for Google Play services' ApiException (Google Sign-In is not rebuilt here): a failed
// call, with its status code as the message.
package c.c.b.a.d.n;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {

    public b_2(Status status) {
        super(String.valueOf(status.code));
    }
}
