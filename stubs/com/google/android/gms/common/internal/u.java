/* Stand-in for Google Play services: a type that its plus classes name, so that they build. */
package com.google.android.gms.common.internal;

import android.accounts.Account;

import java.util.Set;

public final class u {
    private final Account account;
    private final Set<String> scopes;

    public u(Account account, Set<String> scopes) {
        this.account = account;
        this.scopes = scopes;
    }

    public Account c() {
        return account;
    }

    public Set<String> e() {
        return scopes;
    }
}
