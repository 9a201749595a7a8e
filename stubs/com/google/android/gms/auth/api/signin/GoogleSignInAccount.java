// Stand-in for Google Sign-In's signed-in account (Google Sign-In is not rebuilt here): the
// account's e-mail address, in field g as the code reads it.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    /** The account's e-mail address (getEmail()). */
    public final String g;

    public GoogleSignInAccount(String email) {
        this.g = email;
    }
}
