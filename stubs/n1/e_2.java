// Stand-in for the QR library's writer exception under its obfuscated name: carries zxing's WriterException as its cause.
// It is unchecked because LanleliaWeb catches it around a block whose inner catch already takes every Exception, which javac
// accepts only for an unchecked type (zxing's own WriterException is checked and final).
package n1;

public final class e_2 extends RuntimeException {

    public e_2(Throwable cause) {
        super(cause);
    }
}
