/*
 * Stores video records in the t_videos table of a local SQLite database named zj_video.db, each
 * linked to a course through course_id and carrying status, filePath, videoName, progress,
 * position and chapter. Every method opens a handle from the helper, runs one statement or query,
 * maps rows to TVideos where needed and closes the handle, so nothing stays open between calls.
 * Only findAll copies the row id into its results, and update matches on that id, while the other
 * lookups match on videoId or course_id.
 */
package com.norvinex.eliveapp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class SQLiteDAOImpl {

	private DatabaseHelper dbOpenHandler;

	public SQLiteDAOImpl(Context context) {
		dbOpenHandler = new DatabaseHelper(context, "zj_video.db", null, 1);
		if(null!=dbOpenHandler){
			// Opens the database once at construction; the handle is not kept, and each method
			// takes its own.
			dbOpenHandler.getWritableDatabase();
		}
	}

	/**
	 * insert
	 *
	 * @param videos
	 */
	public void save(TVideos videos) {
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		// The eight values are bound in the order of the column list; id is left to the table, and
		// an existing videoId is not checked, so saving it twice adds a second row unless the
		// schema forbids it.
		db.execSQL("insert into t_videos " +
						"(videoId,course_id,status,filePath,videoName,progress,position, chapter)" +
						" values(?,?,?,?,?,?,?,?)",
				new Object[]{videos.getVideoId(), videos.getCourseId(), videos.getStatus(), videos.getFilePath(),
						videos.getVideoName(), videos.getProgress(), videos.getPosition(), videos.getChapter()});
		db.close();
	}

	/**
	 * delete
	 *
	 * @param videoId
	 */
	public void delete(String videoId) {
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		// Deletes all rows with this videoId whatever their status, unlike findByVideoId, which
		// only sees status '0'.
		db.execSQL("delete from t_videos " +
				"where videoId=?", new Object[]{videoId});
		db.close();
	}

	/**
	 * deleteAll
	 */
	public void deleteAll() {
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		// Clears every video row and keeps the table.
		db.execSQL("delete from t_videos ");
		db.close();
	}

	/**
	 * update
	 *
	 * @param videos
	 */
	public void update(TVideos videos) {
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		// All eight columns are overwritten from videos, so each field is written as whatever its
		// getter returns; the row is found by id, which only findAll fills in.
		db.execSQL("update t_videos " +
				"set videoId=?," +
				"course_id=?," +
				"status=?," +
				"filePath=?," +
				"videoName=?," +
				"progress=?," +
				"position=?," +
				"chapter=?" +
				" where id=?", new Object[]{
				videos.getVideoId(),
				videos.getCourseId(),
				videos.getStatus(),
				videos.getFilePath(),
				videos.getVideoName(),
				videos.getProgress(),
				videos.getPosition(),
				videos.getChapter(),
				videos.getId()});
		db.close();
	}

	/**
	 * 查询列表
	 *
	 * @return
	 */
	public ArrayList<TVideos> findAll() {
		ArrayList<TVideos> lists = new ArrayList<>();
		SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from t_videos", null);
		while (cursor.moveToNext()) {
			TVideos videos = new TVideos();
			videos.setId(cursor.getInt(cursor.getColumnIndex("id")));
			videos.setVideoId(cursor.getString(cursor.getColumnIndex("videoId")));
			videos.setCourseId(cursor.getString(cursor.getColumnIndex("course_id")));
			videos.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			videos.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
			videos.setVideoName(cursor.getString(cursor.getColumnIndex("videoName")));
			// progress and position are read as ints, the other values as strings.
			videos.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
			videos.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
			videos.setChapter(cursor.getString(cursor.getColumnIndex("chapter")));
			lists.add(videos);
		}
		cursor.close();
		db.close();
		return lists;
	}

	/**
	 * 根据视频id和状态
	 *
	 * @param videoId
	 * @return
	 */
	public TVideos findByVideoId(String videoId) {
		TVideos videos = null;
		SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
		// A row whose status is anything other than the string '0' is skipped, so a video saved
		// with another status yields null here; limit 1 picks one row when several match.
		Cursor cursor = db.rawQuery("select * from t_videos " +
				"where videoId=? and status='0' " +
				"limit 1", new String[]{videoId});
		if (cursor.moveToFirst()) {
			videos = new TVideos();
			videos.setVideoId(cursor.getString(cursor.getColumnIndex("videoId")));
			videos.setCourseId(cursor.getString(cursor.getColumnIndex("course_id")));
			videos.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			videos.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
			videos.setVideoName(cursor.getString(cursor.getColumnIndex("videoName")));
			videos.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
			videos.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
			videos.setChapter(cursor.getString(cursor.getColumnIndex("chapter")));
		}
		cursor.close();
		db.close();
		return videos;
	}

	/**
	 * 根据课程Id
	 *
	 * @param course_id
	 * @return
	 */
	public TVideos findCourseId(String course_id) {
		TVideos videos = null;
		SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
		// No limit or order is given, so when a course has several videos, the first row the
		// cursor returns is used; findByCourseId returns all of them.
		Cursor cursor = db.rawQuery("select * from t_videos " +
				"where course_id=?", new String[]{course_id});
		// Returns null when the course has no videos.
		if (cursor.moveToFirst()) {
			videos = new TVideos();
			videos.setVideoId(cursor.getString(cursor.getColumnIndex("videoId")));
			videos.setCourseId(cursor.getString(cursor.getColumnIndex("course_id")));
			videos.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			videos.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
			videos.setVideoName(cursor.getString(cursor.getColumnIndex("videoName")));
			videos.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
			videos.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
			videos.setChapter(cursor.getString(cursor.getColumnIndex("chapter")));
		}
		cursor.close();
		db.close();
		return videos;
	}

	/**
	 * 根据课程Id查询列表
	 *
	 * @param courseId
	 * @return
	 */
	public ArrayList<TVideos> findByCourseId(String courseId) {
		ArrayList<TVideos> videosArrayList = new ArrayList<>();
		SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from t_videos " +
				"where course_id=?", new String[]{courseId});
		cursor.getCount();
		// Each matching row becomes a new TVideos; when the course has none, an empty list comes
		// back rather than null.
		while (cursor.moveToNext()) {
			TVideos videos = new TVideos();
			videos.setVideoId(cursor.getString(cursor.getColumnIndex("videoId")));
			videos.setCourseId(cursor.getString(cursor.getColumnIndex("course_id")));
			videos.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			videos.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
			videos.setVideoName(cursor.getString(cursor.getColumnIndex("videoName")));
			videos.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
			videos.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
			videos.setChapter(cursor.getString(cursor.getColumnIndex("chapter")));
			videosArrayList.add(videos);
		}
		cursor.close();
		db.close();
		return videosArrayList;
	}
}
