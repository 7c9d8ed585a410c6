package app.util;

import app.core.ComponentHolder;

/**
 * 网络请求回调
 */
public abstract class ResponseCallback {
    /**
     * 请求成功回调
     *
     * @param response [ComponentHolder]
     */
    public abstract void onSuccess(ComponentHolder response);

    /**
     * 请求失败回调
     *
     * @param throwable 异常信息
     */
    public abstract void onFailure(Throwable throwable);
}
