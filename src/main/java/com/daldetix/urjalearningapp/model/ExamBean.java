/*
 * Serializable holder for one exam entry: its id, title, name, test count and an access flag.
 * Every field except the flag is a String and stays null until set.
 */
package com.daldetix.urjalearningapp.model;

import java.io.Serializable;

public class ExamBean implements Serializable {

    private String exam_id;
    /**
     * The test count is stored as a String, so callers must parse it before doing any arithmetic.
     */
    private String total_test;
    private String title;
    /**
     * Defaults to false, so an exam whose flag was never set reads as not allowed.
     */
    private boolean is_allow = false;
    private String examName;

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public boolean getIs_allow() {
        return is_allow;
    }

    public void setIs_allow(boolean is_allow) {
        this.is_allow = is_allow;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_test() {
        return total_test;
    }

    public void setTotal_test(String total_test) {
        this.total_test = total_test;
    }
}
