/*
 * Keeps the saved video library in one SQLite table with four text columns for an id, a title, a
 * thumbnail and a time. Callers add a row with insertData, read every row through the cursor from
 * getAllData, and remove rows by id with deleteData. The table is created when the database is
 * first opened and is dropped and rebuilt empty when the version changes.
 */
package com.zalvidex.muzic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Videos.db";
    public static final String TABLE_NAME = "videos_table";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "TITLE";
    public static final String COL_3 = "THUMBNAIL";
    public static final String COL_4 = "TIME";

    public DatabaseHelper(Context context) {
        // Schema version 1; raising it runs onUpgrade, which discards every saved row.
        super(context, DATABASE_NAME, null, 1);

    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The column order here is the order that "select *" returns, which PlayerActivity reads
        // by index 0 to 3.
        sqLiteDatabase.execSQL("create table "+ TABLE_NAME +" (ID STRING,TITLE STRING,THUMBNAIL STRING,TIME STRING)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public boolean insertData(String id,String title, String thumbnail, String time){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_1,id);
        contentValues.put(COL_2,title);
        contentValues.put(COL_3,thumbnail);
        contentValues.put(COL_4,time);

        // insert returns -1 when the row can't be written; no column is a key, so the same id can
        // be stored more than once.
        long result = db.insert(TABLE_NAME,null,contentValues);
        if(result == -1)
            return false;
        else
            return true;
    }

    public Cursor getAllData(){
        SQLiteDatabase db = this.getWritableDatabase();
        // The caller owns the returned cursor and must close it.
        Cursor res = db.rawQuery("select * from "+TABLE_NAME,null);
        return res;

    }

    public Integer deleteData(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed: every row with that id, or 0 if none match.
        return db.delete(TABLE_NAME,"ID = ?",new String[]{id});
    }
}
