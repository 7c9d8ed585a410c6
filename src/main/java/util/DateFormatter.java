/*
 * Converts between app values and the byte fields of frames. Encoding goes through toBytes and
 * decoding through toText, and extractField cuts one field out of a delimited frame. Dates are
 * offsets in whole seconds from referenceTime in both directions, so encoding and then decoding
 * round-trips a date to the second.
 */
package util;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The frame layer's byte and date helpers, and the display formats of dates.
 * On the wire, text is ISO-8859-1, numbers are their decimal digits as text, and a date is the
 * number of seconds since referenceTime (1 January 2000, UTC). Fields are counted from 1.
 */
public final class DateFormatter {

	/** 2000-01-01T00:00:00Z: dates after it are real dates, Date(0) stands for "not set". */
	public static final long referenceTime = 946684800000L;
	/** The device clock is not set while it is before this date. */
	public static final Date minimumValidDate = new Date(referenceTime);

	public static String format(Date date) {
		// A new SimpleDateFormat is made on each call, since that class is not thread-safe and
		// these methods are static.
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.FRANCE).format(date);
	}

	public static String formatDateTime(Date date) {
		return format(date);
	}

	/** Day and time of a mission's step; empty for a time not set, Date(0). */
	public static String formatDate(Date date) {
		// date must not be null here, unlike in dateToBytes.
		return date.getTime() == 0 ? "" : new SimpleDateFormat("dd/MM HH:mm", Locale.FRANCE).format(date);
	}

	public static byte[] toBytes(String text) {
		return text.getBytes(StandardCharsets.ISO_8859_1);
	}

	public static byte[] stringToBytes(String text) {
		return toBytes(text);
	}

	public static byte[] intToBytes(int value) {
		return toBytes(Integer.toString(value));
	}

	/** A date that is not set (null, or Date(0) as the app keeps it) gives an empty field. */
	public static byte[] dateToBytes(Date date) {
		// Example: 2000-01-01T00:01:40Z is 100 000 ms after referenceTime and gives the bytes
		// "100", with the milliseconds dropped by integer division. Dates before referenceTime
		// give negative text, and the division rounds toward zero.
		return date == null || date.getTime() == 0 ? new byte[0] : toBytes(Long.toString((date.getTime() - referenceTime) / 1000L));
	}

	public static Date toDate(int seconds) {
		// seconds * 1000L is widened to long first, so large int counts do not overflow.
		return new Date(referenceTime + seconds * 1000L);
	}

	public static Date parseDate(String seconds) {
		// Throws NumberFormatException on empty or non-digit text; toNumberText trims the spaces
		// first.
		return new Date(referenceTime + Long.parseLong(seconds) * 1000L);
	}

	public static String toText(byte[] bytes) {
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}

	/** The digits of a numeric field, an empty string for an empty field. */
	public static String toNumberText(byte[] bytes) {
		return toText(bytes).trim();
	}

	/** Field n (from 1) of data split on delimiter; an empty array when data has fewer fields. */
	public static byte[] extractField(byte[] data, int n, char delimiter) {
		// Example: data "a|bc|d", n 2, '|': the loop moves start past the first '|' to index 2,
		// then end stops at the next '|', giving "bc". n 1 or less gives the first field, n 4
		// gives an empty array, and an empty field between two delimiters is also empty.
		int start = 0;
		for (int field = 1; field < n; field++) {
			while (start < data.length && data[start] != (byte) delimiter) {
				start++;
			}
			if (start >= data.length) {
				return new byte[0];
			}
			start++;
		}
		int end = start;
		while (end < data.length && data[end] != (byte) delimiter) {
			end++;
		}
		return Arrays.copyOfRange(data, start, end);
	}

	/** One byte: the sum of the bytes, modulo 256. */
	public static byte checksum(byte[] bytes) {
		int sum = 0;
		for (byte b : bytes) {
			// Bytes are signed, so values above 127 add as negatives; keeping the low 8 bits gives
			// the same result as an unsigned sum modulo 256. Example: 200 and 100 give -56 + 100 =
			// 44, which is 300 mod 256.
			sum += b;
		}
		return (byte) sum;
	}

	public static byte[] head(byte[] bytes, int length) {
		// Zero-padded when length exceeds bytes.length, and truncated when it is shorter.
		return Arrays.copyOf(bytes, length);
	}

	public static byte[] copyBytes(byte[] bytes, int length) {
		return head(bytes, length);
	}

	public static byte[] tail(byte[] bytes, int from) {
		return Arrays.copyOfRange(bytes, from, bytes.length);
	}

	public static byte[] concat(byte[] first, int firstLength, byte[] second, int secondLength) {
		// first is cut or zero-padded to firstLength, then the first secondLength bytes of second
		// follow it; a secondLength beyond second.length throws.
		byte[] result = Arrays.copyOf(first, firstLength + secondLength);
		System.arraycopy(second, 0, result, firstLength, secondLength);
		return result;
	}
}
