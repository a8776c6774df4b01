/*
 * Carries a user's account and profile data as plain fields: identity, contact details, birthday,
 * gender, grade, login token and key, form text, and two lists of grades. Each field has a setter,
 * and all of them except parent_grade_id also have a getter. Values are stored as given, with no
 * checks and no defaults beyond Java's own: id and otp start at 0 and every other field starts at
 * null. Unlike SubscriptionBean and TestBean it does not implement Serializable.
 */
package com.daldetix.urjalearningapp.model;

import java.util.List;

/**
 * The user's profile as the account and profile replies give it, and the sign-up and
 * demo-request forms fill it.
 */
public class UserBean {

    /**
     * id and otp are ints, so a value that was never set reads as 0, which cannot be told apart
     * from a real zero.
     */
    private int id;
    private String fullName;
    private String email;
    private String country_code;
    private String userMobile;
    private String birthday;
    private String gender;
    private String profile_image;
    private String address;
    private String city;
    private String grade_id;
    private String grade_title;
    /**
     * The parent_ pair is stored next to grade_id and grade_title, but only parent_grade_title can
     * be read back.
     */
    private String parent_grade_id;
    private String parent_grade_title;
    private int otp;
    private String token;
    private String s_key;
    private String completion;
    private String password;
    /**
     * message and requestDate are free text, and requestDate keeps whatever format the caller
     * wrote, since nothing here parses it.
     */
    private String message;
    private String requestDate;
    /**
     * The setters keep the list objects they are given, so later changes to those lists show
     * through the getters. Either list is null until it is set.
     */
    private List<GradeBean> gradeBeanList;
    private List<GradeBean> childGradeList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_title() {
        return grade_title;
    }

    public void setGrade_title(String grade_title) {
        this.grade_title = grade_title;
    }

    public void setParent_grade_id(String parent_grade_id) {
        this.parent_grade_id = parent_grade_id;
    }

    public String getParent_grade_title() {
        return parent_grade_title;
    }

    public void setParent_grade_title(String parent_grade_title) {
        this.parent_grade_title = parent_grade_title;
    }

    public int getOtp() {
        return otp;
    }

    public void setOtp(int otp) {
        this.otp = otp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getS_key() {
        return s_key;
    }

    public void setS_key(String s_key) {
        this.s_key = s_key;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public List<GradeBean> getGradeBeanList() {
        return gradeBeanList;
    }

    public void setGradeBeanList(List<GradeBean> gradeBeanList) {
        this.gradeBeanList = gradeBeanList;
    }

    public List<GradeBean> getChildGradeList() {
        return childGradeList;
    }

    public void setChildGradeList(List<GradeBean> childGradeList) {
        this.childGradeList = childGradeList;
    }
}
