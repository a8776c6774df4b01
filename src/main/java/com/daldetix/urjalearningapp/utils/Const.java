/*
 * Holds app-wide values that other classes read: the server base and video URLs, API endpoint
 * names, JSON envelope keys, preference keys, fixed values such as the device type and date
 * pattern, external storage folders, and static slots for the progress dialogs and the open
 * screens. Every value except the three static slots is final and set when the class is first
 * loaded, so API_HOST and APP_HOME are read once per process.
 */
package com.daldetix.urjalearningapp.utils;

import android.app.Activity;
import android.os.Environment;

import com.daldetix.urjalearningapp.common.CustomDialog;
import com.daldetix.urjalearningapp.common.CustomDialogBg;

import java.util.HashMap;

/**
 * Shared constants. Endpoint names are the server paths (relative to API_HOST), the callback tags
 * (compared with ==, so they stay compile-time constants) and the prefixes of the cached replies
 * in Pref, so they are all distinct. Every setting key starts with "PREF_"; Pref keeps track of
 * the other keys (cached replies) so that logout clears them.
 */
public class Const {

    // Base URLs: one setting (system property "api.host"), each ends with "/".
    public static final String API_HOST = System.getProperty("api.host", "http://127.0.0.1:8080/");
    public static final String VDO_CHIPER = API_HOST + "vdocipher/api/videos/";

    /**
     * The outcome passed to ResponseListener.onResponse along with the endpoint name.
     * NotificationFragment acts only on SUCCESS.
     */
    public enum API_RESULT {
        SUCCESS, FAIL
    }

    // JSON envelope keys
    public static final String STATUS = "status";
    /**
     * The key of the reply's text, read from the same envelope as STATUS.
     */
    public static final String MESSAGE = "message";

    // Endpoints
    public static final String LOGIN_API = "login";
    public static final String REGISTER_API = "register";
    public static final String RESENDOTP = "resendOTP";
    public static final String VERIFY_OTP = "verifyOTP";
    public static final String VERIFY_OTP_LOGIN = "verifyOTPLogin";
    public static final String FORGOT_PASSWORD = "forgotPassword";
    public static final String LOG_OUT = "logout";
    public static final String CHANG_GRADE = "changeGrade";
    public static final String CHANGE_MOBILE_OTP = "changeMobileOTP";
    public static final String UPDATE_MOBILE = "updateMobile";
    public static final String UPDATE_PROFILE = "updateProfile";
    public static final String UPDATE_PROFILE_IMAGE = "updateProfileImage";
    public static final String UPDATE_CHILD_GRADE = "updateChildGrade";
    public static final String GETGRADES_LIST = "getGrades";
    public static final String GET_SUBJECTS_CHAPTER_LIST = "getSubjectsChapterList";
    public static final String GETCHAPTERTEST = "getChapterTest";
    public static final String CREATE_TEST = "createTest";
    public static final String GET_EXAM_TEST = "getExamTest";
    public static final String GET_EXAM_TEST_QUESTION_COUNT = "getExamTestQuestionCount";
    public static final String GET_TEST_NUMBER_QUESTION = "getTestNumberQuestion";
    public static final String GET_TEST_QUESTION = "getTestQuestion";
    public static final String SUBMIT_TEST = "submitTest";
    public static final String GET_RESULT = "getTestResult";
    public static final String GET_PRACTICE = "getPractice";
    public static final String SUBMIT_PRACTICE_QUESTION = "submitPracticeQuestion";
    public static final String PRACTICE_QUIT = "practiceQuit";
    public static final String READ_TEST = "readTest";
    public static final String READ_QUIT = "readQuit";
    public static final String REPORT_API = "reportQuestion";
    /**
     * NotificationFragment's onResponse filters replies on this value.
     */
    public static final String GET_NOTIFICATION = "getNotification";
    public static final String GET_PAGE = "getPage";
    public static final String GET_PAGE_TERMS = "getPageTerms";
    public static final String CONTACT_US = "contactUs";
    public static final String REQUEST_DEMO_API = "requestDemo";
    public static final String GET_SUBSCRIPTION = "getSubscription";
    public static final String GET_ORDER = "getOrder";

    // Preference keys
    public static final String PREF_USERID = "PREF_USERID";
    public static final String PREF_USER_NAME = "PREF_USER_NAME";
    public static final String PREF_USER_EMAIL = "PREF_USER_EMAIL";
    public static final String PREF_USER_MOBILE = "PREF_USER_MOBILE";
    public static final String PREF_COUNTRY_CODE = "PREF_COUNTRY_CODE";
    public static final String PREF_ADDRESS = "PREF_ADDRESS";
    public static final String PREF_BIRTHDAY = "PREF_BIRTHDAY";
    public static final String PREF_GENDER = "PREF_GENDER";
    public static final String PREF_PROFILE_IMAGE = "PREF_PROFILE_IMAGE";
    public static final String PREF_COMPLETION = "PREF_COMPLETION";
    public static final String PREF_GRADE_ID = "PREF_GRADE_ID";
    public static final String PREF_GRADE_TITLE = "PREF_GRADE_TITLE";
    public static final String PREF_PARENT_GRADE_TITLE = "PREF_PARENT_GRADE_TITLE";
    public static final String PREF_USER_GRADE_TITLE = "PREF_USER_GRADE_TITLE";
    public static final String PREF_GRADE_LIST = "PREF_GRADE_LIST";
    public static final String PREF_CHILD_GRADE_LIST = "PREF_CHILD_GRADE_LIST";
    public static final String PREF_OTP = "PREF_OTP";
    public static final String PREF_PWD = "PREF_PWD";
    public static final String PREF_TOKEN = "PREF_TOKEN";
    public static final String PREF_USER_TOKEN_SECURITY = "PREF_USER_TOKEN_SECURITY";
    public static final String PREF_VDOCIPHER_SECRET_KEY = "PREF_VDOCIPHER_SECRET_KEY";
    public static final String PREF_FCM_TOKEN = "PREF_FCM_TOKEN";
    public static final String PREF_IS_UPDATE_SUBJECT = "PREF_IS_UPDATE_SUBJECT";
    public static final String PREF_IS_LOGIN = "PREF_IS_LOGIN";
    public static final String PREF_IS_ONLINE = "PREF_IS_ONLINE";
    public static final String PREF_IS_FROM_PAYMENT_SCREEN = "PREF_IS_FROM_PAYMENT_SCREEN";
    public static final String PREF_IS_SIGNUP = "PREF_IS_SIGNUP";
    public static final String PREF_NOTIFICATION_BADGE = "PREF_NOTIFICATION_BADGE";
    public static final String PREF_BLOG_BADGE = "PREF_BLOG_BADGE";
    /**
     * PUSH_NOTIFICATION, currentlat and currentlng lack the PREF_ prefix in their names, but their
     * values keep it. Anything that tells settings from cached replies by value therefore still
     * treats them as settings.
     */
    public static final String PUSH_NOTIFICATION = "PREF_PUSH_NOTIFICATION";
    public static final String currentlat = "PREF_CURRENT_LAT";
    public static final String currentlng = "PREF_CURRENT_LNG";

    // Other values
    public static final String ACTION_USER = "user";
    public static final String DEVICE_TYPE = "1";
    /**
     * In java.text.SimpleDateFormat terms, HH is the hour from 0 to 23. hh would give 1 to 12 and
     * would need an AM/PM marker to be unambiguous.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * The action carries the package name as a prefix, so it does not collide with another app's
     * action that has the same short name.
     */
    public static final String BROADCAST_VERIFY = "com.daldetix.urjalearningapp.BROADCAST_VERIFY";
    public static final String INTRO_KEY = "intro_video";
    /**
     * A compile-time true, so any if (Const.IS_OFFLINE) branch in a caller is always taken.
     */
    public static final boolean IS_OFFLINE = true;
    public static final String Theme_Yellow = "YELLOW";
    public static final String Theme_Blue = "BLUE";

    // Directories: the app's folder on external storage
    public static final String APP_HOME = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.daldetix.urjalearningapp/files";
    /**
     * Both folders are built from APP_HOME at class load. If external storage is at
     * /storage/emulated/0, DIR_USERDATA_VIDEO is
     * /storage/emulated/0/Android/data/com.daldetix.urjalearningapp/files/userdata/video.
     */
    public static final String DIR_USERDATA = APP_HOME + "/userdata";
    public static final String DIR_USERDATA_VIDEO = DIR_USERDATA + "/video";

    // Shared state: the progress dialogs and the open screens (utils/Utils.kt)
    public static CustomDialog custDailog;
    /**
     * These slots are static and not final. They stay null until some code assigns them, and they
     * are shared by every screen, so each slot holds one dialog at a time.
     */
    public static CustomDialogBg custDailogBg;
    /**
     * A HashMap keeps one Activity per key, so registering a second screen under the same name
     * replaces the first entry.
     */
    public static HashMap<String, Activity> screen_al;
}
