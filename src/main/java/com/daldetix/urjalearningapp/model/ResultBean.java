/*
 * Serializable result of a read, practice or test session, holding counts, a percentage, a time
 * string and marks. Five fields hold nested ResultBean objects: one score bean and per-level
 * analysis beans for easy, medium, hard and a fourth level. A single instance can therefore act as
 * the root of a small tree of results. Each nested bean stays null until its setter is called.
 * When the root is serialized, Java serialization also writes every nested bean and the solution
 * list.
 */
package com.daldetix.urjalearningapp.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultBean implements Serializable {

    private String user_read_id;
    private String user_practice_id;
    /**
     * The four analysis slots and scoreResultBean reuse this same class, so each one can carry its
     * own counts and percentage.
     */
    private ResultBean analyseEasy;
    private ResultBean analysemedium;
    private ResultBean analysehard;
    private ResultBean analyseLevel4;
    private ResultBean scoreResultBean;
    private String title;
    /**
     * The four counts are independent ints; nothing here checks that corret, incorret and
     * unanswered add up to total.
     */
    private int total;
    private int corret;
    private int incorret;
    private int unanswered;
    /**
     * Stored as an int, so any fractional percentage is cut off by whoever computes it before it
     * reaches this field.
     */
    private int percentage;
    private String time;
    private int avg_speed;
    /**
     * Defaults to 0, so an unset result points at the first position.
     */
    private int last_index = 0;
    /**
     * Java serialization of this bean also writes each element of this list, so every element must
     * itself be serializable.
     */
    private ArrayList<QuestionBean> solutionQuestionBeanArrayList;
    private String user_test_id;
    /**
     * Both marks fields are Strings, unlike the int counts above, and must be parsed before any
     * arithmetic.
     */
    private String total_marks;
    private String result_marks;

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

    public ResultBean getAnalyseLevel4() {
        return analyseLevel4;
    }

    public void setAnalyseLevel4(ResultBean analyseLevel4) {
        this.analyseLevel4 = analyseLevel4;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(String total_marks) {
        this.total_marks = total_marks;
    }

    public String getResult_marks() {
        return result_marks;
    }

    public void setResult_marks(String result_marks) {
        this.result_marks = result_marks;
    }

    public String getUser_read_id() {
        return user_read_id;
    }

    public void setUser_read_id(String user_read_id) {
        this.user_read_id = user_read_id;
    }

    public int getLast_index() {
        return last_index;
    }

    public void setLast_index(int last_index) {
        this.last_index = last_index;
    }

    public String getUser_practice_id() {
        return user_practice_id;
    }

    public void setUser_practice_id(String user_practice_id) {
        this.user_practice_id = user_practice_id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCorret() {
        return corret;
    }

    public void setCorret(int corret) {
        this.corret = corret;
    }

    public int getIncorret() {
        return incorret;
    }

    public void setIncorret(int incorret) {
        this.incorret = incorret;
    }

    public int getUnanswered() {
        return unanswered;
    }

    public void setUnanswered(int unanswered) {
        this.unanswered = unanswered;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(int avg_speed) {
        this.avg_speed = avg_speed;
    }

    public ResultBean getScoreResultBean() {
        return scoreResultBean;
    }

    public void setScoreResultBean(ResultBean scoreResultBean) {
        this.scoreResultBean = scoreResultBean;
    }

    public ResultBean getAnalyseEasy() {
        return analyseEasy;
    }

    public void setAnalyseEasy(ResultBean analyseEasy) {
        this.analyseEasy = analyseEasy;
    }

    public ResultBean getAnalysemedium() {
        return analysemedium;
    }

    public void setAnalysemedium(ResultBean analysemedium) {
        this.analysemedium = analysemedium;
    }

    public ResultBean getAnalysehard() {
        return analysehard;
    }

    public void setAnalysehard(ResultBean analysehard) {
        this.analysehard = analysehard;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller change this bean's
     * list.
     */
    public ArrayList<QuestionBean> getSolutionQuestionBeanArrayList() {
        return solutionQuestionBeanArrayList;
    }

    /**
     * Stores the passed reference directly, so the caller and this bean share one list afterward.
     */
    public void setSolutionQuestionBeanArrayList(ArrayList<QuestionBean> solutionQuestionBeanArrayList) {
        this.solutionQuestionBeanArrayList = solutionQuestionBeanArrayList;
    }
}
