/* Stand-in for Google Play services, which no machine here has: only what the app calls. */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
