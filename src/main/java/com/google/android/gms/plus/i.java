/*
 * Abstract base whose only constructor passes the static value f.a and the given client to its
 * superclass.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.zzlb;

public abstract class i extends zzlb.zza {
    public i(GoogleApiClient googleApiClient) {
        super(f.a, googleApiClient);
    }
}
