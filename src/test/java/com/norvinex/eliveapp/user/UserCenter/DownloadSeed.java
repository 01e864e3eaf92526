/*
 * Seeds downloads the way the pages read them. Each course gets one row in the course table. Each
 * chapter gets a 16-byte file in the app's files directory and a row in the video table that
 * points at it. file and stored rebuild the same path and video id from the course id and chapter,
 * so a test can check that a delete removed both.
 */
package com.norvinex.eliveapp.user.UserCenter;

import com.norvinex.eliveapp.db.CourseSQLiteDAOImpl;
import com.norvinex.eliveapp.db.SQLiteDAOImpl;
import com.norvinex.eliveapp.db.TCourses;
import com.norvinex.eliveapp.db.TVideos;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Downloads stored as the course page stores them: a file in app storage and its rows. */
final class DownloadSeed {

    /** A course with one video per chapter number given; video ids are cc-course-chapter. */
    static void course(String courseId, String name, String... chapters) throws IOException {
        TCourses course = new TCourses();
        course.setCourseId(courseId);
        course.setCourseName(name);
        course.setCourseImg("http://127.0.0.1:1/images/course" + courseId + ".png");
        new CourseSQLiteDAOImpl(RuntimeEnvironment.getApplication()).save(course);
        for (String chapter : chapters) {
            File file = file(courseId, chapter);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The file only needs to exist; tests check whether it is there, not what it
                // holds.
                out.write(new byte[16]);
            }
            TVideos video = new TVideos();
            video.setVideoId("cc-" + courseId + "-" + chapter);
            video.setCourseId(courseId);
            video.setStatus("0");
            video.setFilePath(file.getAbsolutePath());
            video.setVideoName(name + " 第" + chapter + "章");
            // The chapter is stored as a string. Download4Activity orders chapters by number, as
            // its test with 1, 2, 10 shows.
            video.setChapter(chapter);
            new SQLiteDAOImpl(RuntimeEnvironment.getApplication()).save(video);
        }
    }

    static File file(String courseId, String chapter) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "cc-" + courseId + "-" + chapter + ".mp4");
    }

    static boolean stored(String courseId, String chapter) {
        // True only when both the file and the row with the derived video id exist, so a
        // half-deleted video counts as not stored.
        return file(courseId, chapter).exists()
                && new SQLiteDAOImpl(RuntimeEnvironment.getApplication()).findByVideoId("cc-" + courseId + "-" + chapter) != null;
    }
}
