/*
 * Plain holder of a grade id and its title, with a getter and setter for each.
 */
package com.daldetix.urjalearningapp.model;

/**
 * A grade offered before sign-up.
 */
public class CourseBean {

    /**
     * An int, so it is 0 until set.
     */
    private int grade_id;
    private String title;

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
