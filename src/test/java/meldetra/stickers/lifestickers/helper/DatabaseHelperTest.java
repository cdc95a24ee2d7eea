/*
 * Exercises DatabaseHelper against tblStickers. It inserts rows, lists them all or by Type, sets
 * and clears a row's favourite flag by resource value, clears the table and runs an upgrade. Each
 * test opens its own helper on the Robolectric application.
 */
package meldetra.stickers.lifestickers.helper;

import android.database.Cursor;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * ImageLoader is a static singleton, so it is torn down after every test.
     */
    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    /** Closes the cursor and gives its row count. */
    public static int count(Cursor cursor) {
        // The count is read before close, because a closed cursor can't be queried.
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void storesListsAndMarksStickers() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertImageRecord("Love", 11, "0");
        db.insertImageRecord("Love", 12, "0");
        db.insertImageRecord("Food", 13, "0");

        assertEquals(3, count(db.getAllRecords()));
        assertEquals(2, count(db.getStickerResults("Love")));
        // Type matching is case-sensitive: "love" finds none of the two "Love" rows.
        assertEquals(0, count(db.getStickerResults("love")));

        // The row is chosen by its resource value as a string, so "12" marks only the second Love
        // row.
        db.setFavorite(true, "12");
        // Columns come back in the selected order, so index 0 is Type and index 1 is
        // ResourceValue.
        Cursor fav = db.getResults("SELECT Type, ResourceValue FROM tblStickers WHERE IsFav = 1");
        fav.moveToFirst();
        assertEquals(1, fav.getCount());
        assertEquals("Love", fav.getString(0));
        assertEquals(12, fav.getInt(1));
        fav.close();
        db.setFavorite(false, "12");
        assertEquals(0, count(db.getResults("SELECT * FROM tblStickers WHERE IsFav = 1")));

        db.clearTable();
        assertEquals(0, count(db.getAllRecords()));
    }

    @Test
    public void upgradeDropsTheRows() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertImageRecord("Sad", 21, "1");
        // onUpgrade is called directly on the open database. It leaves the table empty but still
        // able to take new rows.
        db.onUpgrade(db.db, DatabaseHelper.DATABASE_OLD_VERSION, DatabaseHelper.DATABASE_VERSION + 1);
        assertEquals(0, count(db.getAllRecords()));
        db.insertImageRecord("Sad", 22, "0");
        assertEquals(1, count(db.getStickerResults("Sad")));
    }
}
