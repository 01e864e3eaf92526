/*
 * Mirrors a t_videos row, with one extra in-memory flag.
 */
package com.norvinex.eliveapp.db;

/**
 * A row of t_videos: one downloaded chapter video. check marks it in the download list's edit mode.
 */
public class TVideos {

    /**
     * The table's autoincrement key, set by the database.
     */
    private int id;
    /**
     * Holds the chapter's cc id; the downloaded file is named after it.
     */
    private String videoId;
    private String courseId;
    private String status;
    /**
     * The absolute path of the downloaded file in the app's files directory.
     */
    private String filePath;
    private String videoName;
    /**
     * progress and position are not set when MediaPlayActivity saves a download, so they stay 0
     * there.
     */
    private int progress;
    private int position;
    /**
     * Holds the chapter number text the adapter passes with a download click.
     */
    private String chapter;
    /**
     * Not stored in t_videos; it only tracks selection while the list is shown.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
