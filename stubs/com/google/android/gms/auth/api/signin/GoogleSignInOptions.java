// Stand-in for Google Sign-In's sign-in options (Google Sign-In is not rebuilt here), with the
// field and member names the code uses: the requested scopes, account and flags, and the default
// options (the user's ID and basic profile) the sign-in screen starts from.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import c.c.b.a.b.e.d.c.a_2;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions {

    /** The e-mail scope (requestEmail()). */
    public static final Scope o = new Scope("email");
    /** The OpenID scope (requestId()). */
    public static final Scope p = new Scope("openid");
    /** The games_lite scope. */
    public static final Scope q = new Scope("https://www.googleapis.com/auth/games_lite");
    /** The games scope. */
    public static final Scope r = new Scope("https://www.googleapis.com/auth/games");
    /** DEFAULT_SIGN_IN: the user's ID and basic profile. */
    public static final GoogleSignInOptions s = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(p, new Scope("profile"))), null, false, false, false, null, null,
            new HashMap<>(), null);

    public final ArrayList<Scope> e;
    public final Account f;
    /** ID token requested. */
    public final boolean g;
    /** Server auth code requested. */
    public final boolean h;
    /** Force code for refresh token. */
    public final boolean i;
    /** Server client ID. */
    public final String j;
    /** Hosted domain. */
    public final String k;
    /** Extensions. */
    public final ArrayList<a_2> l;
    /** Log session ID. */
    public final String m;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken,
                               String serverClientId, String hostedDomain, Map<Integer, a_2> extensions,
                               String logSessionId) {
        // The version argument is dropped, unlike the library, which keeps it.
        this.e = scopes;
        this.f = account;
        this.g = idTokenRequested;
        this.h = serverAuthCodeRequested;
        this.i = forceCodeForRefreshToken;
        this.j = serverClientId;
        this.k = hostedDomain;
        this.l = new ArrayList<>(extensions.values());
        this.m = logSessionId;
    }

    /** The extensions list as a map by extension type. */
    public static Map<Integer, a_2> h(List<a_2> extensions) {
        Map<Integer, a_2> map = new HashMap<>();
        if (extensions != null) {
            for (a_2 extension : extensions) {
                map.put(extension.type, extension);
            }
        }
        return map;
    }
}
