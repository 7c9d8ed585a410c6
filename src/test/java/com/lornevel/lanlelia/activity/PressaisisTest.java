/*
 * Exercises the pre-entered texts screen. A messages.txt file is written to external storage, the
 * app is launched, and the screen is reached through the Messages menu. Texts are then imported,
 * added, and sent or deleted through each row's context menu. Results are checked on screen and in
 * the Pressaisis, Messages and DataToSend tables.
 */
package com.lornevel.lanlelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.lornevel.lanlelia.AppRun;
import com.lornevel.lanlelia.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The pre-entered texts: imported, added, sent, sent with priority and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PressaisisTest extends AppRun {

	private void openTexts(String file) throws Exception {
		// The file holds one text per line, written as ISO-8859-1 bytes, in the place the Importer
		// button reads from.
		Files.write(new File(Environment.getExternalStorageDirectory(), "messages.txt").toPath(), file.getBytes(StandardCharsets.ISO_8859_1));
		launch();
		host.tap("Messages");
		host.tap("Pré-saisis");
	}

	/** Long-presses the row at this position and picks the menu's entry. */
	private void menu(int row, String entry) throws Exception {
		ListView list = host.top().findViewById(android.R.id.list);
		// A long press is played by asking the list to show the context menu for the row's child
		// view; the row must already be laid out for getChildAt to find it.
		list.showContextMenuForChild(list.getChildAt(row));
		// Stepping lets the menu dialog open before it is read as the latest dialog.
		host.step();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// Every entry whose label matches is clicked; a label that matches nothing leaves the menu
		// untouched without failing.
		for (int i = 0; i < menu.getListView().getCount(); i++) {
			if (menu.getListView().getItemAtPosition(i).toString().equals(entry)) {
				menu.getListView().performItemClick(null, i, i);
			}
		}
		host.step();
	}

	@Test
	public void textsAreImportedAddedSentAndDeleted() throws Exception {
		openTexts("J'arrive\nEn route\n");
		host.tap("Importer");
		host.tap("Ajouter");
		((TextView) host.top().findViewById(R.id.nv_Message)).setText("Bien reçu");
		host.tap("Enregistrer");
		// The added text shows first, followed by the imported ones in reverse order of the file.
		assertTrue(host.screen().endsWith("<Ajouter> | Bien reçu | En route | J'arrive"));

		// After the add, row 1 is "En route" and row 2 is "J'arrive". The deletion then removes
		// row 0, "Bien reçu".
		menu(1, "Envoyer");
		menu(2, "Envoyer en prioritaire");
		menu(0, "Supprimer");
		assertTrue(host.screen().endsWith("<Ajouter> | En route | J'arrive"));
		assertEquals(List.of("J'arrive", "En route"), rows("SELECT contenu FROM Pressaisis"));
		// Both sent texts are stored as not received; only the one sent with priority has Urgent
		// set to 1.
		assertEquals(List.of("En route|0|0", "J'arrive|0|1"), rows("SELECT contenu, Received, Urgent FROM Messages"));
		// The queued frame of each text ends with its priority flag: 0 for the plain send and 1
		// for the priority one.
		assertEquals(2, rows("SELECT 1 FROM DataToSend WHERE TypeBlob = 156 AND (CAST(dataBLOB AS TEXT) LIKE 'En route%0'"
				+ " OR CAST(dataBLOB AS TEXT) LIKE 'J''arrive%1')").size());
	}

	@Test
	public void theImportSkipsTextsAlreadyThere() throws Exception {
		openTexts("En route\nJ'arrive\nEn route\n");
		host.tap("Importer");
		// The second import and the repeated line in the file add nothing, so each text is stored
		// once, in the order first seen.
		host.tap("Importer");
		assertEquals(List.of("En route", "J'arrive"), rows("SELECT contenu FROM Pressaisis"));
	}
}
