/* Stand-in for Google Play services: a type that its plus classes name, so that they build. */
package com.google.android.gms.internal;

import java.util.Set;

public final class zzna {
    private zzna() {
    }

    public static String[] zzc(Set<String> scopes) {
        return scopes.toArray(new String[0]);
    }
}
