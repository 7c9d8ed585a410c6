// Stand-in for Huawei's task under its obfuscated name (HMS tasks): b adds a success listener, a a failure listener. task.HuaweiTask extends it.
package B1;

import task.HuaweiOnFailureListener;
import task.HuaweiOnSuccessListener;

public abstract class e_2 {

    public abstract e_2 addOnSuccessListener(HuaweiOnSuccessListener listener);

    public abstract e_2 addOnFailureListener(HuaweiOnFailureListener listener);

    public final e_2 b(HuaweiOnSuccessListener listener) {
        return addOnSuccessListener(listener);
    }

    public final e_2 a(HuaweiOnFailureListener listener) {
        return addOnFailureListener(listener);
    }
}
