// Stand-in for Google Play services' task failure listener (OnFailureListener) under its obfuscated name.
package L0;

public interface e_2 {
    void onFailure(Exception exception);
}
