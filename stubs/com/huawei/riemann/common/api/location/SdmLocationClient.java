// Stand-in for Huawei's SDM positioning engine client: the engine is not rebuilt, so it never starts.
package com.huawei.riemann.common.api.location;

import android.content.Context;

import com.huawei.riemann.location.bean.eph.Ephemeris;

import sdmconfig.SdmSettings;

public class SdmLocationClient {
    public SdmLocationClient(Context context, SdmSettings settings) {
    }

    /** Returns 0 when the engine started; this stand-in has no engine and returns -1. */
    public int startLocation(Object callback, Object config) {
        return -1;
    }

    public void stopLocation() {
    }

    public void updateEphemeris(Ephemeris ephemeris) {
    }
}
