// Stand-in for Huawei's task failure listener (HMS tasks): called with the task's exception.
package task;

public interface HuaweiOnFailureListener {
    void onFailure(Exception exception);
}
