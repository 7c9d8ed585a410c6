// Stand-in for the QR library's bit matrix under its obfuscated name: a = width, b = height, a(x, y) = the module at x, y,
// read from zxing's BitMatrix.
package p1;

import com.google.zxing.common.BitMatrix;

public final class b_2 {
    public final int a;
    public final int b;
    private final BitMatrix matrix;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
        this.a = matrix.getWidth();
        this.b = matrix.getHeight();
    }

    public boolean a(int x, int y) {
        return matrix.get(x, y);
    }
}
