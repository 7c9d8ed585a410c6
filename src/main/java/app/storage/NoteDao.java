/*
 * Turns one row read through a cursor, already positioned on it and holding the _id, DHCreate and
 * contenu columns listed in COLUMNS, into a Stamp.
 */
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Stamp;

import java.util.Date;

public final class NoteDao {
	public SQLiteDatabase db;
	public static NoteDao instance;
	public static final String[] COLUMNS = new String[]{"_id", "DHCreate", "contenu"};

	//-------Fonctions de base----------//

	public static Stamp fromCursor(Cursor cursor) {
		Stamp note = new Stamp();
		note.expiresAt = cursor.getInt(cursor.getColumnIndex("_id"));
		// DHCreate is read as epoch milliseconds and rebuilt into a Date.
		note.issuedAt = new Date(cursor.getLong(cursor.getColumnIndex("DHCreate")));
		note.value = cursor.getString(cursor.getColumnIndex("contenu"));
		return note;
	}
}
