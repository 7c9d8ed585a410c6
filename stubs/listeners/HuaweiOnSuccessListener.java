// Stand-in for Huawei's task success listener, under the second name the app imports: the same type as task.HuaweiOnSuccessListener.
package listeners;

public interface HuaweiOnSuccessListener extends task.HuaweiOnSuccessListener {
}
