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

    /**
     * The message id wraps from 255 back to 1. Whenever it equals 1, it is reloaded as one past the
     * highest IdMessage in DataToSend, so a kept row's id is not given again.
     */
    public boolean running;
    public int sequenceNumber;

    /**
     * Header layout: bytes 0-1 are the mobile id (low byte, then high), 2 the type, 3 the checksum
     * of bytes 0-2, 4 the payload checksum and 5 the message id. The payload starts at byte 6.
     */
    public final void sendPacket(final OutgoingFrame frame) {
        final int mobileId = LornevelProtocol.mobileId;
        // Until a mobile id is known, only type 152 frames are sent.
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
            // If the checksum throws, 0 is sent as the payload checksum.
            buffer[4] = 0;
        }
        final long id = frame.rowId;
        int n;
        if (frame.messageId == 0) {
            if (this.sequenceNumber == 1) {
                AppContext.getStorage();
                final DataStore instance = DataStore.getInstance();
                n = 1;
                try {
                    final Cursor query = instance.database.query("DataToSend", new String[] { "IdMessage" }, "", new String[0], "", "", "IdMessage DESC");
                    if (query.getCount() > 0) {
                        query.moveToFirst();
                        n = query.getInt(query.getColumnIndex("IdMessage")) + 1;
                    }
                    query.close();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                // An empty table restarts numbering at 1, and one past 255 wraps to 1.
                if (n > 255) {
                    n = 1;
                }
                this.sequenceNumber = n;
            }
            n = this.sequenceNumber;
            buffer[5] = (byte)(n & 0xFF);
            int sequenceNumber;
            // For example, 255 is followed by 1, so 0 is never produced by this counter.
            if ((sequenceNumber = this.sequenceNumber + 1) > 255) {
                sequenceNumber = 1;
            }
            this.sequenceNumber = sequenceNumber;
        }
        else {
            // A frame that already has an id keeps it when it is sent again.
            n = frame.messageId;
            buffer[5] = (byte)(n & 0xFF);
        }
        final byte[] datagram = DateFormatter.concat(buffer, buffer.length, payload, payload.length);
        // The row takes its id, and DHSent 60 s ahead, before it is sent: the server's acknowledgement
        // deletes it by that id and may come back before sendDatagram returns. The row is kept until
        // then, but for priority 0 (acknowledgements and connection requests) sent successfully,
        // which is deleted at once.
        {
            AppContext.getStorage();
            final DataStore instance3 = DataStore.getInstance();
            final String[] whereArgs2 = { JsonMath.concatLong("", id) };
            final ContentValues contentValues = new ContentValues();
            contentValues.put("IdMessage", n);
            contentValues.put("DHSent", new Date().getTime() + 60000L);
            try {
                instance3.database.update("DataToSend", contentValues, "_id=?", whereArgs2);
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        final boolean send = this.sendDatagram(datagram);
        if (frame.priority == 0 && send) {
            AppContext.getStorage();
            final DataStore instance2 = DataStore.getInstance();
            final String[] whereArgs = { JsonMath.concatLong("", id) };
            instance2.database.delete("DataToSend", "_id=?", whereArgs);
        }
    }


    /**
     * Makes up to three attempts and reopens the socket after each failure or when the socket is
     * missing. On success it returns true and updates lastSentDate.
     */
    public final boolean sendDatagram(final byte[] array) {
        int i = 0;
        while (i < 3) {
            try {
                LornevelProtocol.instance.resolveServerAddress().getHostAddress();
                final int port = LornevelProtocol.instance.serverPort;
                final DatagramPacket datagramPacket = new DatagramPacket(array, array.length, LornevelProtocol.instance.resolveServerAddress(), LornevelProtocol.instance.serverPort);
                final LornevelProtocol instance = LornevelProtocol.instance;
                final DatagramSocket socket = instance.socket;
                if (socket != null) {
                    socket.send(datagramPacket);
                    final LornevelProtocol instance2 = LornevelProtocol.instance;
                    instance2.lastSentDate = new Date();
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
        while (true) {
            try {
                array[1] = (byte) (array[0] = 0);
                final int mobileId = LornevelProtocol.mobileId;
                array[0] = (byte) (mobileId & 0xFF);
                array[1] = (byte) ((mobileId & 0xFF00) >> 8);
                // -2 is type 254, which the receiver treats as the ping reply. The ping has no
                // payload, and its checksum and message id are 0.
                array[2] = -2;
                array[3] = DateFormatter.checksum(DateFormatter.head(array, 3));
                array[4] = (array[5] = 0);
                // Both dates must be non-null. An exception here aborts this ping.
                Log.i("GROM", "SEND PING lastsend :" + LornevelProtocol.instance.lastSentDate.toString() + " last receive : " + LornevelProtocol.instance.lastReceivedDate.toString());

                this.sendDatagram(array);
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
            return;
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
                delay = Math.min(60, delay + 5);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        while (this.running) {
            try {
                final LornevelProtocol instance = LornevelProtocol.instance;
                // After 120 s without any datagram, the connection is marked as lost.
                if (new Date().getTime() - instance.lastReceivedDate.getTime() > 120000L) {
                    LornevelProtocol.instance.setConnected(false);
                }
                if (LornevelProtocol.instance.checkConnection()) {
                    // Frames are tried in this order: the pending frame (skipped while the app is
                    // busy), then priorities 0, 1 and 2. At most one frame is sent per 1 s tick.
                    OutgoingFrame firstPendingFrame = null;
                    if (!LanleliaApplication.getInstance().isBusy()) {
                        AppContext.getStorage();
                        firstPendingFrame = DataStore.getInstance().getFirstPendingFrame();
                    }
                    OutgoingFrame firstByPriority = firstPendingFrame;
                    if (firstPendingFrame == null) {
                        AppContext.getStorage();
                        firstByPriority = DataStore.getInstance().getFirstByPriority(0);
                    }
                    OutgoingFrame firstByPriority2 = firstByPriority;
                    if (firstByPriority == null) {
                        AppContext.getStorage();
                        firstByPriority2 = DataStore.getInstance().getFirstByPriority(1);
                    }
                    OutgoingFrame firstByPriority3 = firstByPriority2;
                    if (firstByPriority2 == null) {
                        AppContext.getStorage();
                        firstByPriority3 = DataStore.getInstance().getFirstByPriority(2);
                    }
                    if (firstByPriority3 != null) {
                        this.sendPacket(firstByPriority3);
                    }
                    final LornevelProtocol instance2 = LornevelProtocol.instance;
                    // While connected, a ping goes out only after 70 s without receiving and 60 s
                    // without sending.
                    if (new Date().getTime() - instance2.lastReceivedDate.getTime() >= 70000L) {
                        final LornevelProtocol instance3 = LornevelProtocol.instance;
                        if (new Date().getTime() - instance3.lastSentDate.getTime() >= 60000L) {
                            Log.i("GROM", "last receive >= 70000 et last send >= 60000");
                            this.sendPing();
                        }
                    }
                }
                else {
                    final LornevelProtocol instance4 = LornevelProtocol.instance;
                    // While disconnected, a ping is sent after 60 s without any outgoing datagram.
                    if (new Date().getTime() - instance4.lastSentDate.getTime() >= 60000L) {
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
