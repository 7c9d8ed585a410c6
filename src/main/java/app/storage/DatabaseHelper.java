/*
 * Owns the SQLite schema for the local store, made of seven tables: DataReceived, DataToSend,
 * Messages, Mission, BufferedAction, TrameToSend and Pressaisis. Creation and upgrade run the same
 * CREATE statements. An upgrade first drops every table, so any version change discards all stored
 * rows. DataStore takes its writable database from the shared helper.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lornevel.lanlelia.LanleliaApplication;

/**
 * Opens "lanlelia.db" at schema version 10 through one shared instance.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TAG = DatabaseHelper.class.toString();
    public static DatabaseHelper instance = null;

    /**
     * LanleliaApplication.appContext must be set before the first call.
     */
    public static DatabaseHelper getInstance() {
        // Not synchronized; DataStore.getInstance calls this while it holds the DataStore class
        // lock.
        if (instance == null) {
            instance = new DatabaseHelper(LanleliaApplication.appContext, "lanlelia.db", null, 10);
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this when the database is first created. IF NOT EXISTS keeps each
        // statement harmless if a table is already present.
        Log.i(TAG, "onCreate");
        // DataReceived has no DHSent or IdExterne columns, unlike DataToSend, so inserts into it
        // must not set them.
        db.execSQL("CREATE TABLE IF NOT EXISTS DataReceived(_id INTEGER PRIMARY KEY AUTOINCREMENT,DHCreate LONG,IdMessage INTEGER,IdMobile INTEGER,IdSoft INTEGER,priority INTEGER,TypeBlob INTEGER,dataBLOB BLOB);");
        // These ten columns must match the ten that DataStore's outbound queries read, from _id to
        // IdExterne.
        db.execSQL("CREATE TABLE IF NOT EXISTS DataToSend(_id INTEGER PRIMARY KEY AUTOINCREMENT,DHCreate LONG,DHSent LONG,IdMessage INTEGER,IdMobile INTEGER,IdSoft INTEGER,priority INTEGER,TypeBlob INTEGER,IdExterne LONG,dataBLOB BLOB);");
        db.execSQL("CREATE TABLE IF NOT EXISTS Messages(_id INTEGER PRIMARY KEY AUTOINCREMENT,DHCreate LONG,IdMessage TEXT,Auteur TEXT,contenu TEXT,DHAcquittement INTEGER,Received SHORT,IsRead SHORT,IdAuteur INTEGER,Urgent SHORT );");
        // The LATITUDE and LONGITUDE columns are TEXT, while the DH_ timestamp columns are LONG.
        db.execSQL("CREATE TABLE IF NOT EXISTS Mission(_id INTEGER PRIMARY KEY AUTOINCREMENT,ID_MISSION TEXT,STATUT SHORT,TYPE_VEHICULE TEXT,NOM_ASSURE TEXT,DH_RDV LONG,PRISE_EN_CHARGE_DH LONG,PRISE_EN_CHARGE_VILLE TEXT,PRISE_EN_CHARGE_CP TEXT,PRISE_EN_CHARGE_LATITUDE TEXT,PRISE_EN_CHARGE_LONGITUDE TEXT,PRISE_EN_CHARGE_POINT TEXT,DEPOSE_DH LONG,DEPOSE_VILLE TEXT,DEPOSE_CP TEXT,DEPOSE_LATITUDE TEXT,DEPOSE_LONGITUDE TEXT,DEPOSE_POINT TEXT,TYPE_COURSE TEXT,MOTIF_TRANSPORT TEXT,SAMU TEXT,GROUPE_PATIENT TEXT,NOTES TEXT,ALLER_RETOUR TEXT,KM_MISSION TEXT,DH_SYS_ACQUITTEMENT LONG,DH_SYS_DEBUT_MISSION LONG,DH_SYS_PRISE_EN_CHARGE LONG,DH_SYS_DEPOSE LONG,DH_SYS_TERMINER LONG,IS_THELIS SHORT,THELIS_DH_SYS_ARR_ZONE LONG,THELIS_DH_SYS_ARR_HOP LONG,AUTEUR TEXT,ID_AUTEUR INTEGER );");
        db.execSQL("CREATE TABLE IF NOT EXISTS BufferedAction(_id INTEGER PRIMARY KEY AUTOINCREMENT,Type STRING,IdExterne LONG);");
        // TrameToSend names its key id rather than _id, unlike the other tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS TrameToSend(id INTEGER PRIMARY KEY AUTOINCREMENT,dhLastSend DATETIME,position INTEGER,Data BLOB);");
        db.execSQL("CREATE TABLE IF NOT EXISTS Pressaisis(_id INTEGER PRIMARY KEY AUTOINCREMENT,DHCreate LONG,contenu TEXT );");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int i, int i2) {
        Log.i(TAG, "onUpgrade");
        // Dropping first makes the IF NOT EXISTS creates below build the current layout instead of
        // keeping an older one.
        db.execSQL("DROP TABLE IF EXISTS DataReceived");
        db.execSQL("DROP TABLE IF EXISTS DataToSend");
        db.execSQL("DROP TABLE IF EXISTS Messages");
        db.execSQL("DROP TABLE IF EXISTS Mission");
        db.execSQL("DROP TABLE IF EXISTS BufferedAction");
        db.execSQL("DROP TABLE IF EXISTS TrameToSend");
        db.execSQL("DROP TABLE IF EXISTS Pressaisis");
        // These statements must stay identical to onCreate's, or upgraded and fresh databases end
        // up with different schemas.
        db.execSQL("CREATE TABLE IF NOT EXISTS DataReceived(_id INTEGER PRIMARY KEY AUTOINCREMENT,DHCreate LONG,IdMessage INTEGER,IdMobile INTEGER,IdSoft INTEGER,priority INTEGER,TypeBlob INTEGER,dataBLOB BLOB);");
        db.execSQL("CREATE TABLE IF NOT EXISTS DataToSend(_id INTEGER PRIMARY KEY AUTOINCREMENT,DHCreate LONG,DHSent LONG,IdMessage INTEGER,IdMobile INTEGER,IdSoft INTEGER,priority INTEGER,TypeBlob INTEGER,IdExterne LONG,dataBLOB BLOB);");
        db.execSQL("CREATE TABLE IF NOT EXISTS Messages(_id INTEGER PRIMARY KEY AUTOINCREMENT,DHCreate LONG,IdMessage TEXT,Auteur TEXT,contenu TEXT,DHAcquittement INTEGER,Received SHORT,IsRead SHORT,IdAuteur INTEGER,Urgent SHORT );");
        db.execSQL("CREATE TABLE IF NOT EXISTS Mission(_id INTEGER PRIMARY KEY AUTOINCREMENT,ID_MISSION TEXT,STATUT SHORT,TYPE_VEHICULE TEXT,NOM_ASSURE TEXT,DH_RDV LONG,PRISE_EN_CHARGE_DH LONG,PRISE_EN_CHARGE_VILLE TEXT,PRISE_EN_CHARGE_CP TEXT,PRISE_EN_CHARGE_LATITUDE TEXT,PRISE_EN_CHARGE_LONGITUDE TEXT,PRISE_EN_CHARGE_POINT TEXT,DEPOSE_DH LONG,DEPOSE_VILLE TEXT,DEPOSE_CP TEXT,DEPOSE_LATITUDE TEXT,DEPOSE_LONGITUDE TEXT,DEPOSE_POINT TEXT,TYPE_COURSE TEXT,MOTIF_TRANSPORT TEXT,SAMU TEXT,GROUPE_PATIENT TEXT,NOTES TEXT,ALLER_RETOUR TEXT,KM_MISSION TEXT,DH_SYS_ACQUITTEMENT LONG,DH_SYS_DEBUT_MISSION LONG,DH_SYS_PRISE_EN_CHARGE LONG,DH_SYS_DEPOSE LONG,DH_SYS_TERMINER LONG,IS_THELIS SHORT,THELIS_DH_SYS_ARR_ZONE LONG,THELIS_DH_SYS_ARR_HOP LONG,AUTEUR TEXT,ID_AUTEUR INTEGER );");
        db.execSQL("CREATE TABLE IF NOT EXISTS BufferedAction(_id INTEGER PRIMARY KEY AUTOINCREMENT,Type STRING,IdExterne LONG);");
        db.execSQL("CREATE TABLE IF NOT EXISTS TrameToSend(id INTEGER PRIMARY KEY AUTOINCREMENT,dhLastSend DATETIME,position INTEGER,Data BLOB);");
        db.execSQL("CREATE TABLE IF NOT EXISTS Pressaisis(_id INTEGER PRIMARY KEY AUTOINCREMENT,DHCreate LONG,contenu TEXT );");
    }

    /**
     * Passes context, file name, cursor factory and schema version straight to SQLiteOpenHelper.
     */
    public DatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }
}
