// Stand-in for Huawei's task completion listener (HMS tasks).
package task;

public interface OnCompleteListener {
    void onComplete(HuaweiTask task);
}
