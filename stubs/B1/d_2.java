// Stand-in for Huawei's task success listener under its obfuscated name (HMS tasks).
package B1;

public interface d_2 extends task.HuaweiOnSuccessListener {
}
