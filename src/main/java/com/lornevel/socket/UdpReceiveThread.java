/*
 * Receives UDP datagrams on LornevelProtocol's shared socket in a loop and passes each one,
 * trimmed to its received length, to FrameParser.dispatchFrame. A missing socket is opened before
 * each receive. Any error other than a receive timeout reopens the socket, and the loop keeps
 * going until running is cleared.
 */
package com.lornevel.socket;

import android.util.Log;
import util.DateFormatter;

import java.net.DatagramPacket;
import java.net.SocketTimeoutException;
import java.util.Date;

public final class UdpReceiveThread extends Thread {
    public static final String TAG = UdpReceiveThread.class.toString();

    public boolean running;
    public DatagramPacket packet;

    @Override
    public final void run() {
        while (this.running) {
            try {
                // DatagramPacket cuts any datagram longer than 4096 bytes down to this buffer.
                byte[] buffer = new byte[4096];

                if (LornevelProtocol.instance.socket == null) {
                    Log.i(UdpReceiveThread.TAG, "RESET SOCKET");
                    LornevelProtocol.instance.openSocket();
                }

                if (LornevelProtocol.instance.socket != null) {
                    packet = new DatagramPacket(buffer, buffer.length);
                    LornevelProtocol.instance.socket.receive(this.packet);

                    Log.i(UdpReceiveThread.TAG, "addDataReceived: " + packet.getLength());

                    byte[] payload = DateFormatter.head(packet.getData(), packet.getLength());
                    Log.w("GROM","addDataReceived type : " + (payload[0] & 0xFF));

                    // Stamped before parsing, so every datagram, even one that dispatchFrame
                    // rejects, counts as traffic for UdpSendThread's silence checks.
                    LornevelProtocol.instance.lastReceivedDate = new Date();

                    FrameParser.INSTANCE.dispatchFrame(payload);
                }
            } catch (Exception ex) {
                if (!(ex instanceof SocketTimeoutException)) {
                    LornevelProtocol.instance.openSocket();
                    ex.printStackTrace();
                }
            }
            try {
                Thread.sleep(10L);
            } catch (Exception ex2) {
                LornevelProtocol.instance.openSocket();
                ex2.printStackTrace();
            }
        }
    }
}
