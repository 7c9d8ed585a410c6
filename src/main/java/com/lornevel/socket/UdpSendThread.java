/*
 * Drains the DataToSend table over UDP, one frame per one-second pass, and keeps the link alive
 * with pings. run first waits for a server address. Each pass then picks the pending frame, unless
 * the application is busy, and otherwise the first frame of priority 0, then 1, then 2. sendPacket
 * builds a 6-byte header, assigns a message id and stamps the row, then sendDatagram tries the
 * shared socket. LornevelProtocol's socket and its sent and received dates are shared with
 * UdpReceiveThread.
 */
package com.lornevel.socket;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import app.storage.DataStore;
import app.format.JsonMath;
import com.lornevel.lanlelia.LanleliaApplication;
import util.AppContext;
import util.DateFormatter;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Date;

public final class UdpSendThread extends Thread {

    public boolean running;
    /**
     * The message id wraps from 255 back to 1. Whenever it equals 1, it is reloaded as one past the
     * highest IdMessage in DataToSend, so a kept row's id is not given again.
     */
    public int sequenceNumber;

    /**
     * Header layout: bytes 0-1 hold the mobile id, low byte first, byte 2 the type, byte 3 the
     * checksum of bytes 0-2, byte 4 the payload checksum and byte 5 the message id. The payload
     * follows from byte 6, and only the low 16 bits of the mobile id are sent.
     */
    public final void sendPacket(final OutgoingFrame frame) {
        final int mobileId = LornevelProtocol.mobileId;
        // Without a mobile id, only type 152 frames go out; any other frame returns without
        // touching its row.
        if (mobileId == 0 && frame.type != 152) {
            return;
        }
        final byte[] buffer = new byte[6];
        buffer[0] = (byte)(mobileId & 0xFF);
        buffer[1] = (byte)((mobileId & 0xFF00) >> 8);
        buffer[2] = (byte)frame.type;
        buffer[3] = DateFormatter.checksum(DateFormatter.head(buffer, 3));
        final byte[] payload = frame.data;
        try {
            buffer[4] = DateFormatter.checksum(payload);
        }
        catch (Exception ex) {
            // If taking the payload checksum throws, 0 is sent in its place.
            buffer[4] = 0;
        }
        final long id = frame.rowId;
        int messageId;
        // A frame messageId of 0 means no id has been given yet. A nonzero id is reused, so a
        // resent row keeps its id.
        if (frame.messageId == 0) {
            if (this.sequenceNumber == 1) {
                AppContext.getStorage();
                final DataStore instance = DataStore.getInstance();
                messageId = 1;
                try {
                    // Sorted by IdMessage descending, so the first row holds the highest id. For
                    // example, a highest id of 254 gives 255, and 255 gives 256, which is reset to
                    // 1 below.
                    final Cursor query = instance.database.query("DataToSend", new String[] { "IdMessage" }, "", new String[0], "", "", "IdMessage DESC");
                    if (query.getCount() > 0) {
                        query.moveToFirst();
                        messageId = query.getInt(query.getColumnIndex("IdMessage")) + 1;
                    }
                    query.close();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                // An empty table restarts numbering at 1, and one past 255 wraps to 1.
                if (messageId > 255) {
                    messageId = 1;
                }
                this.sequenceNumber = messageId;
            }
            messageId = this.sequenceNumber;
            buffer[5] = (byte)(messageId & 0xFF);
            // After 255 the counter wraps to 1, which makes the next new frame query the table
            // again.
            if (++this.sequenceNumber > 255) {
                this.sequenceNumber = 1;
            }
        }
        else {
            messageId = frame.messageId;
            buffer[5] = (byte)(messageId & 0xFF);
        }
        final byte[] datagram = DateFormatter.concat(buffer, buffer.length, payload, payload.length);
        // The row takes its id, and DHSent 60 s ahead, before it is sent: the server's acknowledgement
        // deletes it by that id and may come back before sendDatagram returns. The row is kept until
        // then, but for priority 0 (acknowledgements and connection requests) sent successfully,
        // which is deleted at once.
        {
            AppContext.getStorage();
            final DataStore store = DataStore.getInstance();
            final String[] whereArgs = { JsonMath.concatLong("", id) };
            final ContentValues contentValues = new ContentValues();
            contentValues.put("IdMessage", messageId);
            contentValues.put("DHSent", new Date().getTime() + 60000L);
            try {
                store.database.update("DataToSend", contentValues, "_id=?", whereArgs);
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        final boolean send = this.sendDatagram(datagram);
        if (frame.priority == 0 && send) {
            AppContext.getStorage();
            DataStore.getInstance().database.delete("DataToSend", "_id=?", new String[] { JsonMath.concatLong("", id) });
        }
    }


    /**
     * Makes up to three attempts, and each failure or null socket calls openSocket before the next
     * try. Returns true on the first successful send, after stamping lastSentDate, and false when
     * all three attempts fail.
     */
    public final boolean sendDatagram(final byte[] array) {
        int i = 0;
        while (i < 3) {
            try {
                LornevelProtocol.instance.resolveServerAddress().getHostAddress();
                final DatagramPacket datagramPacket = new DatagramPacket(array, array.length, LornevelProtocol.instance.resolveServerAddress(), LornevelProtocol.instance.serverPort);
                final LornevelProtocol instance = LornevelProtocol.instance;
                final DatagramSocket socket = instance.socket;
                if (socket != null) {
                    socket.send(datagramPacket);
                    LornevelProtocol.instance.lastSentDate = new Date();
                    return true;
                }
                instance.openSocket();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                LornevelProtocol.instance.openSocket();
            }
            ++i;
        }
        return false;
    }

    public final void sendPing() {
        final byte[] array = new byte[6];
        try {
            final int mobileId = LornevelProtocol.mobileId;
            array[0] = (byte) (mobileId & 0xFF);
            array[1] = (byte) ((mobileId & 0xFF00) >> 8);
            // -2 is the byte 0xFE, type 254, which FrameParser treats as a ping reply. The ping
            // has no payload, so its payload checksum and message id are 0.
            array[2] = -2;
            array[3] = DateFormatter.checksum(DateFormatter.head(array, 3));
            array[4] = (array[5] = 0);
            Log.i("GROM", "SEND PING lastsend :" + LornevelProtocol.instance.lastSentDate.toString() + " last receive : " + LornevelProtocol.instance.lastReceivedDate.toString());

            this.sendDatagram(array);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void run() {
        // Wait for the server address, backing off up to 60 seconds between checks.
        int delay = 5;
        while (this.running && LornevelProtocol.instance.resolveServerAddress() == null) {
            try {
                for (int i = 0; i < delay; i++) {
                    Thread.sleep(1000L);
                    if (!this.running) {
                        return;
                    }
                }
                // The waits grow 5, 10, 15 seconds and so on, capped at 60. running is checked
                // every second, so a stop ends the wait within a second.
                delay = Math.min(60, delay + 5);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        while (this.running) {
            try {
                // After 120 s with nothing received, the link is marked down before
                // checkConnection is asked.
                if (new Date().getTime() - LornevelProtocol.instance.lastReceivedDate.getTime() > 120000L) {
                    LornevelProtocol.instance.setConnected(false);
                }
                if (LornevelProtocol.instance.checkConnection()) {
                    // While the application is busy, the pending frame is skipped and only the
                    // priority lists are tried.
                    OutgoingFrame frame = null;
                    if (!LanleliaApplication.getInstance().isBusy()) {
                        AppContext.getStorage();
                        frame = DataStore.getInstance().getFirstPendingFrame();
                    }
                    if (frame == null) {
                        AppContext.getStorage();
                        frame = DataStore.getInstance().getFirstByPriority(0);
                    }
                    if (frame == null) {
                        AppContext.getStorage();
                        frame = DataStore.getInstance().getFirstByPriority(1);
                    }
                    if (frame == null) {
                        AppContext.getStorage();
                        frame = DataStore.getInstance().getFirstByPriority(2);
                    }
                    if (frame != null) {
                        this.sendPacket(frame);
                    }
                    // While connected, a ping goes out only after 70 s without receiving and 60 s
                    // without sending. For example, a last receive 75 s ago and a last send 30 s
                    // ago send nothing.
                    if (new Date().getTime() - LornevelProtocol.instance.lastReceivedDate.getTime() >= 70000L) {
                        if (new Date().getTime() - LornevelProtocol.instance.lastSentDate.getTime() >= 60000L) {
                            Log.i("GROM", "last receive >= 70000 et last send >= 60000");
                            this.sendPing();
                        }
                    }
                }
                else {
                    // When not connected, no frames are taken, and a ping after every 60 s of send
                    // silence is the only traffic.
                    if (new Date().getTime() - LornevelProtocol.instance.lastSentDate.getTime() >= 60000L) {
                        Log.i("GROM", "last send >= 60000");
                        this.sendPing();
                    }
                }
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
            try {
                Thread.sleep(1000L);
            }
            catch (Exception ex3) {
                ex3.printStackTrace();
            }
        }
    }
}
