/*
 * Checks, against a Robolectric database, that DatabaseHelper keeps every inserted row with ID
 * first and TIME fourth among its columns, deletes by ID, and leaves an empty table after an
 * upgrade.
 */
package com.zalvidex.muzic;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void storesListsDeletesAndEmptiesOnVersionChange() {
        DatabaseHelper myDb = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertTrue(myDb.insertData("a1", "First", "file:///a.png", "PT1M2S"));
        assertTrue(myDb.insertData("b2", "Second", "file:///b.png", "PT0M30S"));
        // A repeated ID is accepted as a new row, so the count below is 3 and not 2.
        assertTrue(myDb.insertData("a1", "First again", "file:///a.png", "PT1M2S"));

        Cursor res = myDb.getAllData();
        assertEquals(3, res.getCount());
        res.moveToFirst();
        assertEquals("ID", res.getColumnName(0));
        assertEquals("TIME", res.getColumnName(3));
        assertEquals("a1", res.getString(0));
        assertEquals("First", res.getString(1));
        assertEquals("file:///a.png", res.getString(2));
        assertEquals("PT1M2S", res.getString(3));
        res.close();

        // Both a1 rows go, so the expected count is 2 and only b2 remains.
        assertEquals(Integer.valueOf(2), myDb.deleteData("a1"));
        res = myDb.getAllData();
        assertEquals(1, res.getCount());
        res.moveToFirst();
        assertEquals("b2", res.getString(0));
        res.close();

        myDb.onUpgrade(myDb.getWritableDatabase(), 1, 2);
        res = myDb.getAllData();
        assertEquals(0, res.getCount());
        res.close();
    }
}
