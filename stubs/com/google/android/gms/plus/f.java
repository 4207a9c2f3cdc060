/* Stand-in for Google Play services: a type that its plus classes name, so that they build. */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

final class f {
    static final Api a = new Api();

    private f() {
    }
}
