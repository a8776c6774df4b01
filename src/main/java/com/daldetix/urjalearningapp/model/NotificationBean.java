/*
 * Holds one notification's text, its type code and the ids of the item it points to. Chapter ids
 * and max_questions are ints, while every other id is a String. notification_id and the test ids
 * can only be set here.
 */
package com.daldetix.urjalearningapp.model;

/**
 * One notification and the ids of what it opens: type "1" a test, "2" a video,
 * "3" the subscriptions.
 */
public class NotificationBean {

    private String notification_id;
    private String title;
    private String message;
    /**
     * A String code compared as text, not a number.
     */
    private String type;
    private String test_id;
    private String test_subject_id;
    /**
     * An int, unlike the other ids; it stays 0 when never set.
     */
    private int test_chapter_id;
    private String exam_id;
    private String exam;
    private String video_id;
    private String video_subject_id;
    private int video_chapter_id;
    private String chapter;
    /**
     * 0 until set.
     */
    private int max_questions;
    /**
     * Kept as the text given, not parsed.
     */
    private String created_at;

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public void setTest_subject_id(String test_subject_id) {
        this.test_subject_id = test_subject_id;
    }

    public int getTest_chapter_id() {
        return test_chapter_id;
    }

    public void setTest_chapter_id(int test_chapter_id) {
        this.test_chapter_id = test_chapter_id;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_subject_id() {
        return video_subject_id;
    }

    public void setVideo_subject_id(String video_subject_id) {
        this.video_subject_id = video_subject_id;
    }

    public int getVideo_chapter_id() {
        return video_chapter_id;
    }

    public void setVideo_chapter_id(int video_chapter_id) {
        this.video_chapter_id = video_chapter_id;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public int getMax_questions() {
        return max_questions;
    }

    public void setMax_questions(int max_questions) {
        this.max_questions = max_questions;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
