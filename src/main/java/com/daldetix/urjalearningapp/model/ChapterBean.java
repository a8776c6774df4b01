/*
 * Serializable holder for one chapter's display and access state. It has no logic, and each getter
 * returns the field set last. Several fields start with non-null defaults: empty strings for the
 * section title and both user ids, false for the flags and 0 for the numbers. The remaining String
 * fields stay null until a setter runs. The chapter and subject ids are ints while the grade id is
 * a String, so callers convert between the two forms themselves.
 */
package com.daldetix.urjalearningapp.model;

import java.io.Serializable;

public class ChapterBean implements Serializable {

    /**
     * Read through isUpdate() and written through setUpdate(); a field and a method may share a
     * name in Java, so the getter simply returns this field.
     */
    private boolean isUpdate;
    private boolean selected = false;
    /**
     * Starts at 0, so a chapter never given a progress value reports 0 rather than failing.
     */
    private int progress = 0;
    private String chapter_title;
    /**
     * Defaults to an empty string, not null, so reading it before any set is safe for string
     * operations such as length().
     */
    private String sectionTitle = "";
    /**
     * The chapter and subject ids are primitive ints and read as 0 when never set; grade_id below
     * is held as a String instead.
     */
    private int chapter_id;
    private int subject_id;
    private String grade_id;
    private String subjectName;
    /**
     * Both user ids default to empty strings, so a chapter without read or practice records still
     * returns a non-null value.
     */
    private String user_read_id = "";
    private String user_practice_id = "";
    /**
     * Exposed through two getters, isIs_allow() and getIs_allow(), which return this same field,
     * plus the single setter setIs_allow().
     */
    private boolean is_allow = false;
    private boolean subscription = false;
    /**
     * Starts at 0, so an unset limit reads as zero questions.
     */
    private int max_questions = 0;
    private boolean hide_demo = false;
    /**
     * Kept as a plain String with no parsing, and null until setDownloadExpire is called.
     */
    private String downloadExpire;
    private String video_type;
    private boolean free_lable = false;

    public boolean isFree_lable() {
        return free_lable;
    }

    public void setFree_lable(boolean free_lable) {
        this.free_lable = free_lable;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    /**
     * Returns the same value as getIs_allow(); either getter may be used.
     */
    public boolean isIs_allow() {
        return is_allow;
    }

    public boolean isHide_demo() {
        return hide_demo;
    }

    public void setHide_demo(boolean hide_demo) {
        this.hide_demo = hide_demo;
    }

    public String getDownloadExpire() {
        return downloadExpire;
    }

    public void setDownloadExpire(String downloadExpire) {
        this.downloadExpire = downloadExpire;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public int getMax_questions() {
        return max_questions;
    }

    public void setMax_questions(int max_questions) {
        this.max_questions = max_questions;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

    public boolean getIs_allow() {
        return is_allow;
    }

    public void setIs_allow(boolean is_allow) {
        this.is_allow = is_allow;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getUser_read_id() {
        return user_read_id;
    }

    public void setUser_read_id(String user_read_id) {
        this.user_read_id = user_read_id;
    }

    public String getUser_practice_id() {
        return user_practice_id;
    }

    public void setUser_practice_id(String user_practice_id) {
        this.user_practice_id = user_practice_id;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }
}
