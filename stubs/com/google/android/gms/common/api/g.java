/* Stand-in for Google Play services: a type that its plus classes name, so that they build. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.u;

public abstract class g {
    public abstract int getPriority();

    public abstract h zza(Context context, Looper looper, u clientSettings, Object options,
                          GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                          GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
}
