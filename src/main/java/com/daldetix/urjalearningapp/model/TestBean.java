/*
 * Describes one test by its id, title, question count, time and chapter, plus the id of the user's
 * latest attempt. All values are strings stored as given, and the class is Serializable so a whole
 * test can be written and read through Java serialization.
 */
package com.daldetix.urjalearningapp.model;

import java.io.Serializable;

/**
 * A test: user_test_id is the user's latest attempt, "" when not taken yet.
 */
public class TestBean implements Serializable {

    private String test_id;
    private String title;
    /**
     * Starting at "" rather than null lets callers use isEmpty() on a fresh bean, but a setter
     * given null removes that guarantee.
     */
    private String user_test_id = "";
    private String total_questions;
    private String time;
    private String chapter_id;

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_test_id() {
        return user_test_id;
    }

    public void setUser_test_id(String user_test_id) {
        this.user_test_id = user_test_id;
    }

    public String getTotal_questions() {
        return total_questions;
    }

    public void setTotal_questions(String total_questions) {
        this.total_questions = total_questions;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }
}
