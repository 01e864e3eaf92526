/*
 * Stores course records (courseId, courseName, courseImg plus a row id) in the t_course_list table
 * of a local SQLite database named zj_course.db, and reads them back as TCourses objects. Every
 * method takes a fresh database handle from the shared helper, runs one statement or query and
 * closes the handle before returning, so no connection is held between calls.
 */
package com.norvinex.eliveapp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CourseSQLiteDAOImpl {
	private CourseDatabaseHelper dbOpenHandler;

	public CourseSQLiteDAOImpl(Context context) {
		dbOpenHandler = new CourseDatabaseHelper(context, "zj_course.db", null, 1);
		// The handle opened here is not kept; this only opens the database once at construction,
		// before any other method runs.
		dbOpenHandler.getWritableDatabase();
	}

	/**
	 * insert
	 *
	 * @param courses
	 */
	public void save(TCourses courses) {
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		// No id is bound and courseId is not checked against existing rows, so saving the same
		// courseId twice leaves two rows unless the table schema forbids it.
		db.execSQL("insert into t_course_list " +
						"(courseId,courseName,courseImg) values(?,?,?)",
				new Object[]{courses.getCourseId(), courses.getCourseName(), courses.getCourseImg()});
		db.close();
	}

	/**
	 * delete
	 *
	 * @param courseId
	 */
	public void delete(String courseId) {
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		// Removes every row with this courseId, so duplicates left by save are deleted together.
		db.execSQL("delete from t_course_list " +
				"where courseId=?", new Object[]{courseId});
		db.close();
	}

	public void deleteAll() {
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		// Empties the table but keeps the table itself.
		db.execSQL("delete from t_course_list ");
		db.close();
	}

	/**
	 * update
	 *
	 * @param courses
	 */
	public void update(TCourses courses) {
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		// Rows are matched on id, so courses must carry the id that find or findAll read;
		// findByCourseId does not set it.
		db.execSQL("update t_course_list " +
				"set courseId=?," +
				"courseName=?," +
				"courseImg=? where id=?", new Object[]{
				courses.getCourseId(),
				courses.getCourseName(),
				courses.getCourseImg(),
				courses.getId()});
		db.close();
	}

	/**
	 * 根据id
	 *
	 * @param id
	 * @return
	 */
	public TCourses find(String id) {
		TCourses courses = null;
		SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
		// Matches on the id column, not courseId.
		Cursor cursor = db.rawQuery("select * from t_course_list " +
				"where id=?", new String[]{id});
		// Returns null when no row has this id.
		if (cursor.moveToFirst()) {
			courses = new TCourses();
			courses.setId(cursor.getInt(cursor.getColumnIndex("id")));
			courses.setCourseId(cursor.getString(cursor.getColumnIndex("courseId")));
			courses.setCourseName(cursor.getString(cursor.getColumnIndex("courseName")));
			courses.setCourseImg(cursor.getString(cursor.getColumnIndex("courseImg")));
		}
		cursor.close();
		db.close();
		return courses;
	}

	/**
	 * 查询列表
	 *
	 * @return
	 */
	public ArrayList<TCourses> findAll() {
		ArrayList<TCourses> lists = new ArrayList<>();
		SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from t_course_list", null);
		while (cursor.moveToNext()) {
			TCourses courses = new TCourses();
			courses.setId(cursor.getInt(cursor.getColumnIndex("id")));
			courses.setCourseId(cursor.getString(cursor.getColumnIndex("courseId")));
			courses.setCourseName(cursor.getString(cursor.getColumnIndex("courseName")));
			courses.setCourseImg(cursor.getString(cursor.getColumnIndex("courseImg")));
			lists.add(courses);
		}
		cursor.close();
		db.close();
		return lists;
	}

	/**
	 * 根据课程Id
	 *
	 * @param courseId
	 * @return
	 */
	public TCourses findByCourseId(String courseId) {
		TCourses courses = null;
		SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from t_course_list " +
				"where courseId=? limit 1", new String[]{courseId});
		// Because of limit 1 only the first match is used, and id is not copied, so this result
		// cannot be passed to update as it is.
		if (cursor.moveToFirst()) {
			courses = new TCourses();
			courses.setCourseId(cursor.getString(cursor.getColumnIndex("courseId")));
			courses.setCourseName(cursor.getString(cursor.getColumnIndex("courseName")));
			courses.setCourseImg(cursor.getString(cursor.getColumnIndex("courseImg")));
		}
		cursor.close();
		db.close();
		return courses;
	}
}
