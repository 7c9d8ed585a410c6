/*
 * Builds outgoing payloads and queues them in the DataStore send table, and hands stale queued
 * frames back to a resend scheduler. Each builder method turns its fields into bytes, joins them
 * with the one-byte SECOND_DELIMITER and passes the result to sendFrame with a type code and a
 * priority. sendFrame only calls addDataToSend, with zero for the last two arguments.
 * flushPendingFrames, called for received type 166, deletes the frame-queue row linked to a
 * message and reschedules frames last sent more than 30 seconds ago. MessageReceiver resets, sets
 * and reads the instance flag needsAck while holding this object's lock.
 */
package app.messaging;

import app.model.Frame;
import app.storage.DataStore;
import app.storage.FrameQueueDao;
import sync.ResendScheduler;
import util.AppContext;
import util.DateFormatter;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.socket.LornevelProtocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public final class MessageSender {

    /**
     * MessageReceiver imports FIRST_DELIMITER and SECOND_DELIMITER to split incoming payloads into
     * fields and subfields. FIELD_SEPARATOR joins list items inside a single text field.
     */
    public static final char FIRST_DELIMITER = (char) 8;
	public static final char SECOND_DELIMITER = (char) 6;
	public static final char FIELD_SEPARATOR = (char) 7;
    public static final String TAG = MessageSender.class.toString();
    /**
     * One-byte array holding SECOND_DELIMITER, placed between fields by each builder method below.
     */
    public final byte[] delimiterBytes = {(byte) SECOND_DELIMITER};
    /**
     * Per-message flag shared with MessageReceiver. It is reset to false, possibly set to true by
     * a handler, and then read to decide on the acknowledgment, all under this instance's monitor.
     */
    public boolean needsAck = false;

    /**
     * Queues rather than transmits: the payload is stored in DataStore with zeros for the last two
     * arguments.
     */
    public static void sendFrame(byte[] frame, int messageType, int priority) {
        DataStore dataStore = DataStore.getInstance();
        dataStore.addDataToSend(messageType, frame, priority, 0, 0L);
    }

    /**
     * Finds the IdExterne of the DataToSend row for idMessage and deletes the TrameToSend row with
     * that id. It then loads up to 30 TrameToSend rows last sent over 30 seconds ago and schedules
     * each one, unless a type-166 DataToSend row already references it.
     */
    public static void flushPendingFrames(byte[] data, int idMessage) {
        int externalId = 0;
        // first byte is read but not used
        byte firstByte = data[0];
        AppContext.getInstance();
        FrameQueueDao frameQueueDao = AppContext.getFrameQueue();
        AppContext.getInstance();
        DataStore dataStore = DataStore.getInstance();

        try {
            Cursor cursor = dataStore.database.query("DataToSend", new String[]{"IdExterne"}, "IdMessage=?", new String[]{
                    "" + idMessage}, "", "", "");
            // When several rows share the IdMessage, only the first one's IdExterne is used. With
            // none, or on a query error, externalId stays 0.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                externalId = cursor.getInt(cursor.getColumnIndex("IdExterne"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        frameQueueDao.db = frameQueueDao.helper.getWritableDatabase();
        // The delete runs even when externalId is still 0, in which case it targets id 0.
        frameQueueDao.db.delete("TrameToSend", "id=?", new String[]{
                "" + externalId});

        AppContext.getInstance();
        frameQueueDao = AppContext.getFrameQueue();
        String tag = FrameQueueDao.TAG;
        frameQueueDao.db = frameQueueDao.helper.getWritableDatabase();
        Vector<Frame> frames = new Vector<>();
        // The pattern is fixed-width and puts the year first, so comparing these strings as text
        // orders them in time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // Example: at 10:00:30 the cutoff string is 10:00:00, and only rows whose dhLastSend is
        // earlier are read.
        calendar.add(Calendar.SECOND, -30);
        String dateStr = dateFormat.format(calendar.getTime());
        Cursor cursor = frameQueueDao.db.query("TrameToSend", new String[]{"id", "dhLastSend", "position", "Data"}, "dhLastSend<?", new String[]{
                dateStr}, "", "", "dhLastSend DESC", "30");
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    byte[] frame = cursor.getBlob(cursor.getColumnIndex("Data"));
                    Date date = dateFormat.parse(cursor.getString(cursor.getColumnIndex("dhLastSend")));
                    int position = cursor.getInt(cursor.getColumnIndex("position"));
                    int idx = cursor.getInt(cursor.getColumnIndex("id"));
                    frames.add(new Frame(frame, date, position, idx));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e1) {
            Log.e(tag, e1.getMessage());
        } catch (ParseException e) {
            Log.e(tag, e.getMessage());
        }

        Iterator it = frames.iterator();
        while (it.hasNext()) {
            String[] selectionArgs = new String[2];
            // The literal type 166 and the frame id are matched against the TypeBlob and IdExterne
            // columns of DataToSend.
            selectionArgs[0] = "166";
            Frame frame = (Frame) it.next();
            AppContext.getInstance();
            DataStore dataStore1 = DataStore.getInstance();
            String[] columns = {"dataBLOB"};
            selectionArgs[1] = "" + frame.id;
            // skip frames that are already queued for sending
            try {
                Cursor pending = dataStore1.database.query("DataToSend", columns, "TypeBlob=? AND IdExterne=?", selectionArgs, "", "", "");
                if (pending.getCount() > 0) {
                    pending.close();
                    continue;
                }
                pending.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The scheduler singleton is created on first use and reused after that.
            if (ResendScheduler.instance == null) {
                ResendScheduler.instance = new ResendScheduler();
            }
            ResendScheduler.instance.schedule(frame, frame.id);
        }
    }

    /**
     * Payload order: IMEI text, mobile id as int bytes, username, password and current time. It is
     * queued as type 161 with priority 2.
     */
    public final void sendIdentification(String imei, int mobileId, String username, String password) {
        byte[] imeiBytes = DateFormatter.toBytes("" + imei);
        byte[] mobileIdBytes = DateFormatter.intToBytes(mobileId);
        byte[] usernameBytes = DateFormatter.toBytes(username);
        byte[] passwordBytes = DateFormatter.toBytes(password);
        byte[] timeBytes = DateFormatter.dateToBytes(new Date());

        byte[] result = DateFormatter.concat(imeiBytes, imeiBytes.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, mobileIdBytes, mobileIdBytes.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, usernameBytes, usernameBytes.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, passwordBytes, passwordBytes.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, timeBytes, timeBytes.length);
        sendFrame(result, 161, 2);
    }

    /**
     * Payload order: IMEI, a fixed software version string, the other device ids and the stored
     * notification token, which is empty when unset. It is queued as type 152 with priority 0.
     */
    public final void sendConnectionRequest() {
        Log.i(TAG, "envoiConnexion");
        String imei = LornevelProtocol.getImei();
        ArrayList deviceIds = LornevelProtocol.collectDeviceIds();
        String otherIds = "";
        int i = 0;
        while (i < deviceIds.size()) {
            String deviceId = (String) deviceIds.get(i);
            // Empty ids and the IMEI itself are skipped, and each later id is prepended. Example:
            // ids A, IMEI, B give B, FIELD_SEPARATOR, A.
            if (!deviceId.equals("") && !deviceId.equals(imei)) {
                if (!otherIds.equals("")) {
                    otherIds = deviceId + FIELD_SEPARATOR + otherIds;
                } else {
                    otherIds = deviceId;
                }
            }
            i += 1;
        }
        byte[] imeiBytes = DateFormatter.toBytes(imei);
        byte[] softwareVersion = DateFormatter.toBytes("8.34.0.2");
        byte[] otherIdsBytes = DateFormatter.toBytes(otherIds);
        LanleliaApplication.getInstance();
        AppContext.getSettings();
        byte[] gcmBytes = DateFormatter.toBytes(AppContext.preferences.getString("firebase_token_notifications", ""));

        byte[] result = DateFormatter.concat(imeiBytes, imeiBytes.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, softwareVersion, softwareVersion.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, otherIdsBytes, otherIdsBytes.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, gcmBytes, gcmBytes.length);
        sendFrame(result, 152, 0);
    }

    /**
     * Payload order: text, current time, two padding bytes, message id as text and type as int
     * bytes. It is queued as type 156 with priority 2.
     */
    public final void sendNotification(int messageId, int messageType, String messageData) {
        byte[] msgDataBytes = DateFormatter.toBytes(messageData);
        byte[] timeBytes = DateFormatter.dateToBytes(new Date());
        // Only the first two bytes of the 32-byte buffer are filled. The loop leaves index at 2,
        // so copyBytes returns just those two bytes of value 10.
        byte[] paddingBuffer = new byte[32];
        int index = 0;
        int i = 1;
        while (i <= 2) {
            paddingBuffer[index] = (byte) 10;
            i += 1;
            index += 1;
        }
        byte[] padding = DateFormatter.copyBytes(paddingBuffer, index);

        byte[] messageIdBytes;
        // A zero id is sent as an empty field rather than as the text 0.
        if (messageId != 0) {
            messageIdBytes = DateFormatter.toBytes("" + messageId);
        } else {
            messageIdBytes = DateFormatter.toBytes("");
        }
        byte[] typeBytes = DateFormatter.intToBytes(messageType);

        byte[] result = DateFormatter.concat(msgDataBytes, msgDataBytes.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, timeBytes, timeBytes.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, padding, padding.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, messageIdBytes, messageIdBytes.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, typeBytes, typeBytes.length);
        sendFrame(result, 156, 2);
    }

    /**
     * nom, prenom and telephone are trimmed, each is followed by FIELD_SEPARATOR, and all three
     * form one text field, followed by the time. Unlike the other builders, this payload ends with
     * a delimiter. A null argument throws from trim.
     */
    public final void sendAccountInfo(String nom, String prenom, String telephone) {
        String accountInfo = nom.trim() + FIELD_SEPARATOR;
        accountInfo = accountInfo + prenom.trim() + FIELD_SEPARATOR;
        accountInfo = accountInfo + telephone.trim() + FIELD_SEPARATOR;
        byte[] accountInfoBytes = DateFormatter.toBytes(accountInfo);
        byte[] timeBytes = DateFormatter.dateToBytes(new Date());

        byte[] result = DateFormatter.concat(accountInfoBytes, accountInfoBytes.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, timeBytes, timeBytes.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        sendFrame(result, 168, 2);
    }

    /**
     * Seven fields in parameter order, each separated by the delimiter: lot number, status code as
     * int bytes, three dates, signature text and status time. It is queued as type 160 with
     * priority 2.
     */
    public final void sendRideStatus(String lotNumber, int statusCode, Date pickupDate, Date deliveryDate, Date endDate, String signatureDataUrl, Date statusTime) {
        String logMsg = "envoiStatutCourse " + lotNumber + " -> " + statusCode;
        Log.i(TAG, logMsg);
        byte[] lotBytes = DateFormatter.toBytes(lotNumber);
        byte[] statusBytes = DateFormatter.intToBytes(statusCode);
        byte[] pickupBytes = DateFormatter.dateToBytes(pickupDate);
        byte[] deliveryBytes = DateFormatter.dateToBytes(deliveryDate);
        byte[] endBytes = DateFormatter.dateToBytes(endDate);
        byte[] signatureBytes = DateFormatter.toBytes(signatureDataUrl);
        byte[] timeBytes = DateFormatter.dateToBytes(statusTime);

        byte[] result = DateFormatter.concat(lotBytes, lotBytes.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, statusBytes, statusBytes.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, pickupBytes, pickupBytes.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, deliveryBytes, deliveryBytes.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, endBytes, endBytes.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, signatureBytes, signatureBytes.length);
        result = DateFormatter.concat(result, result.length, delimiterBytes, delimiterBytes.length);
        result = DateFormatter.concat(result, result.length, timeBytes, timeBytes.length);
        sendFrame(result, 160, 2);
    }
}
