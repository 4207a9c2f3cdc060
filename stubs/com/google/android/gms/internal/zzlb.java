/* Stand-in for Google Play services: a type that its plus classes name, so that they build. */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class zzlb {
    private zzlb() {
    }

    public abstract static class zza {
        protected zza(Api api, GoogleApiClient client) {
        }
    }
}
