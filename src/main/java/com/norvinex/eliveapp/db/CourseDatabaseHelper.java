/*
 * Creates the downloaded-course table when the database file is first made, with an id key and the
 * course's id, name and image.
 */
package com.norvinex.eliveapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of downloaded courses (table t_course_list, used by CourseSQLiteDAOImpl).
 */
public class CourseDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The caller picks the file name and version.
     */
    public CourseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not yet exist, so changes to this
        // statement do not reach an existing install.
        db.execSQL("create table t_course_list (id integer primary key autoincrement, courseId text,"
                + " courseName text, courseImg text)");
    }

    /**
     * Empty, so raising the version leaves the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
