/*
 * Routes each received frame by its first byte, the frame type, and stores accepted data through
 * DataStore.addDataReceived. Types 0-4 store everything after the type byte with source 1. Types
 * 150-199 carry a header that validateFrame checks before the payload is stored with source 3.
 * Type 254 is a ping reply that marks the protocol connected. Any other type is ignored, and every
 * failure is only printed.
 */
package com.lornevel.socket;

import android.util.Log;
import app.storage.DataStore;
import util.AppContext;
import util.DateFormatter;

public final class FrameParser {
    public static final String TAG = FrameParser.class.toString();
    public static final FrameParser INSTANCE = new FrameParser();

    /**
     * Compares the header checksum over bytes 0-2 and the payload checksum over bytes 7 onward,
     * each masked to 0-255 to match the unsigned received bytes. Any mismatch, or a mobile id that
     * is not positive, logs and returns false.
     */
    public static boolean validateFrame(final byte[] array,
                                        final int idMobile,
                                        final int headerCrc,
                                        final int payloadCrc
    ) {
        if (idMobile <= 0) {
            Log.e(FrameParser.TAG, "Erreur Protocole : IdMobile incorrect -> " + idMobile);
            return false;
        }
        byte[] payload;
        try {
            payload = DateFormatter.tail(array, 7);
        } catch (Exception ex) {
            payload = new byte[]{'\b'};
        }
        final int expectedHead = DateFormatter.checksum(DateFormatter.head(array, 3)) & 0xFF;
        if (headerCrc != expectedHead) {
            Log.e(FrameParser.TAG,
                    "Erreur Protocole : codage entete -> recu : " + headerCrc
                            + " attendu : " + expectedHead);
            return false;
        }
        final int expectedPayload = DateFormatter.checksum(payload) & 0xFF;
        if (payloadCrc != expectedPayload) {
            Log.e(FrameParser.TAG,
                    "Erreur Protocole : codage contenu -> recu : " + payloadCrc
                            + " attendu : " + expectedPayload);
            return false;
        }
        return true;
    }

    // Types 150-199 carry a header: bytes 1-2 mobile id, 3 header checksum,
    // 4 payload checksum, 5 message id; the payload starts at byte 7.
    public final synchronized void dispatchFrame(byte[] array) {
        int type = array[0] & 0xFF;

        try {
            if (type >= 0 && type < 5) {
                final byte[] data = DateFormatter.tail(array, 1);
                AppContext.getStorage();
                DataStore.getInstance().addDataReceived(1, 0, 0, type, data);
            } else if (type >= 150 && type < 200) {
                Log.w(FrameParser.TAG, "E_typeTrame : " + type);
                int idMobile = 0;
                // The mobile id is little-endian: byte 2 is the high byte and byte 1 the low. For
                // example, bytes 0x34 then 0x12 give 0x1234 = 4660.
                for (int i = 2; i >= 1; --i) {
                    idMobile = idMobile * 256 + (array[i] & 0xFF);
                }
                final int headerCrc = array[3] & 0xFF;
                final int payloadCrc = array[4] & 0xFF;
                final int messageId = array[5] & 0xFF;
                final byte[] payload = DateFormatter.tail(array, 7);

                if (!validateFrame(array, idMobile, headerCrc, payloadCrc)) {
                    // Thrown only to reach the catch below, which prints it, so the frame is not
                    // stored.
                    throw new Exception("CRC ERROR");
                }
                AppContext.getStorage();
                DataStore.getInstance().addDataReceived(3, idMobile, messageId, type, payload);
            } else if (type == 254) {
                Log.w(FrameParser.TAG, "ping ok");
                LornevelProtocol.instance.setConnected(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
