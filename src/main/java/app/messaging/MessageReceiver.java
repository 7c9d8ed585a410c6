/*
 * Processes one received frame on its own thread. run() loads the DataReceived row whose _id
 * equals messageId, builds an OutgoingFrame from it, deletes the row and then dispatches on the
 * frame type. The handlers update protocol state, preferences, the message and mission stores, the
 * outgoing queue and the device clock. They all run while holding the shared MessageSender
 * instance's lock, and several of them set its needsAck flag. After the switch, a set flag queues
 * a type-151 frame carrying the current time and the received message id.
 */
package app.messaging;

import static app.messaging.MessageSender.FIRST_DELIMITER;
import static app.messaging.MessageSender.SECOND_DELIMITER;

import app.model.MissionRecord;
import app.model.TimeRecord;
import app.storage.DataStore;
import app.storage.MessageDao;
import app.storage.MissionDao;
import util.AppContext;
import util.DateFormatter;

import android.database.Cursor;
import android.os.SystemClock;
import android.util.Log;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.socket.LornevelProtocol;
import com.lornevel.socket.OutgoingFrame;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class MessageReceiver extends Thread {
    public static final String TAG = MessageReceiver.class.toString();
    /**
     * Row _id in DataReceived. It must be assigned before start(), because run() reads it for the
     * query, the delete and the not-found log.
     */
    public long messageId;
    /**
     * Written once by run(): the frame built from the row, or null when no row matched or the
     * query threw.
     */
    public OutgoingFrame message;

    public MessageReceiver() {
    }

    @Override
    public final void run() {
        DataStore dataStore = DataStore.getInstance();
        long msgId = messageId;
        OutgoingFrame onmessage = null;
        // The query runs while holding the DataStore singleton's monitor, so it cannot interleave
        // with other blocks synchronized on that same instance.
        synchronized(dataStore) {
            try {
                Cursor cursor = dataStore.database.query("DataReceived", new String[] {
                    "_id",
                    "DHCreate",
                    "IdMessage",
                    "IdSoft",
                    "IdMobile",
                    "TypeBlob",
                    "dataBLOB",
                }, "_id=?", new String[]{"" + msgId}, "", "", "");
                // Only the first row of the cursor is read. With no row, onmessage stays null and
                // run() only logs the id.
                if (cursor.getCount() > 0) {
                    long bddId;
                    int IdMessage;
                    int IdSoft;
                    int IdMobile;
                    int type;
                    byte[] data;

                    cursor.moveToFirst();
                    bddId = cursor.getInt(cursor.getColumnIndex("_id"));
                    cursor.getLong(cursor.getColumnIndex("DHCreate"));
                    IdMessage = cursor.getInt(cursor.getColumnIndex("IdMessage"));
                    IdSoft = cursor.getInt(cursor.getColumnIndex("IdSoft"));
                    IdMobile = cursor.getInt(cursor.getColumnIndex("IdMobile"));
                    type = cursor.getInt(cursor.getColumnIndex("TypeBlob"));
                    data = cursor.getBlob(cursor.getColumnIndex("dataBLOB"));
                    onmessage = new OutgoingFrame(bddId, IdMessage, IdSoft, IdMobile, type, data);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        message = onmessage;

        Log.i(TAG, String.valueOf(message));

        // A null frame is only logged: nothing is deleted, dispatched or acknowledged.
        if (message == null) {
            Log.e(TAG, "id not found = " + messageId);
        } else {
            DataStore dataStore2 = DataStore.getInstance();
            long idmsg = messageId;
            // The stored row is deleted before any handler runs, so it is gone even when a handler
            // throws or skips the frame.
            dataStore2.database.delete("DataReceived", "_id=?", new String[]{
                    "" + idmsg});

            // This shared instance supplies both the lock and the needsAck flag used for the rest
            // of the method.
            MessageSender dataHandler = LornevelProtocol.getMessageSender();
            int receivedMobileId = message.mobileId;
            int receivedMsgId = message.messageId;
            int type = message.type;
            byte[] data = message.data;

            // The flag lives on the shared MessageSender instance. It is cleared here for every
            // message so that only the handler for this message decides whether an acknowledgment
            // is queued.
            // The lock keeps the receiver threads, one per frame, from clearing each other's flag.
            synchronized (dataHandler) {
            dataHandler.needsAck = false;
            Log.i("receptionMessage", "IdMobile : " + receivedMobileId + " IdMessage : " + receivedMsgId + " Type : " + type);
            String str;
            byte[] bytes;
            String content;
            // Types with no case fall to default and are never acknowledged, because needsAck
            // stays false.
            switch (type) {
                case 0:
                    try {
                        // Only the mobile id from the frame header is applied; no acknowledgment
                        // is sent.
                        LornevelProtocol.onMobileIdChanged(receivedMobileId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 150:
                    try {
                        // Replies by queueing the connection payload built by
                        // sendConnectionRequest, as a type-152 frame.
                        dataHandler.sendConnectionRequest();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 151:
                    try {
                        DataStore dataStore3 = DataStore.getInstance();
                        // Removes every outgoing queue row whose IdMessage equals the received
                        // message id.
                        dataStore3.database.delete("DataToSend", "IdMessage=?", new String[]{"" + receivedMsgId});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 152:
                    try {
                        Log.i(MessageSender.TAG, "Le Serveur vient de valider notre connexion");
                        AppContext.getSettings();
                        // The preference is written before any field is parsed, so it is set even
                        // when the parsing below fails.
                        AppContext.putPreference("SERVEUR_TROUVE", true);
                        try {
                            // Field 1 is compared with each id from collectDeviceIds. The first
                            // equal entry is stored in cachedImei; with no match, the cached value
                            // is left unchanged.
                            str = DateFormatter.toText(DateFormatter.extractField(data, 1, FIRST_DELIMITER));
                            ArrayList deviceIds = LornevelProtocol.collectDeviceIds();
                            int i = 0;
                            while (i < deviceIds.size()) {
                                if (str.equals(deviceIds.get(i))) {
                                    LornevelProtocol.cachedImei = str;
                                    break;
                                }
                                i += 1;
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }

                        LornevelProtocol.onMobileIdChanged(receivedMobileId);
                        LanleliaApplication.getInstance().startConnectionSound();
                        // adjust the device clock when it is more than 5 minutes off the server time
                        try {
                            bytes = DateFormatter.extractField(data, 2, FIRST_DELIMITER);
                            // Field 2 of the payload is parsed as the server date used for the
                            // clock check below.
                            Date serverDateTime = DateFormatter.parseDate(DateFormatter.toNumberText(bytes));
                            Calendar calendar1 = Calendar.getInstance();
                            calendar1.setTimeZone(TimeZone.getTimeZone("GMT"));
                            long offsetMillis = 300000L;
                            long serverTimeMs = serverDateTime.getTime();
                            // Example: with local time 12:00:00, a server time of 12:04:59 lies
                            // inside the window and changes nothing, while 12:05:01 sets the clock
                            // to the server time.
                            if (serverTimeMs > calendar1.getTime().getTime() + offsetMillis || serverTimeMs < calendar1.getTime().getTime() - offsetMillis) {
                                calendar1.setTime(serverDateTime);
                                SystemClock.setCurrentTimeMillis(calendar1.getTimeInMillis());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Type 152 is therefore always acknowledged, whatever failed while it was
                    // handled.
                    dataHandler.needsAck = true;
                    break;
                case 153:
                    try {
                        // Marks the protocol as disconnected; no acknowledgment is sent.
                        LornevelProtocol.instance.setConnected(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 156:
                    try {
                        // Frames addressed to another mobile id are ignored and not acknowledged.
                        if (receivedMobileId == LornevelProtocol.mobileId) {
                            // Field 1 is split again on SECOND_DELIMITER into: 1 date, 2 author
                            // (label), 3 content (note), 4 read and discarded, 5 type, 6 optional
                            // author id (index).
                            bytes = DateFormatter.extractField(data, 1, FIRST_DELIMITER);
                            Date serverDateTime = DateFormatter.parseDate(DateFormatter.toNumberText(DateFormatter.extractField(bytes, 1, SECOND_DELIMITER)));
                            str = DateFormatter.toText(DateFormatter.extractField(bytes, 2, SECOND_DELIMITER));
                            content = DateFormatter.toText(DateFormatter.extractField(bytes, 3, SECOND_DELIMITER));
                            DateFormatter.toText(DateFormatter.extractField(bytes, 4, SECOND_DELIMITER));
                            String messageType = DateFormatter.toText(DateFormatter.extractField(bytes, 5, SECOND_DELIMITER));
                            String authorIdText = DateFormatter.toText(DateFormatter.extractField(bytes, 6, SECOND_DELIMITER));

                            // Inside this block, message refers to this new TimeRecord and not to
                            // the frame field of the same name.
                            TimeRecord message = new TimeRecord();
                            message.lastUpdated = serverDateTime;
                            message.label = str;
                            message.note = content;
                            message.type = messageType;
                            // title holds the received message id as text, and the duplicate
                            // lookup below is given this record.
                            message.title = "" + receivedMsgId;

                            // An empty author id leaves index at its default. A non-numeric one
                            // throws NumberFormatException, which is caught below, so the message
                            // is neither stored nor acknowledged.
                            if (!authorIdText.equals("")) {
                                message.index = Integer.valueOf(authorIdText);
                            }

                            AppContext.getInstance();
                            // The insert and the stored notification happen only when the same
                            // message was not received before. The acknowledgment below is set
                            // either way.
                            if (MessageDao.getInstance().findReceived(message) == null) {
                                AppContext.getInstance();
                                long mId = MessageDao.getInstance().insertReceivedMessage(message);
                                // The row id returned by the insert is handed to the application's
                                // event queue.
                                LanleliaApplication.eventQueue.addNewMessage(mId);
                            }
                            dataHandler.needsAck = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 159:
                    try {
                        // Field 1 is split into 24 subfields, which are added in order as strings.
                        // Subfields 4, 5 and 11 go through toNumberText and the rest through
                        // toText.
                        byte[] rideBytes = DateFormatter.extractField(data, 1, FIRST_DELIMITER);
                        ArrayList missionContent = new ArrayList();
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 1, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 2, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 3, SECOND_DELIMITER)));
                        missionContent.add("" + DateFormatter.toNumberText(DateFormatter.extractField(rideBytes, 4, SECOND_DELIMITER)));
                        missionContent.add("" + DateFormatter.toNumberText(DateFormatter.extractField(rideBytes, 5, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 6, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 7, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 8, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 9, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 10, SECOND_DELIMITER)));
                        missionContent.add("" + DateFormatter.toNumberText(DateFormatter.extractField(rideBytes, 11, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 12, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 13, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 14, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 15, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 16, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 17, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 18, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 19, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 20, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 21, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 22, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 23, SECOND_DELIMITER)));
                        missionContent.add(DateFormatter.toText(DateFormatter.extractField(rideBytes, 24, SECOND_DELIMITER)));
                        // A failure while building or saving the mission is still acknowledged. A
                        // failure while extracting fields is logged and not acknowledged.
                        try {
                            AppContext.getInstance();
                            MissionDao missionDao = (MissionDao) MissionDao.getInstance();
                            // The list is passed as built, so the add order above is the order the
                            // constructor receives.
                            MissionRecord mission = new MissionRecord(missionContent);
                            missionDao.addMission(mission);
                        } catch (Exception e5) {
                            e5.printStackTrace();
                        }
                        dataHandler.needsAck = true;
                    } catch (Exception e10) {
                        e10.printStackTrace();
                    }
                    break;
                case 164:
                    try {
                        // Only frames for this mobile id are handled. Field 1, taken as text, is
                        // passed to removeMission together with 1 and an empty string.
                        if (receivedMobileId == LornevelProtocol.mobileId) {
                            bytes = DateFormatter.extractField(data, 1, FIRST_DELIMITER);
                            str = DateFormatter.toText(bytes);

                            String resultDelete = str;
                            AppContext.getInstance();
                            int result = ((MissionDao) MissionDao.getInstance()).removeMission(1, resultDelete, "");
                            if(result > 0)
                                Log.i(MessageSender.TAG, "mission supprimée " + resultDelete);
                            else
                                Log.i(MessageSender.TAG, "mission non trouvée " + resultDelete);
                            // The acknowledgment is set whether or not a mission was removed; only
                            // the log line differs.
                            dataHandler.needsAck = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 165:
                    // Acknowledged with no other action.
                    dataHandler.needsAck = true;
                    break;
                case 166:
                    try {
                        // Stale queued frames are rescheduled first, and then the outgoing rows
                        // with this message id are removed. If flushPendingFrames throws, the
                        // delete is skipped.
                        MessageSender.flushPendingFrames(data, receivedMsgId);
                        DataStore dataStore4 = DataStore.getInstance();
                        dataStore4.database.delete("DataToSend", "IdMessage=?", new String[]{"" + receivedMsgId});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 255:
                    try {
                        // Field 1 is converted and the result discarded. Nothing else changes and
                        // no acknowledgment is sent.
                        DateFormatter.toNumberText(DateFormatter.extractField(data, 1, FIRST_DELIMITER));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

            // The acknowledgment goes through addDataToSend with priority 0, and the received
            // message id fills the argument that sendFrame leaves at 0. The time bytes are the
            // local time when it is queued.
            if (dataHandler.needsAck) {
                Log.i(MessageSender.TAG, "Envoi acquittement message " + receivedMsgId);
                byte[] timeBytes = DateFormatter.dateToBytes(new Date());
                DataStore.getInstance().addDataToSend(151, timeBytes, 0, receivedMsgId, 0L);
            }
            }
        }

    }
}
