/*
 * Compares two objects in the way picked by kind: byte arrays by length and then by signed
 * content, a0_2 values through b0_2.c or b0_2.d, strings from index 4 on, or, for any other kind,
 * strings in natural order.
 */
package app.tasks;

import com.huawei.hms.locationSdk.a0_2;
import com.huawei.hms.locationSdk.b0_2;

import java.util.Comparator;

public final class KindComparator implements Comparator {
    // Type.
    public final int kind;

    // Constructor.
    public KindComparator(int i) { kind = i; }

    // Main method.
    @Override public int compare(Object o1, Object o2)
    {
        switch(kind) {
            case 0:
                byte[] array1 = (byte[]) o1;
                byte[] array2 = (byte[]) o2;
                if (array1.length != array2.length) {
                    return array1.length - array2.length;
                }

                for (int i = 0; i < array1.length; i++) {
                    if (array1[i] != array2[i]) {
                        // Bytes are compared signed: {1, 2} against {1, -1} returns 2 - (-1) = 3,
                        // so {1, -1} sorts first.
                        return array1[i] - array2[i];
                    }
                }

                return 0;
            case 1:
                return b0_2.c((a0_2) o1, (a0_2) o2);
            case 2:
                return b0_2.d((a0_2) o1, (a0_2) o2);
            case 3:
                String a = (String) o1;
                String b = (String) o2;
                int min = Math.min(a.length(), b.length());
                // The first four characters are skipped: "abcdX1" against "zzzzX0" returns 1
                // because '1' > '0'.
                for (int i = 4; i < min; i++) {
                    char ca = a.charAt(i);
                    char cb = b.charAt(i);
                    if (ca != cb) {
                        return ca >= cb ? 1 : -1;
                    }
                }

                int lenA = a.length();
                int lenB = b.length();
                if (lenA == lenB) {
                    return 0;
                }

                // When the compared part matches, the longer string sorts after.
                return lenA >= lenB ? 1 : -1;
            default:
                return ((String) o1).compareTo((String) o2);
        }
    }
}
