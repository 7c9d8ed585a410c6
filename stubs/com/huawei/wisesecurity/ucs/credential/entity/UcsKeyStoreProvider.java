// Stand-in for Huawei UCS credential's key-store provider: only the members this app's folded library code calls.
package com.huawei.wisesecurity.ucs.credential.entity;

public interface UcsKeyStoreProvider {
    String getName();
}
