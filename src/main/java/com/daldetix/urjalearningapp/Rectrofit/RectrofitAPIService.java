/*
 * Declares one Retrofit method per server endpoint; each returns an unsent Call that the caller
 * must enqueue or execute, as GetTestResultApi does with getTestResult. Every method but getBlog
 * returns a raw Gson JsonObject, so the shapes of requests and replies are fixed by the callers
 * and parsers rather than here. getBlog's JSON array is instead turned into BlogResponseBean
 * objects by the Gson converter that ServiceGenerator installs.
 */
package com.daldetix.urjalearningapp.Rectrofit;

import com.daldetix.urjalearningapp.model.BlogResponseBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app server's endpoints, relative to Const.API_HOST (getVideoOtp to Const.VDO_CHIPER, getBlog
 * to the blog's base URL). A path is the Const the caller names, or the literal it passes.
 */
public interface RectrofitAPIService {

    // Account
    @POST(Const.LOGIN_API)
    Call<JsonObject> postLogin(@Body JsonObject body);

    @POST(Const.REGISTER_API)
    Call<JsonObject> postRegister(@Body JsonObject body);

    @POST(Const.RESENDOTP)
    Call<JsonObject> postResendOTP(@Body JsonObject body);

    @POST(Const.VERIFY_OTP)
    Call<JsonObject> verifyOTP(@Body JsonObject body);

    @POST(Const.VERIFY_OTP_LOGIN)
    Call<JsonObject> verifyOTPLogin(@Body JsonObject body);

    @POST(Const.FORGOT_PASSWORD)
    Call<JsonObject> postForgotPWD(@Body JsonObject body);

    /**
     * The method takes no parameters, so this POST goes out without a request body.
     */
    @POST(Const.LOG_OUT)
    Call<JsonObject> postLogOut();

    // Profile and grade
    @POST(Const.CHANG_GRADE)
    Call<JsonObject> changeGrade(@Body JsonObject body);

    @POST(Const.CHANGE_MOBILE_OTP)
    Call<JsonObject> changeMobileOTP(@Body JsonObject body);

    @POST(Const.UPDATE_MOBILE)
    Call<JsonObject> updateMobile(@Body JsonObject body);

    @POST(Const.UPDATE_PROFILE)
    Call<JsonObject> updateProfile(@Body JsonObject body);

    @Multipart
    @POST(Const.UPDATE_PROFILE_IMAGE)
    Call<JsonObject> updateProfileImage(@Part MultipartBody.Part profileImage, @Part("user_id") RequestBody userId);

    @POST(Const.UPDATE_CHILD_GRADE)
    Call<JsonObject> updateChildGrade(@Body JsonObject body);

    @GET(Const.GETGRADES_LIST)
    Call<JsonObject> getGrades();

    @POST("getAllGrades")
    Call<JsonObject> getAllGrades(@Body JsonObject body);

    // Subjects, chapters and videos
    @POST("v3/getSubjects")
    Call<JsonObject> getSubjects(@Body JsonObject body);

    @POST(Const.GET_SUBJECTS_CHAPTER_LIST)
    Call<JsonObject> getSubjectChapter(@Body JsonObject body);

    /**
     * With no leading slash, the v2/ prefix stays part of a path resolved under the base URL, like
     * the Const paths.
     */
    @POST("v2/getVideo")
    Call<JsonObject> getVideos(@Body JsonObject body);

    @POST("v2/userVideoProgress")
    Call<JsonObject> getVideoProgress(@Body JsonObject body);

    /**
     * Retrofit URL-encodes videoId into the {videoId} segment; the body is a raw RequestBody, so
     * the caller sets its content type.
     */
    @POST("{videoId}/otp")
    Call<JsonObject> getVideoOtp(@Body RequestBody body, @Path("videoId") String videoId);

    @POST("v2/RecentlyLearned")
    Call<JsonObject> recentlyLearned(@Body JsonObject body);

    // Tests
    @POST(Const.GETCHAPTERTEST)
    Call<JsonObject> getChapterTest(@Body JsonObject body);

    @POST(Const.CREATE_TEST)
    Call<JsonObject> createTest(@Body JsonObject body);

    @POST(Const.GET_EXAM_TEST)
    Call<JsonObject> getExamTest(@Body JsonObject body);

    /**
     * Posts to the literal createExamTest path, not through Const.CREATE_TEST as createTest does.
     */
    @POST("createExamTest")
    Call<JsonObject> createTestExam(@Body JsonObject body);

    @POST(Const.GET_EXAM_TEST_QUESTION_COUNT)
    Call<JsonObject> getTestQuestions(@Body JsonObject body);

    @POST(Const.GET_TEST_NUMBER_QUESTION)
    Call<JsonObject> getTestNumberQuestion(@Body JsonObject body);

    @POST(Const.GET_TEST_QUESTION)
    Call<JsonObject> getTestQuestion(@Body JsonObject body);

    @POST(Const.SUBMIT_TEST)
    Call<JsonObject> submitTest(@Body JsonObject body);

    @POST(Const.GET_RESULT)
    Call<JsonObject> getTestResult(@Body JsonObject body);

    // Read and practice
    @POST(Const.GET_PRACTICE)
    Call<JsonObject> getPractice(@Body JsonObject body);

    @POST(Const.SUBMIT_PRACTICE_QUESTION)
    Call<JsonObject> submitPracticeQuestion(@Body JsonObject body);

    @POST(Const.PRACTICE_QUIT)
    Call<JsonObject> practiceQuit(@Body JsonObject body);

    @POST(Const.READ_TEST)
    Call<JsonObject> getRead(@Body JsonObject body);

    @POST(Const.READ_QUIT)
    Call<JsonObject> readQuit(@Body JsonObject body);

    /**
     * The method name and its path differ; the endpoint is getTestSolution.
     */
    @POST("getTestSolution")
    Call<JsonObject> scanGetReadSolution(@Body JsonObject body);

    @POST(Const.REPORT_API)
    Call<JsonObject> reportQuestion(@Body JsonObject body);

    // Papers and materials
    @GET("getTestPapers")
    Call<JsonObject> getTestPapers(@Query("grade_id") String gradeId);

    @POST("getChapterPapers")
    Call<JsonObject> getChanpters(@Body JsonObject body);

    @POST("getChapterMaterials")
    Call<JsonObject> getMaterialChapters(@Body JsonObject body);

    @POST("getChapterPractices")
    Call<JsonObject> getChapterPractice(@Body JsonObject body);

    // Notifications, blog, pages, contact
    @POST(Const.GET_NOTIFICATION)
    Call<JsonObject> getNotification(@Body JsonObject body);

    @POST("notificationCount")
    Call<JsonObject> getNotificationCount(@Body JsonObject body);

    @POST("blogCount")
    Call<JsonObject> getBlogCount(@Body JsonObject body);

    /**
     * Retrofit keeps the _embed query written in the path and appends the page, so page 2 requests
     * posts/?_embed&page=2. The reply is a JSON array, hence the List type, which only converts on
     * a service built with a Gson converter.
     */
    @GET("posts/?_embed")
    Call<List<BlogResponseBean>> getBlog(@Query("page") int page);

    @POST(Const.GET_PAGE)
    Call<JsonObject> getPage(@Body JsonObject body);

    @POST(Const.CONTACT_US)
    Call<JsonObject> contactus(@Body JsonObject body);

    @POST(Const.REQUEST_DEMO_API)
    Call<JsonObject> requestDemo(@Body JsonObject body);

    @POST("getVersion")
    Call<JsonObject> getVersion(@Body JsonObject body);

    // Subscriptions
    @POST(Const.GET_SUBSCRIPTION)
    Call<JsonObject> getSubscriptions(@Body JsonObject body);

    @POST(Const.GET_ORDER)
    Call<JsonObject> getOrder(@Body JsonObject body);
}
