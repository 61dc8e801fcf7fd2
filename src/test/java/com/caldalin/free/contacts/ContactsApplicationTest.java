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
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN ('person','pgroup')", null);
        assertEquals(2, c.getCount());
        c.close();
    }

    @Test
    public void personDaoStoresAndFindsAPhotoUri() {
        PersonDao dao = new PersonDao();
        dao.savePersonPicUri("7", "3", "file:///a.jpg");
        dao.savePersonPicUri("7", "3", "file:///b.jpg");
        PersonInfo info = dao.findPersonByContactId("3");
        assertEquals("7", info.rawId);
        assertEquals("file:///b.jpg", info.picUri);

        PersonInfo unknown = dao.findPersonByContactId("99");
        assertEquals(0, unknown.id);
        assertNull(unknown.picUri);
    }
}
