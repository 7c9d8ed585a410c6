// Stand-in for Huawei's location SDK router status entity: only the members this app's folded library code calls.
package com.huawei.location.router.entity;

public class StatusInfo {
    public final int statusCode;
    public final int errorCode;
    public final String errorReason;

    public StatusInfo(int statusCode, int errorCode, String errorReason) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }
}
