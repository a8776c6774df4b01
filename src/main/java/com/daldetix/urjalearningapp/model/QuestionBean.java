/*
 * Holds one question's text, four option strings, its correct answer and the user's state in a
 * session: selected answer, review mark, flags and elapsed millis. Text fields beyond the options
 * start as "" and the booleans as false, so a fresh object reads as unanswered. The class is
 * Serializable, so the whole object, including its option list, can be passed between screens.
 */
package com.daldetix.urjalearningapp.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question of a test, read or practice session, with its options and the user's
 * answer. The answer state starts empty (for_review "0") because several parsers never set it
 * and callers compare it straight away.
 */
public class QuestionBean implements Serializable {

    private String question_id;
    /**
     * Null until set, unlike solution and the answer fields.
     */
    private String question;
    private String solution = "";
    private String level = "";
    private String levelNum = "";
    private String read = "";
    /**
     * The four option strings have no default and stay null until set.
     */
    private String answer_option_1;
    private String answer_option_2;
    private String answer_option_3;
    private String answer_option_4;
    private String correct_answer = "";
    private String theoryAnswer = "";
    private String selected_answer = "";
    /**
     * "0" is the unmarked value; setFor_review replaces it as a string.
     */
    private String for_review = "0";
    private String filter = "";
    /**
     * Stored as a String, not an int position.
     */
    private String index = "";
    /**
     * A String, kept apart from millis, which holds a numeric time.
     */
    private String time = "";
    /**
     * Starts false.
     */
    private boolean report;
    private boolean selected;
    /**
     * Starts false.
     */
    private boolean submitted;
    /**
     * 0 until set.
     */
    private long millis;
    /**
     * Null until set. Serializing this object serializes the list too, so its OptionBean elements
     * must be Serializable.
     */
    private ArrayList<OptionBean> optionBeanArrayList;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(String levelNum) {
        this.levelNum = levelNum;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getAnswer_option_1() {
        return answer_option_1;
    }

    public void setAnswer_option_1(String answer_option_1) {
        this.answer_option_1 = answer_option_1;
    }

    public String getAnswer_option_2() {
        return answer_option_2;
    }

    public void setAnswer_option_2(String answer_option_2) {
        this.answer_option_2 = answer_option_2;
    }

    public String getAnswer_option_3() {
        return answer_option_3;
    }

    public void setAnswer_option_3(String answer_option_3) {
        this.answer_option_3 = answer_option_3;
    }

    public String getAnswer_option_4() {
        return answer_option_4;
    }

    public void setAnswer_option_4(String answer_option_4) {
        this.answer_option_4 = answer_option_4;
    }

    public String getCorrect_answer() {
        return correct_answer;
    }

    public void setCorrect_answer(String correct_answer) {
        this.correct_answer = correct_answer;
    }

    public String getTheoryAnswer() {
        return theoryAnswer;
    }

    public void setTheoryAnswer(String theoryAnswer) {
        this.theoryAnswer = theoryAnswer;
    }

    public String getSelected_answer() {
        return selected_answer;
    }

    public void setSelected_answer(String selected_answer) {
        this.selected_answer = selected_answer;
    }

    public String getFor_review() {
        return for_review;
    }

    public void setFor_review(String for_review) {
        this.for_review = for_review;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public long getMillis() {
        return millis;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public ArrayList<OptionBean> getOptionBeanArrayList() {
        return optionBeanArrayList;
    }

    public void setOptionBeanArrayList(ArrayList<OptionBean> optionBeanArrayList) {
        this.optionBeanArrayList = optionBeanArrayList;
    }
}
