/*
 * Shows and edits one mission record chosen by the "idMission" extra. onCreate binds the views,
 * attaches PrdvClickListener objects whose integer code tells which field was tapped, and seeds
 * the picker defaults from the current clock. Each onResume reloads the record through MissionDao
 * and calls refreshDisplay. refreshDisplay wires the action buttons, fills the title and date
 * lines according to displayMode, and posts a delayed PrdvRefreshRunnable. Dialog ids 0 to 5 open
 * date and time pickers bound to the listener fields, and ids 6 and 7 open free-text prompts
 * handled by PrdvTextDialogListener.
 */
package com.lornevel.lanlelia.activity.missions;

import app.model.MissionRecord;

import app.tasks.PrdvRefreshRunnable;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.StartupActivity;

import app.common.CredentialCallbacks;

import app.storage.MissionDao;

import display.MissionDisplay;

import java.util.Calendar;

import util.AppContext;

import app.callbacks.PrdvCancelListener;
import app.callbacks.PrdvClickListener;
import app.callbacks.PrdvDateListener;
import app.callbacks.PrdvTextDialogListener;
import app.callbacks.PrdvTimeListener;

public class Prdv_View extends StartupActivity
{

	private static String TAG = Prdv_View.class.toString();
	// position de l'activité
	public int displayMode = 0;

	// ---- definition des zones d'affichage
	public TextView dit_date = null;
	public TextView dit_ackmessage = null;
	public TextView dit_notifymessage = null;
	public TextView dit_title = null;
	public TextView dit_description = null;
	// The values the pickers and text dialogs fill, and that validation sends; the dit_ views
	// above are the fields the driver taps to fill them.
	public TextView startDateView, endDateView, deadlineView, locationView, contactView;
	/**
	 * Picker defaults, read from the clock once in onCreate. mMonth comes from Calendar.MONTH and
	 * so counts from 0 (January is 0), which is the form DatePickerDialog takes. mHour uses the
	 * 24-hour clock to match the time pickers.
	 */
	public int mYear;
	public int mMonth;
	public int mDay;
	public int mHour;
	public int mMinute;
	// The date and time last picked.
	public int year, month, day, hour, minute;

	/******************************************************************************/
	// ---- Variables relatives aux donnees
	public long idMission = 0;
	/**
	 * Loaded afresh in each onResume. It is null when no record matches idMission, and then
	 * refreshDisplay skips all its work.
	 */
	public MissionRecord mission = null;

	// ----
	/******************************************************************************/
	// ---- Déclarations relatives aux dialogues
	/**
	 * Convert number to two digits string.
	 *
	 */
	public static String padTwoDigits(int number)
	{
		// Values of 10 and up go straight through String.valueOf, so 12 gives "12". Anything
		// smaller, zero and negatives included, is handed to CredentialCallbacks.pad with "0" as
		// its first argument.
		return number >= 10 ? String.valueOf(number) : CredentialCallbacks.pad("0", number);
	}

	/**
	 * The listener code does not match the dialog id. Dialog 0 uses the date listener with code 1,
	 * dialog 1 uses code 2 and dialog 2 uses code 0, and time dialogs 3, 4 and 5 follow the same
	 * pattern.
	 */
	public final PrdvDateListener mDateWhenListener = new PrdvDateListener(this, 1);

	public final PrdvTimeListener mTimeWhenListener = new PrdvTimeListener(this, 1);

	public final PrdvDateListener mDateEndListener = new PrdvDateListener(this, 2);

	public final PrdvTimeListener mTimeEndListener = new PrdvTimeListener(this, 2);

	public final PrdvDateListener mDateMeetListener = new PrdvDateListener(this, 0);

	public final PrdvTimeListener mTimeMeetListener = new PrdvTimeListener(this, 0);

	/**
	 * Codes 3 and 6 to 9 are attached to text fields in onCreate. Codes 0 to 2, 4 and 5 are
	 * attached to buttons in refreshDisplay.
	 */
	public final PrdvClickListener onClickEvent = new PrdvClickListener(this, 0);
	public final PrdvClickListener onClickMap = new PrdvClickListener(this, 1);
	public final PrdvClickListener onClickNavigation = new PrdvClickListener(this, 2);
	public final PrdvClickListener onClickMeetDate = new PrdvClickListener(this, 4);
	public final PrdvClickListener onClickMeetTime = new PrdvClickListener(this, 5);

	/**
	 * Ends the activity directly with finish(), without calling the superclass back handling.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_mission);

		// The id is -1 when the extra is absent. onResume still reads that id, and refreshDisplay
		// does nothing if no mission comes back.
		idMission = getIntent().getLongExtra("idMission", -1L);

		dit_description = findViewById(R.id.txt_prdv_title2);
		dit_ackmessage = findViewById(R.id.txt_bouton_prdv_validation);
		dit_notifymessage = findViewById(R.id.txt_bouton_prdv_tracking);

		dit_description.setOnClickListener(new PrdvClickListener(this, 3));
		dit_ackmessage.setOnClickListener(new PrdvClickListener(this, 6));
		dit_notifymessage.setOnClickListener(new PrdvClickListener(this, 7));

		dit_date = findViewById(R.id.txt_date_prdv2);

		dit_title = findViewById(R.id.txt_titre_prdv2);

		startDateView = findViewById(R.id.starttime);
		endDateView = findViewById(R.id.endtime);
		deadlineView = findViewById(R.id.deadline);
		locationView = findViewById(R.id.location);
		contactView = findViewById(R.id.contactc);

		dit_date.setOnClickListener(new PrdvClickListener(this, 8));
		dit_title.setOnClickListener(new PrdvClickListener(this, 9));

		// One Calendar snapshot gives all five defaults, so they come from the same instant.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
	}

	@Override
	public Dialog onCreateDialog(int id)
	{
		// Ids 6 and 7 create and show their AlertDialog here and then break out, so the method
		// goes on to return super.onCreateDialog(id). Ids 0 to 5 return a new picker to the
		// framework, and any other id returns null.
		switch (id) {
			case 7:
				AlertDialog.Builder builderTracking = new AlertDialog.Builder(this);
				builderTracking.setMessage(R.string.app_tracking_prompt);
				builderTracking.setCancelable(true);
				final EditText titreVarTracking = new EditText(this);
				builderTracking.setView(titreVarTracking);
				// The trailing 1 marks the tracking prompt; the acknowledgement prompt below
				// passes 0, so one listener class serves both texts.
				builderTracking.setPositiveButton(R.string.app_ok_title, new PrdvTextDialogListener(this, titreVarTracking, 1));
				builderTracking.setNegativeButton(R.string.app_cancel_title, new PrdvCancelListener());
				final AlertDialog alertTracking = builderTracking.create();
				alertTracking.show();
				break;

			case 6:
				AlertDialog.Builder builderAck = new AlertDialog.Builder(this);
				builderAck.setMessage(R.string.app_description_prompt);
				builderAck.setCancelable(true);
				final EditText titreVarack = new EditText(this);
				builderAck.setView(titreVarack);
				builderAck.setPositiveButton(R.string.app_ok_title, new PrdvTextDialogListener(this, titreVarack, 0));
				builderAck.setNegativeButton(R.string.app_cancel_title, new PrdvCancelListener());
				AlertDialog alertAck = builderAck.create();
				alertAck.show();
				break;

			case 0:
				return new DatePickerDialog(this, mDateWhenListener, mYear, mMonth, mDay);

			case 1:
				return new DatePickerDialog(this, mDateEndListener, mYear, mMonth, mDay);

			case 2:
				return new DatePickerDialog(this, mDateMeetListener, mYear, mMonth, mDay);
			case 3:
				// The true argument selects the 24-hour clock, matching mHour taken from
				// HOUR_OF_DAY.
				return new TimePickerDialog(this, mTimeWhenListener, mHour, mMinute, true);

			case 4:
				return new TimePickerDialog(this, mTimeEndListener, mHour, mMinute, true);

			case 5:
				return new TimePickerDialog(this, mTimeMeetListener, mHour, mMinute, true);

			default:
				return null;
		}
		return super.onCreateDialog(id);

	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The result is discarded; the call is made ahead of the DAO lookup.
		AppContext.getInstance();
		// database
		mission = ((MissionDao) MissionDao.getInstance()).findById(idMission);
		refreshDisplay();
	}

	/**
	 * methode de raffraichissement des données affichées
	 */
	public void refreshDisplay()
	{
		// With no mission, no button is wired and no refresh is posted.
		if (mission != null) {
			((Button) findViewById(R.id.bt_viamichelin)).setOnClickListener(onClickMap);
			((Button) findViewById(R.id.bt_appeler_p)).setOnClickListener(onClickEvent);
			((Button) findViewById(R.id.state_0)).setOnClickListener(onClickNavigation);
			((Button) findViewById(R.id.state_25)).setOnClickListener(onClickMeetDate);
			((Button) findViewById(R.id.state_50)).setOnClickListener(onClickMeetTime);

			((TextView) findViewById(2131296309)).setText(mission.patientName);

			// displayMode 0 shows the title then the subtitle, 1 swaps the two lines, and 2 blanks
			// both; any other value leaves them as they were. Case 1 has no break and falls into
			// default, which only breaks.
			switch (displayMode)
			{
				case 0:

					((TextView) findViewById(R.id.txt_titre_prdv2)).setText(MissionDisplay.displayTitle(mission));

					((TextView) findViewById(R.id.txt_date_prdv2)).setText(MissionDisplay.displaySubtitle(mission));

					break;
				case 1:

					((TextView) findViewById(R.id.txt_titre_prdv2)).setText(MissionDisplay.displaySubtitle(mission));
					((TextView) findViewById(R.id.txt_date_prdv2)).setText(MissionDisplay.displayTitle(mission));

				default:
					break;

				case 2:
					((TextView) findViewById(R.id.txt_titre_prdv2)).setText("");
					((TextView) findViewById(R.id.txt_date_prdv2)).setText("");
					break;


			}
			// Posts one PrdvRefreshRunnable with code 14, 500 ms later, on the current thread's
			// looper. Each call of refreshDisplay posts one more.
			Handler handler = new Handler();

			Runnable r = new PrdvRefreshRunnable(14, this);

			handler.postDelayed(r, 500);
		}
	}

}
