// Stand-in for Huawei's task type (HMS tasks). It is also B1.e_2, the same type under its obfuscated name.
package task;

public abstract class HuaweiTask extends B1.e_2 {

    @Override
    public abstract HuaweiTask addOnFailureListener(HuaweiOnFailureListener listener);

    @Override
    public abstract HuaweiTask addOnSuccessListener(HuaweiOnSuccessListener listener);

    public abstract Exception getException();

    public abstract boolean isSuccessful();

    public abstract Object getResult();
}
