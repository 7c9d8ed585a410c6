// Stand-in for a renamed helper of Huawei's credential SDK: only the members this app's folded library code calls.
package common;

public final class ExceptionMessages {
    private ExceptionMessages() {
    }

    /** A copy of the bytes; null stays null. */
    public static byte[] copyBytes(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }
}
