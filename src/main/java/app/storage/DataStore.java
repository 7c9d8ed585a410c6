/*
 * Lazily created singleton over the writable SQLite database from DatabaseHelper, used to queue
 * inbound and outbound binary frames. Each inbound row goes into DataReceived and immediately
 * starts a MessageReceiver carrying the new row id. Outbound rows go into DataToSend and are later
 * read back one at a time as OutgoingFrame objects. A read returns either the lowest-_id row with
 * TypeBlob 152, or the lowest-_id row at a given priority whose DHSent is already past.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.messaging.MessageReceiver;

import com.lornevel.socket.LornevelProtocol;
import com.lornevel.socket.OutgoingFrame;

import java.util.Date;

public final class DataStore {
    public static final String TAG = DataStore.class.toString();
    public static DataStore instance;
    public SQLiteDatabase database;

    /**
     * The method and the inner block both lock DataStore.class, so concurrent first calls create
     * only one instance and open the database only once.
     */
    public static synchronized DataStore getInstance() {
        DatabaseHelper dbHelper;
        synchronized (DataStore.class) {
            if (instance == null) {
                DataStore store = new DataStore();
                dbHelper = DatabaseHelper.getInstance();
                store.database = dbHelper.getWritableDatabase();
                instance = store;

            }
        }
        return instance;
    }


    /**
     * Stamps DHCreate with the current time in milliseconds and sets priority to 0. insert returns
     * -1 on failure, and that value is passed on and returned unchanged.
     */
    public final long addDataReceived(int _idSoft, int _idMobile, int _idMessage, int _typeBlob, byte[] _dataBlob) {
        Log.i(TAG, "addDataReceived ====> _idSoft : " + _idSoft + " _idMobile : " + _idMobile + " _typeBlob : " + _typeBlob + "_idMessage : " + _idMessage);
        ContentValues values = new ContentValues();
        values.put("IdMessage", Integer.valueOf(_idMessage));
        values.put("DHCreate", Long.valueOf(new Date().getTime()));
        values.put("IdSoft", Integer.valueOf(_idSoft));
        values.put("IdMobile", Integer.valueOf(_idMobile));
        values.put("TypeBlob", Integer.valueOf(_typeBlob));
        values.put("dataBLOB", _dataBlob);
        values.put("priority", 0);
        long rowid = this.database.insert("DataReceived", "_id", values);
        // The new row id becomes the receiver's messageId, its message stays null, and start()
        // runs before the id is returned.
        MessageReceiver messageReceiver = new MessageReceiver();
        messageReceiver.message = null;
        messageReceiver.messageId = rowid;
        messageReceiver.start();
        return rowid;
    }

    /**
     * IdSoft is always 3, and IdMobile is read from LornevelProtocol.mobileId at insert time. DHSent
     * is set to now, so getFirstByPriority only sees the row once the clock has moved past it.
     */
    public final long addDataToSend(int typeBlob, byte[] dataBLOB, int priority, int idMessage, long idExterne) {
        Log.i(TAG, "addDataToSend ====> _idSoft : 3 typeBlob : " + typeBlob + " priority : " + priority + "_idMessage : " + idMessage + "_idExterne : " + idExterne);
        ContentValues values = new ContentValues();
        values.put("DHCreate", Long.valueOf(new Date().getTime()));
        values.put("DHSent", Long.valueOf(new Date().getTime()));
        values.put("priority", Integer.valueOf(priority));
        values.put("IdMessage", Integer.valueOf(idMessage));
        values.put("IdSoft", 3);
        values.put("IdMobile", Integer.valueOf(LornevelProtocol.mobileId));
        values.put("TypeBlob", Integer.valueOf(typeBlob));
        values.put("IdExterne", Long.valueOf(idExterne));
        values.put("dataBLOB", dataBLOB);
        // The second argument is SQLite's null-column hack. It only matters when values is empty,
        // which cannot happen here.
        return this.database.insert("DataToSend", "DataToSend", values);
    }


    /**
     * Returns null when no row matches or when the query or any read throws, since every exception
     * is caught and printed.
     */
    public final OutgoingFrame getFirstPendingFrame() {
        OutgoingFrame outgoingFrame = null;
        try {
            // Empty groupBy and having strings mean no grouping. The LIMIT rides on the orderBy
            // argument, so the clause becomes ORDER BY _id LIMIT 1 and selects the oldest row.
            Cursor cursor = this.database.query("DataToSend", new String[]{"_id", "DHCreate", "IdMessage", "IdSoft", "IdMobile", "TypeBlob", "dataBLOB", "priority", "DHSent", "IdExterne"}, "TypeBlob=?", new String[]{"152"}, "", "", "_id LIMIT 1");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // _id is read as an int and widened to long, and IdExterne is also read as an int.
                // DHCreate and DHSent are read but not kept.
                long id = cursor.getInt(cursor.getColumnIndex("_id"));
                cursor.getLong(cursor.getColumnIndex("DHCreate"));
                int idMessage = cursor.getInt(cursor.getColumnIndex("IdMessage"));
                int idSoft = cursor.getInt(cursor.getColumnIndex("IdSoft"));
                int idMobile = cursor.getInt(cursor.getColumnIndex("IdMobile"));
                int typeBlob = cursor.getInt(cursor.getColumnIndex("TypeBlob"));
                byte[] dataBlob = cursor.getBlob(cursor.getColumnIndex("dataBLOB"));
                int priority = cursor.getInt(cursor.getColumnIndex("priority"));
                cursor.getLong(cursor.getColumnIndex("DHSent"));
                outgoingFrame = new OutgoingFrame(id, idMessage, idSoft, idMobile, typeBlob, dataBlob, priority, cursor.getInt(cursor.getColumnIndex("IdExterne")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outgoingFrame;
    }

    /**
     * Uses the same column read-out as getFirstPendingFrame, but filters on priority and on DHSent
     * being earlier than now.
     */
    public final OutgoingFrame getFirstByPriority(int priority) {
        OutgoingFrame frame = null;
        String priorityString = priority + "";
        // Both bound values are strings. For example, priority 2 at a clock of 5000 ms binds "2"
        // and "5000", so a row with DHSent 4999 is returned and one with DHSent 5000 is not.
        String nowdateString = new Date().getTime() + "";
        try {
            Cursor cursor = this.database.query("DataToSend", new String[]{"_id", "DHCreate", "IdMessage", "IdSoft", "IdMobile", "TypeBlob", "dataBLOB", "priority", "DHSent", "IdExterne"}, "priority=? AND DHSent<?", new String[]{priorityString, nowdateString}, "", "", "_id LIMIT 1");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                long id = cursor.getInt(cursor.getColumnIndex("_id"));
                cursor.getLong(cursor.getColumnIndex("DHCreate"));
                int idMessage = cursor.getInt(cursor.getColumnIndex("IdMessage"));
                int idSoft = cursor.getInt(cursor.getColumnIndex("IdSoft"));
                int idMobile = cursor.getInt(cursor.getColumnIndex("IdMobile"));
                int typeBlob = cursor.getInt(cursor.getColumnIndex("TypeBlob"));
                byte[] dataBlob = cursor.getBlob(cursor.getColumnIndex("dataBLOB"));
                int priority2 = cursor.getInt(cursor.getColumnIndex("priority"));
                cursor.getLong(cursor.getColumnIndex("DHSent"));
                frame = new OutgoingFrame(id, idMessage, idSoft, idMobile, typeBlob, dataBlob, priority2, cursor.getInt(cursor.getColumnIndex("IdExterne")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frame;
    }
}
