// Stand-in for Huawei's task success listener (HMS tasks): called with the task's result.
package task;

public interface HuaweiOnSuccessListener {
    void onSuccess(Object result);
}
