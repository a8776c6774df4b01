/*
 * Describes one downloadable paper by its id, grade, title, file name, status, menu order and
 * path. Only title and file_path have getters, so those are the only values a reader can get back.
 * Unlike the other beans here it is not Serializable.
 */
package com.daldetix.urjalearningapp.model;

/**
 * A paper, material or practice set: a PDF at file_path.
 */
public class TestPapersBean {

    private String paper_id;
    private String grade_id;
    private String title;
    private String file;
    private String status;
    private String menu_order;
    /**
     * file holds a separate name that no getter exposes, so file_path is the value readers can use
     * to locate the document.
     */
    private String file_path;

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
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

    public void setFile(String file) {
        this.file = file;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMenu_order(String menu_order) {
        this.menu_order = menu_order;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
