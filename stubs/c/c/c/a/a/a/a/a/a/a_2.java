// Stand-in for the Google API client's account credential (GoogleAccountCredential; Google Drive
// cannot be had here): the app context, the OAuth scope and the selected account's name.
package c.c.c.a.a.a.a.a.a;

import android.content.Context;

public class a_2 {

    public final Context context;
    /** The selected account's name. */
    public String c_4;

    public a_2(Context context, String scope) {
        // The scope is dropped, unlike GoogleAccountCredential, which keeps it.
        this.context = context;
    }
}
