package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.socket.BufferedEventQueue;
import com.lornevel.socket.SocketFrame;

import app.dao.MissionStore;
import display.MissionDisplay;
import app.model.MissionRecord;
import data.ItemStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Singleton DAO over the Mission table; ID_MISSION is the business code, and _id is the row key.
 */
public final class MissionDao implements MissionStore, ItemStore {
	public static final String TAG = MissionDao.class.toString();
	public SQLiteDatabase db;
	public static MissionDao instance;
	public static final String[] COLUMNS = new String[]{"_id", "ID_MISSION", "STATUT", "TYPE_VEHICULE", "NOM_ASSURE", "DH_RDV", "PRISE_EN_CHARGE_DH", "PRISE_EN_CHARGE_VILLE", "PRISE_EN_CHARGE_CP", "PRISE_EN_CHARGE_LATITUDE", "PRISE_EN_CHARGE_LONGITUDE", "PRISE_EN_CHARGE_POINT", "DEPOSE_DH", "DEPOSE_VILLE", "DEPOSE_CP", "DEPOSE_LATITUDE", "DEPOSE_LONGITUDE", "DEPOSE_POINT", "TYPE_COURSE", "MOTIF_TRANSPORT", "SAMU", "GROUPE_PATIENT", "NOTES", "ALLER_RETOUR", "KM_MISSION", "DH_SYS_ACQUITTEMENT", "DH_SYS_DEBUT_MISSION", "DH_SYS_PRISE_EN_CHARGE", "DH_SYS_DEPOSE", "DH_SYS_TERMINER", "IS_THELIS", "THELIS_DH_SYS_ARR_ZONE", "THELIS_DH_SYS_ARR_HOP", "AUTEUR", "ID_AUTEUR"};


	/**
	 * Synchronized, so concurrent first calls share one instance.
	 */
	public static synchronized MissionStore getInstance() {
		if (instance == null) {
			MissionDao dao = new MissionDao();
			SQLiteOpenHelper helper = DatabaseHelper.getInstance();
			dao.db = helper.getWritableDatabase();
			instance = dao;
		}
		return instance;
	}

	//-------Fonctions de base----------//

	public static MissionRecord fromCursor(Cursor cursor) {
		MissionRecord mission = new MissionRecord();
		mission.resetFields();

		mission.recordKey = cursor.getLong(cursor.getColumnIndex("_id"));
		mission.code = cursor.getString(cursor.getColumnIndex("ID_MISSION"));
		mission.status = cursor.getShort(cursor.getColumnIndex("STATUT"));
		mission.vehicleType = cursor.getString(cursor.getColumnIndex("TYPE_VEHICULE"));
		mission.patientName = cursor.getString(cursor.getColumnIndex("NOM_ASSURE"));
		mission.appointmentDate = new Date(cursor.getLong(cursor.getColumnIndex("DH_RDV")));
		mission.pickupDate = new Date(cursor.getLong(cursor.getColumnIndex("PRISE_EN_CHARGE_DH")));

		mission.pickupTown = cursor.getString(cursor.getColumnIndex("PRISE_EN_CHARGE_VILLE"));
		mission.pickupPostcode = cursor.getString(cursor.getColumnIndex("PRISE_EN_CHARGE_CP"));
		mission.pickupLatitude = cursor.getString(cursor.getColumnIndex("PRISE_EN_CHARGE_LATITUDE"));
		mission.pickupLongitude = cursor.getString(cursor.getColumnIndex("PRISE_EN_CHARGE_LONGITUDE"));
		mission.pickupPlace = cursor.getString(cursor.getColumnIndex("PRISE_EN_CHARGE_POINT"));

		mission.dropOffDate = new Date(cursor.getLong(cursor.getColumnIndex("DEPOSE_DH")));
		mission.dropOffTown = cursor.getString(cursor.getColumnIndex("DEPOSE_VILLE"));
		mission.dropOffPostcode = cursor.getString(cursor.getColumnIndex("DEPOSE_CP"));
		mission.dropOffLatitude = cursor.getString(cursor.getColumnIndex("DEPOSE_LATITUDE"));
		mission.dropOffLongitude = cursor.getString(cursor.getColumnIndex("DEPOSE_LONGITUDE"));
		mission.dropOffPlace = cursor.getString(cursor.getColumnIndex("DEPOSE_POINT"));

		mission.rideType = cursor.getString(cursor.getColumnIndex("TYPE_COURSE"));
		mission.transportReason = cursor.getString(cursor.getColumnIndex("MOTIF_TRANSPORT"));
		mission.samu = cursor.getString(cursor.getColumnIndex("SAMU"));
		mission.patientGroup = cursor.getString(cursor.getColumnIndex("GROUPE_PATIENT"));
		mission.notes = cursor.getString(cursor.getColumnIndex("NOTES"));
		mission.returnTrip = cursor.getString(cursor.getColumnIndex("ALLER_RETOUR"));

		//KM_MISSION

		mission.mileage = cursor.getString(cursor.getColumnIndex("KM_MISSION"));
		mission.acknowledgedAt = new Date(cursor.getLong(cursor.getColumnIndex("DH_SYS_ACQUITTEMENT")));
		mission.startedAt = new Date(cursor.getLong(cursor.getColumnIndex("DH_SYS_DEBUT_MISSION")));
		mission.pickedUpAt = new Date(cursor.getLong(cursor.getColumnIndex("DH_SYS_PRISE_EN_CHARGE")));
		mission.droppedOffAt = new Date(cursor.getLong(cursor.getColumnIndex("DH_SYS_DEPOSE")));
		mission.finishedAt = new Date(cursor.getLong(cursor.getColumnIndex("DH_SYS_TERMINER")));

		// Only a stored 1 sets urgent; any other value clears it.
		if (cursor.getShort(cursor.getColumnIndex("IS_THELIS")) == 1) mission.urgent = true;
		else mission.urgent = false;

		mission.zoneArrivalAt = new Date(cursor.getLong(cursor.getColumnIndex("THELIS_DH_SYS_ARR_ZONE")));
		mission.hospitalArrivalAt = new Date(cursor.getLong(cursor.getColumnIndex("THELIS_DH_SYS_ARR_HOP")));
		mission.author = cursor.getString(cursor.getColumnIndex("AUTEUR"));
		mission.authorId = cursor.getInt(cursor.getColumnIndex("ID_AUTEUR"));

		return mission;
	}

	/**
	 * Ajout d'une mission
	 *
	 * @param mission La mission à insérer.
	 * @return id de la mission ajoutée ou mise à jour
	 */
	public final long addMission(MissionRecord mission) {
		// on rattache la nouvelle mission à l'id existant pour
		// ce même mission ID si celui-ci existe
		long existingId = findIdByMissionCode(mission.code);
		// findIdByMissionCode returns 0 both when the code is absent and when the lookup throws,
		// so either case takes the insert path.
		long id = 0;
		String[] params;

		Log.w(TAG, "addMission");

		// On insere toutes les informations "statiques" d'une mission
		ContentValues values = new ContentValues();
		values.put("ID_MISSION", mission.code);
		values.put("TYPE_VEHICULE", mission.vehicleType);
		values.put("NOM_ASSURE", mission.patientName);
		values.put("DH_RDV", mission.appointmentDate.getTime());

		values.put("TYPE_COURSE", mission.rideType);
		values.put("MOTIF_TRANSPORT", mission.transportReason);
		values.put("SAMU", mission.samu);
		values.put("GROUPE_PATIENT", mission.patientGroup);
		values.put("NOTES", mission.notes);
		values.put("ALLER_RETOUR", mission.returnTrip);

		values.put("PRISE_EN_CHARGE_DH", mission.pickupDate.getTime());
		values.put("PRISE_EN_CHARGE_VILLE", mission.pickupTown);
		values.put("PRISE_EN_CHARGE_CP", mission.pickupPostcode);
		values.put("PRISE_EN_CHARGE_LATITUDE", mission.pickupLatitude);
		values.put("PRISE_EN_CHARGE_LONGITUDE", mission.pickupLongitude);
		values.put("PRISE_EN_CHARGE_POINT", mission.pickupPlace);

		values.put("DEPOSE_DH", mission.dropOffDate.getTime());
		values.put("DEPOSE_VILLE", mission.dropOffTown);
		values.put("DEPOSE_CP", mission.dropOffPostcode);
		values.put("DEPOSE_LATITUDE", mission.dropOffLatitude);
		values.put("DEPOSE_LONGITUDE", mission.dropOffLongitude);
		values.put("DEPOSE_POINT", mission.dropOffPlace);

		values.put("ID_AUTEUR", mission.authorId);
		values.put("AUTEUR", mission.author);

		// Statut, dates système et km uniquement pour une nouvelle mission
		if (existingId == 0) {
			// On update these columns are left untouched, so the status, system dates and km that
			// updateStatus wrote are kept when a mission is received again.
			values.put("STATUT", mission.status);
			values.put("DH_SYS_ACQUITTEMENT", mission.acknowledgedAt.getTime());
			values.put("DH_SYS_DEBUT_MISSION", mission.startedAt.getTime());
			values.put("DH_SYS_PRISE_EN_CHARGE", mission.pickedUpAt.getTime());
			values.put("DH_SYS_DEPOSE", mission.droppedOffAt.getTime());
			values.put("DH_SYS_TERMINER", mission.finishedAt.getTime());
			values.put("THELIS_DH_SYS_ARR_ZONE", mission.zoneArrivalAt.getTime());
			values.put("THELIS_DH_SYS_ARR_HOP", mission.hospitalArrivalAt.getTime());
			values.put("KM_MISSION", mission.mileage);
		}

		// IS_THELIS is written on insert and on update alike.
		if (mission.urgent)
			values.put("IS_THELIS", 1);
		else
			values.put("IS_THELIS", 0);
		String ids;
		if (existingId != 0) {
			// Mission déjà présente : mise à jour de la ligne existante
			ids = "";
			ids += existingId;

			params = new String[1];
			params[0] = ids;

			// The update count is not checked.
			db.update("Mission", values, "_id=?", params);
			BufferedEventQueue eventQueue = LanleliaApplication.eventQueue;
			// Only the list lock is taken, as the queue's adders do: the display loop holds it while
			// it takes eventQueue's lock, so taking eventQueue's first could block both threads.
			synchronized (eventQueue.missionQueue) {
				Log.i(BufferedEventQueue.TAG, "addMissionUpdated " + existingId);
				List events = eventQueue.missionQueue;
				if (events != null) {
					synchronized (events) {
						// événement de type 1 : mission mise à jour
						eventQueue.missionQueue.add(new SocketFrame(1, existingId));
						eventQueue.saveMissions();
					}
				}
				// Runs even when events is null, so listeners are told of the change either way.
				LanleliaApplication.getInstance().onMissionsChanged(null);
			}

			id = existingId;
		} else {
			// insert returns -1 on failure, and that value is passed on to addNewMission and
			// returned unchanged.
			id = db.insert("Mission", "Mission", values);
			LanleliaApplication.eventQueue.addNewMission(id);
		}
		return id;
	}

	/**
	 * Suppression d'une mission selon son mission ID et envoi de la suppression
	 *
	 * @param typeOfAction spécifie le type de mission à envoyer au TL (si annuler ou terminer)
	 * @param missionID    id de la mission
	 * @param notes        motif, vide pour utiliser le motif par défaut
	 * @return Nombre mission supprimer
	 */
	public final int removeMission(int typeOfAction, String missionID, String notes) {
		String[] params;
		String whereClause;
		int count = 0;

		try {
			// on recupere le raison pour pouvoir le renvoyer
			long id = findIdByMissionCode(missionID);

			// Default reason is empty and default code is "0"; only typeOfAction 1 replaces them
			// with getTransferInfo's result.
			String[] typeDescription = new String[]{"", "0"};
			// 1 : mission transférée
			if (typeOfAction == 1) {
				typeDescription = MissionDisplay.getTransferInfo(id);
			}

			// A null notes throws here, before anything is deleted, and the method returns 0.
			String reasonFinal = notes.equals("") ? typeDescription[0] : notes;

			// on supprime la mission dans la base !
			params = new String[1];
			params[0] = "" + id;
			whereClause = "_id=?";
			// If the code is unknown, id is 0, nothing is deleted, and the removal is still sent.
			count = db.delete("Mission", whereClause, params);
			// The delete has already happened here. If typeDescription[1] is not an integer,
			// valueOf throws, the removal is not sent, and the deleted count is still returned.
			LanleliaApplication.eventQueue.addRemovedMission(typeOfAction, missionID, Integer.valueOf(typeDescription[1]), reasonFinal);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}


	/**
	 * Suppression des mission plus anciennes que X et ayant le flag mission avec un Flag superieur à 50
	 *
	 * @param nbJoursConserverMission parametre du nombre de jour du passer a suprimer les vielles mission
	 * @return Nombre mission supprimer
	 */
	public final int deleteOlderThan(int nbJoursConserverMission) {
		Date dtSysdate = new Date();
		// For 3 days, 3 * 86400000 = 259200000 ms. Only missions with STATUT of at least 50 and a
		// pickup time before that cutoff are removed.
		long tempsAuxquelsSupprimerMission = dtSysdate.getTime() - (nbJoursConserverMission * 86400000L);

		String[] params = new String[1];
		params[0] = "" + new Date(tempsAuxquelsSupprimerMission).getTime();
		String whereClause = "PRISE_EN_CHARGE_DH<? AND STATUT>=50";
		int count = db.delete("Mission", whereClause, params);
		return count;
	}


	/**
	 * Retourne vrai si il y a une ou plusieurs mission avec le statut 0
	 *
	 * @return Vrai si il y a une ou plusieurs mission
	 */
	@Override
	public final boolean hasPending() {
		String[] selectionArgs = {"0"};
		String selection = "STATUT=?";
		boolean has = false;
		try {
			Cursor cursor = db.query("Mission", COLUMNS, selection, selectionArgs, null, null, null);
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
	 * Recherche l'_id de la mission qui porte l'idMission donné
	 *
	 * @param idMission L'id de la mission à recherche
	 * @return l'id grace au mission id, 0 si il n'existe pas
	 */
	public final long findIdByMissionCode(String idMission) {
		String[] columns = {"_id", "ID_MISSION"};
		String[] selectionArgs = new String[1];
		String selection;
		long result = 0L;

		selection = "ID_MISSION=?";
		selectionArgs[0] = idMission;

		try {
			// When several rows share the same code, the one with the earliest PRISE_EN_CHARGE_DH
			// wins.
			Cursor cursor = db.query("Mission", columns, selection, selectionArgs, null, null, "PRISE_EN_CHARGE_DH ASC ");
			if (cursor.moveToFirst()) {
				result = cursor.getLong(cursor.getColumnIndex("_id"));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Recherche par ID
	 *
	 * @param id du mission à rechercher
	 * @return Mission qui correspond au id
	 */
	public final MissionRecord findById(long id) {
		MissionRecord mission = null;
		// -1, which addMission can return after a failed insert, returns null without a query.
		if (id == -1)
			return mission;
		String selection = "_id=?";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = "" + id;

		try {
			Cursor cursor = db.query("Mission", COLUMNS, selection, selectionArgs, null, null, null);
			if (cursor.moveToFirst()) {
				mission = fromCursor(cursor);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mission;
	}

	/**
	 * Recherche par Statut
	 *
	 * @return les missions dont le statut est différent de 50
	 */

	// The status bar counts the active missions.
	@Override
	public final ArrayList getItems() {
		return findActive();
	}

	public final ArrayList findActive() {
		String[] columns = COLUMNS;
		String selection;
		String[] selectionArgs = new String[1];
		String sortOrder;

		// Never null; empty when nothing matches or the query throws. Entries are MissionRecord,
		// ordered by pickup time.
		ArrayList missions = new ArrayList<MissionRecord>();

		selection = "STATUT!=?";
		selectionArgs[0] = "50";
		sortOrder = "PRISE_EN_CHARGE_DH ASC";
		try {
			Cursor cursor = db.query("Mission", columns, selection, selectionArgs, null, null, sortOrder);
			if (cursor.moveToFirst()) {
				do {
					MissionRecord mission = fromCursor(cursor);
					missions.add(mission);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return missions;
	}


	/**
	 * Retourne le nombre de missions dont le statut est différent de 50
	 *
	 * @return int nombre de missions
	 */
	public final int countActive() {
		String[] params = new String[1];
		params[0] = "50";
		int count = 0;

		// Unlike the query methods, the count methods have no catch, so database errors reach the
		// caller.
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Mission WHERE STATUT != ? ", params);
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * Retourne le nombre de missions dont le statut n'est ni 0, ni 10, ni 50
	 *
	 * @return int nombre de missions
	 */
	public final int countNotFinished() {
		String[] params = new String[3];
		params[0] = "0";
		params[1] = "10";
		params[2] = "50";
		int count = 0;
		// Statuses 0, 10 and 50 are excluded.
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Mission WHERE STATUT NOT IN (?,?,?)", params);
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * Retourne le nombre de missions au statut 0
	 *
	 * @return int nombre de missions
	 */
	public final int countPending() {
		String[] params = new String[1];
		params[0] = "0";
		int count = 0;

		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Mission WHERE STATUT = ? ", params);
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}


	/**
	 * Mise à jour du status de la mission (sans autre infos)
	 * <pre>
	 *     Données uniquement à jour :
	 *     status
	 *     + dates
	 *     + km
	 *     + lat/lng
	 * </pre>
	 *
	 * @param mission mission à mettre à jour, selon son recordKey
	 */
	public final void updateStatus(MissionRecord mission) {
		// champ à mettre à jour
		ContentValues values = new ContentValues();
		// Only these columns change, matched on recordKey. Every date field here must be non-null.
		// The coordinate columns map to the pickup and drop-off latitude and longitude fields, following
		// fromCursor.
		values.put("STATUT", mission.status);

		values.put("DH_SYS_ACQUITTEMENT", mission.acknowledgedAt.getTime());
		values.put("DH_SYS_DEBUT_MISSION", mission.startedAt.getTime());
		values.put("DH_SYS_PRISE_EN_CHARGE", mission.pickedUpAt.getTime());

		values.put("DH_SYS_DEPOSE", mission.droppedOffAt.getTime());
		values.put("DH_SYS_TERMINER", mission.finishedAt.getTime());

		values.put("KM_MISSION", mission.mileage);

		values.put("PRISE_EN_CHARGE_LATITUDE", mission.pickupLatitude);
		values.put("PRISE_EN_CHARGE_LONGITUDE", mission.pickupLongitude);

		values.put("DEPOSE_LATITUDE", mission.dropOffLatitude);
		values.put("DEPOSE_LONGITUDE", mission.dropOffLongitude);

		// on select selon l'index
		String selection = "_id=?";
		String[] selectionArgs = {"" + mission.recordKey};

		// mise à jour
		db.update("Mission", values, selection, selectionArgs);
	}


}
