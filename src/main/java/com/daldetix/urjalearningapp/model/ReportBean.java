/*
 * Holds one question report: the question, report id and reason, plus three attempt ids of which
 * one applies. There are two setType overloads on two fields. setType(String) fills type, read by
 * getType(), and setType(boolean) fills isType, read by isType(). setType(null) resolves to the
 * String overload, since null cannot be a boolean.
 */
package com.daldetix.urjalearningapp.model;

/**
 * A "report this question" request. setType(boolean) says which attempt id goes with it:
 * false a test (user_test_id), true a read (type "1", user_read_id) or practice (type "2",
 * user_practice_id).
 */
public class ReportBean {

    private String question_id;
    /**
     * Kept apart from reason, which carries free text.
     */
    private String report_id;
    private String reason;
    private String user_test_id;
    private String user_read_id;
    private String user_practice_id;
    /**
     * Set only by setType(String).
     */
    private String type;
    /**
     * Set only by setType(boolean); false until set.
     */
    private boolean isType;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUser_test_id() {
        return user_test_id;
    }

    public void setUser_test_id(String user_test_id) {
        this.user_test_id = user_test_id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isType() {
        return isType;
    }

    public void setType(boolean isType) {
        this.isType = isType;
    }
}
