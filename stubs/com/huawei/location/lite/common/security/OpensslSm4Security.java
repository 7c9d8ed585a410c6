// Stand-in for Huawei's location SDK SM4 cipher (native OpenSSL, not rebuilt): with no cipher here it returns the empty result the sibling ciphers give on failure.
package com.huawei.location.lite.common.security;

import app.location.LocationCipher;

public class OpensslSm4Security implements LocationCipher {
    @Override
    public String encrypt(String content, String key) {
        return "";
    }

    @Override
    public String decrypt(String content, String key) {
        return "";
    }
}
