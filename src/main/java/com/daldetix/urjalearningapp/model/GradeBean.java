/*
 * Serializable holder for one grade entry that can point to a parent grade through
 * parent_grade_id. All four fields, including is_current, are Strings and null until set, so any
 * true/false reading of is_current is left to the caller.
 */
package com.daldetix.urjalearningapp.model;

import java.io.Serializable;

public class GradeBean implements Serializable {

    private String grade_id;
    private String title;
    private String is_current;
    private String parent_grade_id;

    public String getParent_grade_id() {
        return parent_grade_id;
    }

    public void setParent_grade_id(String parent_grade_id) {
        this.parent_grade_id = parent_grade_id;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_current() {
        return is_current;
    }

    public void setIs_current(String is_current) {
        this.is_current = is_current;
    }
}
