// Stand-in for Huawei's task failure listener under its obfuscated name (HMS tasks).
package B1;

public interface c_2 extends task.HuaweiOnFailureListener {
}
