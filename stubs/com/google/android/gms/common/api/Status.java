// Stand-in for Google Play services' call status (Google Sign-In is not rebuilt here): a status
// code, 0 for success.
package com.google.android.gms.common.api;

public class Status {

    public final int code;

    public Status(int code) {
        this.code = code;
    }

    /** isSuccess() */
    public boolean d() {
        return code <= 0;
    }
}
