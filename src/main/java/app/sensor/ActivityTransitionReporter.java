package app.sensor;

import app.activity.TransitionCallback;
import app.logging.LogUtil;

import com.huawei.location.activity.RiemannSoftArService;

import java.util.List;

public final class ActivityTransitionReporter {
    public TransitionCallback callback;
    public int lastInOut;
    public int lastStatus;
    public List records;
    public int maxRetries;
    public int maxWindow;
    public int minWindow;
    public int retryCount;
    public int status;

    /**
     * The log shows the field this.status, not the status argument. Both arguments are forwarded
     * unchanged to the RiemannSoftArService singleton.
     */
    public final void reportStatus(int status, int inOrOut) {
        LogUtil.info("ATProvider", "report \uff01  statu is : " + this.status + " inOrOut is : " + inOrOut);
        RiemannSoftArService.getInstance().onStatusChanged(status, inOrOut);
    }
}
