// Stand-in for the QR library's code writer under its obfuscated name: h(contents, format) encodes through zxing's QRCodeWriter.
package Y0;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import n1.a_2;
import p1.b_2;

public final class e_2 {
    /** Width and height of the matrix, in pixels; zxing scales the code up to fill it. */
    public static final int SIZE = 500;

    /** The caller passes 18; this stand-in has one writer, so the value selects nothing. */
    public e_2(int kind) {
    }

    public b_2 h(String contents, a_2 format) throws n1.e_2 {
        try {
            return new b_2(new QRCodeWriter().encode(contents, format.format, SIZE, SIZE));
        } catch (WriterException e) {
            throw new n1.e_2(e);
        }
    }
}
