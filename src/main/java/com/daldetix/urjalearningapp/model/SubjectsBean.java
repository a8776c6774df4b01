/*
 * Holds one subject tile with its counts, type code and theme, and its child chapter or exam
 * lists. subject_id and max_questions can only be set, so nothing here reads them back. The class
 * is Serializable, so a tile can be passed whole, lists included.
 */
package com.daldetix.urjalearningapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * A subject tile of the home grid: type "1" has chapters, "2" is an exam (examBeanList),
 * "3" opens the test papers.
 */
public class SubjectsBean implements Serializable {

    /**
     * An int, so 0 until set.
     */
    private int subject_id;
    private String title;
    private String video;
    /**
     * A count stored as a String, so parse it before doing arithmetic.
     */
    private String chapters_count;
    private String tests;
    /**
     * Compared as text, not as a number.
     */
    private String type;
    private String theme;
    private int max_questions;
    /**
     * False until set.
     */
    private boolean selected;
    /**
     * Null until set. When non-null it is serialized with the tile, so ChapterBean must be
     * Serializable.
     */
    private List<ChapterBean> chapterBeanList;
    /**
     * Null until set. When non-null it is serialized with the tile, so ExamBean must be
     * Serializable.
     */
    private List<ExamBean> examBeanList;

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getChapters_count() {
        return chapters_count;
    }

    public void setChapters_count(String chapters_count) {
        this.chapters_count = chapters_count;
    }

    public String getTests() {
        return tests;
    }

    public void setTests(String tests) {
        this.tests = tests;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setMax_questions(int max_questions) {
        this.max_questions = max_questions;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<ChapterBean> getChapterBeanList() {
        return chapterBeanList;
    }

    public void setChapterBeanList(List<ChapterBean> chapterBeanList) {
        this.chapterBeanList = chapterBeanList;
    }

    public List<ExamBean> getExamBeanList() {
        return examBeanList;
    }

    public void setExamBeanList(List<ExamBean> examBeanList) {
        this.examBeanList = examBeanList;
    }
}
