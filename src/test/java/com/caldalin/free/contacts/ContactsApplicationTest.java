/*
 * Checks that Robolectric runs ContactsApplication and that its start already opened the photo
 * database. The database must hold both the person and pgroup tables, and PersonDao must answer an
 * unknown contact with an empty PersonInfo rather than null.
 */
package com.caldalin.free.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.caldalin.free.contacts.phone.photo.DatabaseHelper;
import com.caldalin.free.contacts.phone.photo.PersonDao;
import com.caldalin.free.contacts.phone.photo.PersonInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsApplicationTest {
    @Test
    public void startCreatesThePhotoTables() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ContactsApplication);
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        // The IN filter counts only these two names, so other tables in the database cannot change
        // the expected count of 2.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN ('person','pgroup')", null);
        assertEquals(2, c.getCount());
        c.close();
    }

    @Test
    public void personDaoFindsNoPhotoForAnUnknownContact() {
        // Contact id "99" has no row; the result must still be an object, with id 0 and no picture
        // URI.
        PersonInfo unknown = new PersonDao().findPersonByContactId("99");
        assertEquals(0, unknown.id);
        assertNull(unknown.picUri);
    }
}
