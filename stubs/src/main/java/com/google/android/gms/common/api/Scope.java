// Stand-in for Google Play services' Scope (com.google.android.gms.common.api).
package com.google.android.gms.common.api;

/** An OAuth scope, equal to any other scope with the same URI. */
public final class Scope {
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

    @Override
    public String toString() {
        return uri;
    }
}
