/* Stand-in for Google Play services: a type that its plus classes name, so that they build. */
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.u;

public class h implements com.google.android.gms.common.api.h {
    public h(Context context, Looper looper, u clientSettings, PlusSession session,
             GoogleApiClient.ConnectionCallbacks connectionCallbacks,
             GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    }
}
