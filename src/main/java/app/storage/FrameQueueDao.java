package app.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.model.Frame;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FrameQueueDao {
	public static final String TAG = FrameQueueDao.class.toString();
	public SQLiteDatabase db;
	public static FrameQueueDao instance;
	public DatabaseHelper helper;

	//------------------------------------------------------------------------------------//

	/**
	 * Inserer une nouvelle trame dans la database
	 *
	 * @param frame trame à envoyer
	 * @return L'identifiant du nouveau trame (ID)
	 */
	public final long insertFrame(Frame frame) {
		// helper must be assigned before this call, and db is re-fetched from it on every insert.
		db = helper.getWritableDatabase();
		// A new formatter per call means no SimpleDateFormat instance is shared between threads.
		// The time is the device's local time, stored as text.
		Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");			// Créer un modéle de date (Format)
		String s = formatter.format(new Date().getTime());		//Formater le date du système et le sauvegarder dans une chaine de charactere

		ContentValues values = new ContentValues();
		values.put("dhLastSend", s);
		values.put("position", frame.position);
		values.put("Data", frame.data);
		// SQLiteDatabase.insert returns -1 on failure instead of throwing.
		long id = this.db.insert("TrameToSend", "TrameToSend", values); //Retourne ID elle ne fait pas gerer la exception
		return id;
	}
}
