/*
 * Static byte helpers: an SDK-level check, 32-bit integer writes and reads at an offset in either
 * byte order, bit-packing of location metrics into a fixed 21-byte record, and an HTTP method
 * test. Each read undoes the write of the same byte order, and every offset must leave four bytes
 * before the array end.
 */
package app.util;

import android.os.Build;

import app.common.DateFormatter;

import java.util.Date;

/**
 * 类型转换工具类
 */
public abstract class ByteUtils {
    /**
     * 手机系统版本是否是7.0或更高版本
     *
     * @return true表示是7.0或更高版本；false表示不是
     */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 编码部分
     *
     * @param bArray bArray
     * @param value value
     * @param offset offset
     */
    public static void writeIntBigEndian(byte[] bArray, int value, int offset) {
        // Writes the most significant byte first, so 0x01020304 at offset 0 gives bytes 01 02 03
        // 04, while the little-endian writer below gives 04 03 02 01.
        bArray[offset] = (byte) (value >>> 24);
        bArray[offset + 1] = (byte) (value >>> 16);
        bArray[offset + 2] = (byte) (value >>> 8);
        bArray[offset + 3] = (byte) value;
    }

    /**
     * 编码部分
     *
     * @param bArray bArray
     * @param value value
     * @param offset offset
     */
    public static void writeIntLittleEndian(byte[] bArray, int value, int offset) {
        bArray[offset] = (byte) value;
        bArray[offset + 1] = (byte) (value >>> 8);
        bArray[offset + 2] = (byte) (value >>> 16);
        bArray[offset + 3] = (byte) (value >>> 24);
    }

    /**
     * 解码部分
     *
     * @param bArray bArray
     * @param offset offset
     * @return 解码结果
     */
    public static int readIntLittleEndian(byte[] bArray, int offset) {
        // The lower three bytes are masked to stop sign extension, so bytes FF 00 00 00 read as
        // 255, not -1. The top byte needs no mask because shifting it by 24 pushes the extended
        // bits out.
        return (bArray[offset] & 0xff)
                | ((bArray[offset + 1] & 0xff) << 8)
                | ((bArray[offset + 2] & 0xff) << 16)
                | (bArray[offset + 3] << 24);
    }

    /**
     * 解码部分
     *
     * @param bArray bArray
     * @param offset offset
     * @return 解码结果
     */
    public static int readIntBigEndian(byte[] bArray, int offset) {
        return (bArray[offset] << 24)
                | ((bArray[offset + 1] & 0xff) << 16)
                | ((bArray[offset + 2] & 0xff) << 8)
                | (bArray[offset + 3] & 0xff);
    }

    /**
     * Encode数据
     *
     * @param metrics 位置度量
     * @return 编码数据
     */
    public static byte[] encodeLocationRecord(Metrics metrics) {
        final int timestampMs = DateFormatter.toPackedInt(new Date());

        final int x1 = metrics.mode;
        final int x2 = DateFormatter.toPackedInt(metrics.date);
        final int x3 = metrics.latitudeFlag;

        // Degrees are scaled to millionths and truncated toward zero, so 12.5 becomes 12500000,
        // and only its low 27 bits are stored.
        final int x4 = (int) (metrics.latitude * 1e6);
        final int x5 = metrics.longitudeFlag;

        final int x6 = (int) (metrics.longitude * 1e6);
        // Rescales 0-359 onto 0-255 to fit eight bits; for example, 180 gives 127.85, which is
        // truncated to 127.
        final double mappedBearing = metrics.bearing * 255.0 / 359.0;
        final int x7 = (int) mappedBearing;
        final int x8 = metrics.quality;

        final float mappedSpeed = (float) 0.0 * 0xffffff / 255;
        final int x9 = (int) mappedSpeed;

        // Clamped to 0-31 so it fits its five bits, so 40 becomes 31 and -2 becomes 0.
        final int x10 =
                Math.max(Math.min(31, metrics.count), 0);
        // Fields are packed low bits first across byte boundaries: bytes 0-3 keep 29 bits of the
        // time, and byte 4 leaves bits 0-1 zero, puts x1 in bits 2-5 and starts the 29-bit x2,
        // which ends in byte 8 beside the x3 bit. x4 spans 27 bits up to byte 11, whose top bit is
        // x5, then x6 takes 28 bits, x7 and x8 eight each, x9 23, and x10 the top five bits of
        // byte 20.
        final byte[] encodedMetrics =
                new byte[] {
                        (byte) (timestampMs & 0xff),
                        (byte) ((timestampMs >> 8) & 0xff),
                        (byte) ((timestampMs >> 16) & 0xff),
                        (byte) ((timestampMs >> 24) & 0x1f),
                        (byte) (((x1 & 0xf) << 2) + ((x2 & 0x3) << 6)),
                        (byte) ((x2 >> 2) & 0xff),
                        (byte) ((x2 >> 10) & 0xff),
                        (byte) ((x2 >> 18) & 0xff),
                        (byte) (((x2 >> 26) & 0x7) + ((x3 & 0x1) << 3) + ((x4 & 0xf) << 4)),
                        (byte) ((x4 >> 4) & 0xff),
                        (byte) ((x4 >> 12) & 0xff),
                        (byte) (((x4 >> 20) & 0x7f) + ((x5 & 0x1) << 7)),
                        (byte) (x6 & 0xff),
                        (byte) ((x6 >> 8) & 0xff),
                        (byte) ((x6 >> 16) & 0xff),
                        (byte) (((x6 >> 24) & 0xf) + ((x7 & 0xf) << 4)),
                        (byte) (((x7 >> 4) & 0xf) + ((x8 & 0xf) << 4)),
                        (byte) (((x8 >> 4) & 0xf) + ((x9 & 0xf) << 4)),
                        (byte) ((x9 >> 4) & 0xff),
                        (byte) ((x9 >> 12) & 0xff),
                        (byte) (((x9 >> 20) & 0x7) + ((x10 & 0x1f) << 3))
                };
        return encodedMetrics;
    }

    /**
     * 是否是非安全接口
     *
     * @param method 请求方法
     * @return true表示是，false表示不是
     *
     * @throws NullPointerException if method is null.
     */
    public static boolean isUnsafeMethod(String method) {
        // The match is exact and case-sensitive, so "get" returns true.
        return !method.equals("GET") && !method.equals("HEAD");
    }
}
