/*
 * Holds one recently watched video with its chapter and subject titles, thumbnail, subscription
 * flag and two time strings. subject_id can only be set, so nothing here reads it back.
 */
package com.daldetix.urjalearningapp.model;

/**
 * A recently watched video with its chapter and subject.
 */
public class RecentLearnedBean {

    /**
     * Ids are Strings, unlike the int ids in SubjectsBean.
     */
    private String video_id;
    private String title;
    private String chapter_id;
    private String chapter;
    private String subject_id;
    private String subject;
    private String thumbnail;
    /**
     * False until set.
     */
    private boolean subscription;
    /**
     * Kept as text; comparing expiry means parsing it first.
     */
    private String download_expire;
    /**
     * Kept as text, not parsed.
     */
    private String updated_at;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

    public String getDownload_expire() {
        return download_expire;
    }

    public void setDownload_expire(String download_expire) {
        this.download_expire = download_expire;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
