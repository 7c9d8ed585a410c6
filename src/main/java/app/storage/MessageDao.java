package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lornevel.socket.LornevelProtocol;

import app.model.TimeRecord;
import data.StatusStore;

import java.util.Date;

/**
 * Singleton DAO over the Messages table; getInstance is the only place that sets db.
 */
public final class MessageDao implements StatusStore {
	public SQLiteDatabase db;
	public static MessageDao instance;
	public static final String[] COLUMNS = new String[]{"_id", "DHCreate", "IdMessage", "Auteur", "contenu", "DHAcquittement", "Received", "IsRead", "IdAuteur", "Urgent"};

	/**
	 * Synchronized, so concurrent first calls build a single instance.
	 */
	public static synchronized MessageDao getInstance() {
		if (instance == null) {
			MessageDao dao = new MessageDao();
			dao.db = null;
			SQLiteOpenHelper helper = DatabaseHelper.getInstance();
			dao.db = helper.getWritableDatabase();
			instance = dao;
		}
		return instance;
	}

	//-------Fonctions de base----------//

	/**
	 * Insert à la table Messages et envoi du message
	 * @param message Message à jouter
	 * @return id de la ligne insérée
	 */
	public final long insertMessage(TimeRecord message) {
		ContentValues values = new ContentValues();
		values.put("DHCreate", message.lastUpdated.getTime());
		values.put("Auteur", message.label);
		values.put("contenu", message.note);
		values.put("IdMessage", 0);
		values.put("DHAcquittement", 0);
		values.put("Received", 0);
		// A message written here is stored as read, unlike insertReceivedMessage, which stores
		// IsRead 0.
		values.put("IsRead", 1);
		values.put("Urgent", message.priority);
		values.put("IdAuteur", message.index);

		// The notification is sent whatever insert returned, including -1 when the row could not
		// be written.
		long id = this.db.insert("Messages", "Messages", values);
		LornevelProtocol.getMessageSender().sendNotification(message.index, message.priority, message.note);
		return id;
	}

	public static TimeRecord fromCursor(Cursor cursor) {
		TimeRecord msg = new TimeRecord();

		// _id is kept in timestamp; markRead selects the row by this field.
		msg.timestamp = cursor.getInt(cursor.getColumnIndex("_id"));
		msg.lastUpdated = new Date(cursor.getLong(cursor.getColumnIndex("DHCreate")));
		msg.title = cursor.getString(cursor.getColumnIndex("IdMessage"));

		msg.label = cursor.getString(cursor.getColumnIndex("Auteur"));
		String contenu = cursor.getString(cursor.getColumnIndex("contenu"));

		// Un contenu commençant par 0x99 porte un motif d'incapacité de signer, terminé par 0xB6
		if (contenu.startsWith("\u0099")) {
			contenu = "Incapacite de signer : " + contenu.substring(1, contenu.indexOf("\u00b6"));
		}

		msg.note = contenu;
		// A message never acknowledged holds 0 here and reads back as Date(0).
		msg.createdAt = new Date(cursor.getLong(cursor.getColumnIndex("DHAcquittement")));
		msg.retries = cursor.getShort(cursor.getColumnIndex("Received"));
		msg.count = cursor.getShort(cursor.getColumnIndex("IsRead"));
		msg.index = cursor.getInt(cursor.getColumnIndex("IdAuteur"));
		msg.priority = cursor.getShort(cursor.getColumnIndex("Urgent"));

		return msg;
	}

	/**
	 * Insert à la table Messages
	 * @param message Message à jouter
	 * @return Query result
	 */
	public final long insertReceivedMessage(TimeRecord message) {
		ContentValues values = new ContentValues();
		values.put("DHCreate", message.lastUpdated.getTime());
		values.put("Auteur", message.label);
		values.put("contenu", message.note);
		values.put("IdMessage", message.title);
		values.put("DHAcquittement", 0);
		values.put("Received", 1);
		values.put("IsRead", 0);
		values.put("Urgent", 0);
		values.put("IdAuteur", message.index);

		long id = this.db.insert("Messages", "Messages", values);
		return id;
	}

	/**
	 * Suppression des messages plus anciens que x
	 * @param nbJoursConserverMessages parametre du nombre de jour du passer a suprimer les vielles message
	 * @return Nombre de supression
	 */
	public final int deleteOlderThan(int nbJoursConserverMessages) {
		Date dtSysdate = new Date();
		// The long literal keeps the multiplication in long arithmetic. For 7 days, 7 * 86400000 =
		// 604800000 ms before now, and rows with an older DHCreate are deleted.
		long tempsAuxquelsSupprimerMessage = dtSysdate.getTime() - (nbJoursConserverMessages * 86400000L);
		String[] params = {"" + new Date(tempsAuxquelsSupprimerMessage).getTime()};
		String whereClause = "DHCreate<?";
		int count = db.delete("Messages", whereClause, params);
		return count;
	}

	/**
	 * Retourne vrai si il y a un ou plusieurs messages non lus
	 * @return Vrai si il y a un ou plusieurs message
	 */
	// The status bar shows whether an unread message waits.
	@Override
	public final boolean isEnabled() {
		return hasUnread();
	}

	public final boolean hasUnread() {
		String[] selectionArgs = {"0"};
		String selection = "IsRead=?";
		boolean has = false;
		try {
			Cursor cursor = this.db.query("Messages", COLUMNS, selection, selectionArgs, null, null, null);
			// Any query exception also yields false.
			if (cursor.getCount() != 0) {
				has = true;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return has;
	}

	/**
	 * Recherche par ID
	 * @param id du message à rechercher
	 * @return Message qui l'id correspond
	 */
	public final TimeRecord findById(long id) {
		String selection = "_id=?";
		String[] selectionArgs = {"" + id};
		// Stays null when no row matches or the query throws.
		TimeRecord msg = null;

		try {
			Cursor cursor = this.db.query("Messages", COLUMNS, selection, selectionArgs, null, null, null);
			try {
				if (cursor.moveToFirst()) {
					msg = fromCursor(cursor);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}


	/**
	 * The received message with this server message id (title) and date, if it is stored already:
	 * a frame the server sent again.
	 */
	public final TimeRecord findReceived(TimeRecord message) {
		TimeRecord msg = null;
		try {
			Cursor cursor = this.db.query("Messages", COLUMNS, "Received=1 AND IdMessage=? AND DHCreate=?",
					new String[]{message.title, "" + message.lastUpdated.getTime()}, null, null, null);
			try {
				if (cursor.moveToFirst()) {
					msg = fromCursor(cursor);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * Marque le message comme lu et enregistre sa date d'acquittement
	 * @param msg message à mettre à jour
	 * @return nombre de lignes mises à jour, 0 en cas d'erreur
	 */
	public final int markRead(TimeRecord msg) {
		// on select selon l'index
		String selection = "_id=?";
		String[] selectionArgs = {"" + msg.timestamp};
		int result = 0;

		// champ à mettre à jour
		ContentValues values = new ContentValues();
		values.put("IsRead", 1);
		// createdAt must be non-null, and it becomes the acknowledgement time.
		values.put("DHAcquittement", msg.createdAt.getTime());

		// mise à jour
		try {
			result = this.db.update("Messages", values, selection, selectionArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


}
