// Stand-in for the dispatch server: a small UDP program that does the server's part of the
// app's protocol, for running and testing the app here. Frames are encoded and checked with the
// app's own util.DateFormatter, so both sides share one encoding.
package dispatch;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import util.DateFormatter;

/**
 * java -cp target/classes dispatch.DispatchServer PORT
 * <p>
 * Answers a ping (0xFE) with 0xFE, a connection request (152) with a 152 giving the mobile id of
 * the terminal's imei, and acknowledges every other frame with a 151 carrying its message id (a
 * 166 for the positions). Prints each frame it receives. Reads commands on its standard input
 * and sends them to the last terminal heard from; fields are separated by '|', dates may be
 * written dd/MM/yyyy HH:mm:
 * <pre>
 * mission CODE|VEHICLE|PATIENT|APPOINTMENT|PICKUP_TIME|PICKUP_TOWN|... (the 24 fields of a 159)
 * remove CODE
 * message DATE|AUTHOR|TEXT|FIELD4|TYPE|AUTHOR_ID
 * </pre>
 */
public final class DispatchServer {
	private static final char FIRST_DELIMITER = (char) 8;
	private static final char SECOND_DELIMITER = (char) 6;

	public final DatagramSocket socket;
	private final Map<String, Integer> mobileIds = new HashMap<>();
	private int lastMobileId;
	private SocketAddress lastAddress;
	private int messageId;

	public DispatchServer(int port) throws Exception {
		socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
	}

	public static void main(String[] args) throws Exception {
		DispatchServer server = new DispatchServer(Integer.parseInt(args[0]));
		System.out.println("dispatch server on udp " + server.socket.getLocalPort());
		Thread commands = new Thread(() -> server.readCommands(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))));
		commands.setDaemon(true);
		commands.start();
		server.serve();
	}

	/** Receives and answers frames until the socket closes. */
	public void serve() {
		byte[] buffer = new byte[4096];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				handle(DateFormatter.head(packet.getData(), packet.getLength()), packet.getSocketAddress());
			} catch (Exception e) {
				if (!socket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	/** A frame from the app: id low, id high, type, header checksum, payload checksum, message id, payload. */
	synchronized void handle(byte[] frame, SocketAddress from) throws Exception {
		int type = frame[2] & 0xFF;
		int mobileId = (frame[0] & 0xFF) | (frame[1] & 0xFF) << 8;
		if (type == 0xFE) {
			System.out.println("< ping from " + mobileId);
			send(new byte[]{(byte) 0xFE}, from);
			return;
		}
		int id = frame[5] & 0xFF;
		byte[] payload = DateFormatter.tail(frame, 6);
		boolean valid = frame[3] == DateFormatter.checksum(DateFormatter.head(frame, 3)) && frame[4] == DateFormatter.checksum(payload);
		System.out.println("< type " + type + " mobile " + mobileId + " message " + id + (valid ? "" : " BAD CHECKSUM") + " fields " + fields(payload));
		if (!valid) {
			return;
		}
		if (type == 152) {
			String imei = DateFormatter.toText(DateFormatter.extractField(payload, 1, SECOND_DELIMITER));
			mobileId = mobileIds.computeIfAbsent(imei, k -> mobileIds.size() + 1);
		}
		lastMobileId = mobileId;
		lastAddress = from;
		if (type == 152) {
			String reply = DateFormatter.toText(DateFormatter.extractField(payload, 1, SECOND_DELIMITER)) + FIRST_DELIMITER
					+ DateFormatter.toText(DateFormatter.dateToBytes(new Date()));
			send(frame(152, mobileId, nextId(), DateFormatter.toBytes(reply)), from);
		} else if (type != 151) {
			// A one-byte payload: the app reads the first byte of a 166.
			send(frame(type == 166 ? 166 : 151, mobileId, id, new byte[]{0}), from);
		}
	}

	/** A frame to the app: type, id low, id high, header checksum, payload checksum, message id, 0, payload. */
	public static byte[] frame(int type, int mobileId, int id, byte[] payload) {
		byte[] header = {(byte) type, (byte) (mobileId & 0xFF), (byte) (mobileId >> 8 & 0xFF), 0, 0, (byte) id, 0};
		header[3] = DateFormatter.checksum(DateFormatter.head(header, 3));
		header[4] = DateFormatter.checksum(payload);
		return DateFormatter.concat(header, header.length, payload, payload.length);
	}

	/** Message ids run from 1 to 255. */
	private int nextId() {
		messageId = messageId % 255 + 1;
		return messageId;
	}

	private void send(byte[] datagram, SocketAddress to) throws Exception {
		socket.send(new DatagramPacket(datagram, datagram.length, to));
		System.out.println("> type " + (datagram[0] & 0xFF) + (datagram.length > 5 ? " message " + (datagram[5] & 0xFF) : ""));
	}

	private static String fields(byte[] payload) {
		return "[" + DateFormatter.toText(payload).replace(SECOND_DELIMITER, '|').replace((char) 7, '/').replace(FIRST_DELIMITER, '#') + "]";
	}

	void readCommands(BufferedReader in) {
		try {
			for (String line; (line = in.readLine()) != null; ) {
				try {
					command(line.trim());
				} catch (Exception e) {
					System.out.println("! " + e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** mission ..., remove ..., message ...: sent to the last terminal heard from. */
	public synchronized void command(String line) throws Exception {
		int space = line.indexOf(' ');
		if (space < 0 || lastAddress == null) {
			System.out.println("! usage: mission F1|...|F24, remove CODE, message DATE|AUTHOR|TEXT|F4|TYPE|AUTHOR_ID (after a terminal has connected)");
			return;
		}
		String verb = line.substring(0, space);
		String[] fields = line.substring(space + 1).split("\\|", -1);
		int type;
		int[] dates;
		switch (verb) {
			case "mission":
				type = 159;
				dates = new int[]{3, 4, 10};
				break;
			case "remove":
				type = 164;
				dates = new int[0];
				break;
			case "message":
				type = 156;
				dates = new int[]{0};
				break;
			default:
				System.out.println("! unknown command " + verb);
				return;
		}
		for (int i : dates) {
			if (i < fields.length) {
				fields[i] = wireDate(fields[i]);
			}
		}
		byte[] payload = DateFormatter.toBytes(String.join(String.valueOf(SECOND_DELIMITER), fields));
		send(frame(type, lastMobileId, nextId(), payload), lastAddress);
	}

	/** dd/MM/yyyy HH:mm becomes the wire date; anything else is sent as given. */
	private static String wireDate(String field) {
		try {
			return DateFormatter.toText(DateFormatter.dateToBytes(new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(field)));
		} catch (ParseException e) {
			return field;
		}
	}
}
