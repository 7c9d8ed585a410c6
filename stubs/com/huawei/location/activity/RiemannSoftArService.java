// Stand-in for Huawei's activity-recognition service (a device service, not rebuilt): status reports go nowhere.
package com.huawei.location.activity;

public class RiemannSoftArService {
    private static final RiemannSoftArService INSTANCE = new RiemannSoftArService();

    public static RiemannSoftArService getInstance() {
        return INSTANCE;
    }

    public void onStatusChanged(int status, int inOrOut) {
    }
}
