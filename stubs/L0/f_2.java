// Stand-in for Google Play services' task success listener (OnSuccessListener) under its obfuscated name.
package L0;

public interface f_2 {
    void onSuccess(Object result);
}
