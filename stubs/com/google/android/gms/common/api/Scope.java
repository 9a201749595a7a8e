// Stand-in for Google Play services' OAuth scope (Google Sign-In is not rebuilt here): a scope
// URI; two scopes with the same URI are equal, so a set of scopes holds each one once.
package com.google.android.gms.common.api;

public class Scope {

    public final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && uri.equals(((Scope) other).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }
}
