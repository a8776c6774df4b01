/*
 * Holds one popular video's titles, thumbnail and tag_key for display. subject_id and grade_id
 * have setters but no getters, so nothing here reads them back.
 */
package com.daldetix.urjalearningapp.model;

/**
 * A popular video card on the home screen; tag_key is the video service's id.
 */
public class PopularVideoBean {

    private String subject_id;
    /**
     * A String here, while CourseBean keeps grade_id as an int.
     */
    private String grade_id;
    private String subject_title;
    private String video_title;
    private String thumbnail;
    /**
     * Read with the titles and thumbnail.
     */
    private String tag_key;

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getSubject_title() {
        return subject_title;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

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
}
