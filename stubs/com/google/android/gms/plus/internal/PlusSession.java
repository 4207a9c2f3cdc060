/* Stand-in for Google Play services: a type that its plus classes name, so that they build. */
package com.google.android.gms.plus.internal;

public final class PlusSession {
    public PlusSession(String accountName, String[] scopes, String[] actions, String[] requiredFeatures,
                       String packageName, String callingPackageName, String applicationName,
                       PlusCommonExtras extras) {
    }
}
