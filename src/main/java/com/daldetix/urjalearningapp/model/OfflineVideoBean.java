/*
 * Persists one downloaded video as a SugarRecord row, with every field stored as a String.
 * SugarRecord supplies the id and the save, find and delete calls. Sugar reads the fields
 * themselves, so user_id, subject_id, duration and section_title are stored even though they only
 * have setters. Renaming or retyping a field changes the table Sugar expects.
 */
package com.daldetix.urjalearningapp.model;

import com.orm.SugarRecord;

/**
 * A downloaded video, stored with Sugar ORM (one column per field; Sugar 1.5 drops the
 * underscores, so video_id is the column VIDEOID).
 */
public class OfflineVideoBean extends SugarRecord {

    private String thumbnail;
    /**
     * Used alongside video_id, so keep both filled when saving a row.
     */
    private String tag_key;
    private String user_id;
    private String video_id;
    private String videoTitle;
    private String chapter_id;
    private String chapterTitle;
    private String subject_id;
    private String subjectTitle;
    /**
     * Kept as text, so any ordering or expiry check must parse it first.
     */
    private String downloadTime;
    /**
     * Setter only; read back only through Sugar's stored column.
     */
    private String duration;
    /**
     * A String, so a comparison as text is not a time comparison unless the format sorts.
     */
    private String download_expire;
    private String section_title;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTag_key() {
        return tag_key;
    }

    public void setTag_key(String tag_key) {
        this.tag_key = tag_key;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDownload_expire() {
        return download_expire;
    }

    public void setDownload_expire(String download_expire) {
        this.download_expire = download_expire;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }
}
