/*
 * Creates the downloaded-video table when the database file is first made; each row holds one
 * chapter video's ids, state, file path, name, progress, position and chapter.
 */
package com.norvinex.eliveapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of downloaded videos (table t_videos, used by SQLiteDAOImpl).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file does not yet exist. There is no column for
        // TVideos.check, which lives only in memory.
        db.execSQL("create table t_videos (id integer primary key autoincrement, videoId text, course_id text,"
                + " status text, filePath text, videoName text, progress integer, position integer, chapter text)");
    }

    /**
     * Empty, so raising the version leaves the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
