/*
 * Exercises the two SQLite data-access classes behind the download records: SQLiteDAOImpl for
 * video rows and CourseSQLiteDAOImpl for course rows. Each test saves rows with save, then checks
 * the finders, update and delete against exact counts, so the counts assume both tables start
 * empty in each test.
 */
package com.norvinex.eliveapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The download records as the course page and the download screens use them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecordsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an unsaved video row whose path and name come from its arguments; for example,
     * video("cc-7-2", "7", "2") gets the path /data/cc-7-2.mp4 and the chapter "2". Status "0"
     * lets findByVideoId find the row until the test changes it.
     */
    private static TVideos video(String videoId, String courseId, String chapter) {
        TVideos video = new TVideos();
        video.setVideoId(videoId);
        video.setCourseId(courseId);
        video.setStatus("0");
        video.setFilePath("/data/" + videoId + ".mp4");
        video.setVideoName("第" + chapter + "章");
        video.setChapter(chapter);
        return video;
    }

    @Test
    public void videoRowsAreFoundByVideoAndCourseThenUpdatedAndDeleted() {
        SQLiteDAOImpl videos = new SQLiteDAOImpl(context);
        videos.save(video("cc-7-2", "7", "2"));
        videos.save(video("cc-7-1", "7", "1"));
        videos.save(video("cc-8-1", "8", "1"));

        TVideos found = videos.findByVideoId("cc-7-2");
        assertEquals("7", found.getCourseId());
        assertEquals("/data/cc-7-2.mp4", found.getFilePath());
        assertEquals("2", found.getChapter());
        // Two of the three saved rows belong to course 7, findCourseId returns a row for course 8,
        // and it returns null for course 9, which has none.
        assertEquals(2, videos.findByCourseId("7").size());
        assertEquals("8", videos.findCourseId("8").getCourseId());
        assertNull(videos.findCourseId("9"));

        ArrayList<TVideos> all = videos.findAll();
        assertEquals(3, all.size());
        TVideos first = all.get(0);
        // A positive id shows that the row read back from findAll carries the id it was given on
        // save, which update then works with.
        assertTrue(first.getId() > 0);
        first.setStatus("1");
        videos.update(first);
        // findByVideoId only finds videos whose status is '0'.
        assertNull(videos.findByVideoId(first.getVideoId()));
        // The row is still listed, now with status "1", so update changed it and did not remove
        // it.
        assertEquals("1", videos.findAll().get(0).getStatus());

        // delete takes a video id: after cc-7-1 is removed, course 7 keeps one row and the table
        // keeps two.
        videos.delete("cc-7-1");
        assertEquals(1, videos.findByCourseId("7").size());
        assertEquals(2, videos.findAll().size());
    }

    @Test
    public void courseRowsAreFoundThenDeletedOneByOneOrAll() {
        CourseSQLiteDAOImpl courses = new CourseSQLiteDAOImpl(context);
        for (String id : new String[]{"7", "8", "9"}) {
            TCourses course = new TCourses();
            course.setCourseId(id);
            course.setCourseName("课程" + id);
            course.setCourseImg("http://127.0.0.1/images/course" + id + ".png");
            courses.save(course);
        }

        assertEquals("课程8", courses.findByCourseId("8").getCourseName());
        assertNull(courses.findByCourseId("10"));
        assertEquals(3, courses.findAll().size());

        // Deleting course 8 removes only that row, leaving 9 and one other; deleteAll then empties
        // the table.
        courses.delete("8");
        assertNull(courses.findByCourseId("8"));
        assertNotNull(courses.findByCourseId("9"));
        assertEquals(2, courses.findAll().size());

        courses.deleteAll();
        assertTrue(courses.findAll().isEmpty());
    }
}
