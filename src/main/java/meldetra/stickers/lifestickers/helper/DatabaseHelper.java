/*
 * Keeps sticker rows in one SQLite table, each holding a type, a resource value and a favorite
 * flag, and offers insert, lookup, favorite update and wipe operations over it. The constructor
 * opens a writable connection kept in the public db field, which the insert, update and delete
 * methods use. Each query method instead fetches a readable database and returns an open Cursor
 * that the caller must close. A schema version change drops the table and rebuilds it empty.
 */
package meldetra.stickers.lifestickers.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    public static final int DATABASE_OLD_VERSION = 1;
    public static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "DBStickers";

    // Table Names
    public static final String TBL_TAGS = "tblStickers";
    public static final String TBL_STICKERS = "tblStickers";

    public static final String TAGS_COL_ID = "_ID";
    public static final String TAGS_COL_TAG_NAME = "Name";
    public static final String STICKERS_COL_ID = "_ID";
    public static final String STICKERS_COL_TYPE = "Type";
    public static final String STICKERS_COL_RValue = "ResourceValue";
    public static final String STICKERS_COL_ISFAV = "IsFav";
    /**
     * _ID autoincrements, so deleted ids are not reused. ResourceValue is TEXT even though inserts
     * pass an int, so lookups compare it as a string.
     */
    static final String CREATE_TBL_STICKERS = "CREATE TABLE "
            + TBL_STICKERS + " (" + STICKERS_COL_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + STICKERS_COL_TYPE
            + " TEXT, " + STICKERS_COL_RValue + " TEXT," + STICKERS_COL_ISFAV
            + " INTEGER)";
    public SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening the database here runs onCreate on first use, so the table exists before any
        // other method runs.
        db = getWritableDatabase();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating required tables
        db.execSQL(CREATE_TBL_STICKERS);
    }

    public void insertImageRecord(String type, int value, String isFav) {

        // values are bound as text, a null becomes the text "null"
        String sqlString = "INSERT INTO " + TBL_STICKERS + " (" + STICKERS_COL_TYPE + ", " + STICKERS_COL_RValue + "," + STICKERS_COL_ISFAV + ") VALUES(?,?,?)";
        db.execSQL(sqlString, new Object[]{String.valueOf(type), String.valueOf(value), String.valueOf(isFav)});
    }

    public Cursor getAllRecords() {
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlString = "SELECT * from " + TBL_STICKERS;
        Cursor cur = db.rawQuery(sqlString, new String[]{});

        return cur;
    }

    public boolean setFavorite(boolean isFavorite, String resId) {
        int isFav;
        if (isFavorite == true) {
            isFav = 1;
        } else {
            isFav = 0;
        }
        boolean success = false;
        try {
            // The flag is a 0 or 1 int written into the SQL text, and only the resource id is
            // bound. Success means only that execSQL did not throw, so an id that matches no row
            // still returns true.
            String sqlString = "update " + TBL_STICKERS + " set "
                    + STICKERS_COL_ISFAV + "=" + isFav + " where  "
                    + STICKERS_COL_RValue + "=?";
            db.execSQL(sqlString, new Object[]{String.valueOf(resId)});
            success = true;
        } catch (Exception e) {
            success = false;
        }

        return success;

    }

    public void searchStickers(String searchStr) {

    }

    public Cursor getResults(String Query) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cur = db.rawQuery(Query, new String[]{});

        return cur;
    }


    public Cursor getStickerResults(String type) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlString = "select * from " + TBL_STICKERS + " where "
                + STICKERS_COL_TYPE + "=?";
        // A null type becomes the text "null" and matches only rows stored with that text.
        Cursor cur = db.rawQuery(sqlString, new String[]{String.valueOf(type)});

        return cur;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every row, favorites included, is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TBL_STICKERS + ";");
        db.execSQL(CREATE_TBL_STICKERS);
    }

    public void clearTable() {
        String sqlString = "DELETE from " + TBL_STICKERS;
        db.execSQL(sqlString);
    }

}
