// Stand-in for the QR library's barcode-format enum under its obfuscated name: each constant hands on to zxing's BarcodeFormat.
package n1;

import com.google.zxing.BarcodeFormat;

public enum a_2 {
    QR_CODE(BarcodeFormat.QR_CODE);

    public final BarcodeFormat format;

    a_2(BarcodeFormat format) {
        this.format = format;
    }
}
