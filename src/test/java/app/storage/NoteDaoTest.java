package app.storage;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import app.model.Stamp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteDaoTest {
	@Test
	public void fromCursorMapsAPressaisisRow() {
		MatrixCursor cursor = new MatrixCursor(NoteDao.COLUMNS);
		cursor.addRow(new Object[]{7, 1700000000000L, "En route"});
		cursor.moveToFirst();
		Stamp note = NoteDao.fromCursor(cursor);
		assertEquals(7, note.expiresAt);
		assertEquals(1700000000000L, note.issuedAt.getTime());
		assertEquals("En route", note.value);
	}
}
