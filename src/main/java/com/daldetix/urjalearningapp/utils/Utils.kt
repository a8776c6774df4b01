/*
 * Shared helper object for the app. It covers storage folders, logging that a flag can switch off,
 * a registry of open activities, date and time text, fonts applied by view tag, and dialogs,
 * toasts and permission requests. It also handles the video OTP request, logout, and the report
 * sheet that passes the chosen report to ReportAPI. Shared state is kept in DO_SOP and in Const
 * fields: screen_al holds the activity registry, and custDailog and custDailogBg hold the progress
 * dialogs. Each progress show should be paired with dismissProgress or dismissProgressDelay, which
 * clear the field so that the next show builds a fresh dialog. The folder helpers create the home
 * folder before any subfolder.
 */
package com.daldetix.urjalearningapp.utils

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.media.ThumbnailUtils
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.Pair
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.iid.FirebaseInstanceId
import com.daldetix.urjalearningapp.R
import com.daldetix.urjalearningapp.api.ReportAPI
import com.daldetix.urjalearningapp.common.CustomDialog
import com.daldetix.urjalearningapp.common.CustomDialogBg
import com.daldetix.urjalearningapp.common.PicassoImageGetter
import com.daldetix.urjalearningapp.listner.ResponseListener
import com.daldetix.urjalearningapp.model.PrefManageBean
import com.daldetix.urjalearningapp.model.ReportBean
import com.daldetix.urjalearningapp.model.VideoBean
import com.daldetix.urjalearningapp.ui.LoginActivity
import com.daldetix.urjalearningapp.ui.SubscriptionListActivity
import com.thekhaeng.pushdownanim.PushDownAnim
import com.vdocipher.aegis.player.VdoPlayer

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Random
import java.util.TimeZone

import kotlin.math.pow

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no instance state of its own. Every mutable value it shares lives either in DO_SOP or in
 * Const fields, so anything that changes those fields changes the behaviour of these helpers.
 */
object Utils {
    /**
     * Request code handed to getErrorDialog in checkPlayServices, so the activity result of the
     * Play services resolution can be matched to this request.
     */
    private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

    @JvmField
    var DO_SOP = true
    /**
     * Passed to requestPermissions in setRunTimePermission; the activity's permission-result
     * callback must compare its request code against this value.
     */
    const val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124

    private const val TAG = "Utils"

    /**
     * Makes sure APP_HOME exists first and then DIR_USERDATA. mkdirs also creates any missing
     * parents, and its boolean result is ignored, so a failed creation goes unnoticed here.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun verifyDataPath() {
        verifyHomePath()
        val dir = File(Const.DIR_USERDATA)
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    /**
     * Creates DIR_USERDATA_VIDEO and places an empty .nomedia marker in it, the Android convention
     * that keeps media scanners out of that folder. The marker is made in two cases: right after a
     * successful mkdirs, or when the folder already existed without it. If mkdirs fails, no marker
     * is attempted. Exceptions inside the try are printed and swallowed.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun verifyDataImagePath() {
        verifyHomePath()
        val dir = File(Const.DIR_USERDATA_VIDEO)
        try {
            if (!dir.exists()) {
                if (dir.mkdirs()) {
                    val file = File(Const.DIR_USERDATA_VIDEO + "/.nomedia")
                    if (!file.exists()) file.createNewFile()
                }
            } else {
                val file = File(Const.DIR_USERDATA_VIDEO + "/.nomedia")
                if (!file.exists()) file.createNewFile()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the app home folder and any missing parents. The other path helpers call this before
     * creating their own subfolders.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun verifyHomePath() {
        val dir = File(Const.APP_HOME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    /**
     * Lowest-level log sink; writes to standard output only while DO_SOP is true.
     */
    @JvmStatic
    fun print(str: String) {
        if (DO_SOP) println(str)
    }

    @JvmStatic
    fun print(tag: String, str: String) {
        // Joins the tag and the text with " :: " and passes them to the single-argument print, so
        // print("A", "b") outputs "A :: b".
        if (DO_SOP) print("$tag :: $str")
    }

    /**
     * The tag is ignored; only the stack trace is printed, and only while DO_SOP is true.
     */
    @JvmStatic
    fun print(tag: String, e: Exception) {
        if (DO_SOP) e.printStackTrace()
    }

    @JvmStatic
    fun print(e: Exception) {
        if (DO_SOP) e.printStackTrace()
    }

    @JvmStatic
    fun validateEmail(email: String): Boolean {
        var flag = false
        val checkregex = "\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"
        if (email.matches(checkregex.toRegex()) && email.length > 0) flag = true
        return flag
    }

    /**
     * Records an activity in the shared Const.screen_al map under the given name, creating the map
     * on first use. A null activity is ignored. Registering a name again replaces the earlier
     * entry, so only the latest activity under a name can be closed through closeAllScreens.
     */
    @JvmStatic
    fun addActivities(activtiyname: String, context: Activity?) {
        if (Const.screen_al == null) {
            Const.screen_al = HashMap()
        }
        if (context != null) {
            Const.screen_al.put(activtiyname, context)
        }
    }

    /**
     * The empty name makes the overload below take its finish-everything branch.
     */
    @JvmStatic
    fun closeAllScreens() {
        closeAllScreens("")
    }

    /**
     * With a non-empty name, finishes only that registered activity and leaves its entry in the
     * map. With a null or empty name, finishes every registered activity and removes it from the
     * map. Nothing happens when the map is null or empty.
     */
    @JvmStatic
    fun closeAllScreens(activtiyname: String?) {
        if (Const.screen_al != null && Const.screen_al.size > 0) {
            if (activtiyname != null && !activtiyname.equals("", ignoreCase = true)) {
                if (Const.screen_al.get(activtiyname) != null) Const.screen_al.get(
                    activtiyname
                )?.finish()
            } else {
                // Removal goes through the iterator, because removing from the map while looping
                // over its entries any other way would throw a ConcurrentModificationException.
                val it: MutableIterator<Map.Entry<String, Activity>> =
                    Const.screen_al.entries.iterator()
                while (it.hasNext()) {
                    val pair = it.next()
                    if (pair.value != null) {
                        pair.value.finish()
                        it.remove()
                    }
                }
            }
        }
    }

    /**
     * Must run before the activity inflates its content, since setTheme only affects views created
     * afterwards. Any theme value other than the two known ones falls back to the yellow theme.
     */
    @JvmStatic
    fun onActivityCreateSetTheme(activity: Activity, theme: String) {
        when (theme) {
            Const.Theme_Yellow -> activity.setTheme(R.style.AppTheme_Yellow)
            Const.Theme_Blue -> activity.setTheme(R.style.AppTheme_Blue)
            else -> activity.setTheme(R.style.AppTheme_Yellow)
        }
    }

    /**
     * Adds the default time zone's offset at that instant to the epoch millis. For example, on a
     * UTC+5:30 device, 19,800,000 ms are added, so an instant reading 10:00 UTC becomes one
     * reading 15:30 UTC.
     */
    @JvmStatic
    fun gmttoLocalDate(date: Date): Date {
        val tz = Calendar.getInstance().timeZone
        return Date(date.time + TimeZone.getTimeZone(tz.id).getOffset(date.time))
    }

    /**
     * Both now and the given date are formatted and reparsed at one-second precision, which drops
     * milliseconds before the absolute difference is split into days, hours, minutes and seconds.
     * Because of the absolute value, future dates are handled like past ones. For example,
     * 3,725,000 ms splits into 0 days, 1 hour, 2 minutes and 5 seconds, and returns "1" followed
     * by the _h_ago string.
     */
    @JvmStatic
    fun getTimeAgo(date: Date, context: Context): String {
        val now = context.getString(R.string.now)
        val timeAgo: String
        val pattern = "yyyy-MM-dd HH:mm:ss"
        val simpleDateFormat = SimpleDateFormat(pattern)
        val nowDate = simpleDateFormat.format(Date())
        val startDate: Date
        val endDate: Date
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.time
        val dateTime = simpleDateFormat.format(calendar.timeInMillis)
        try {
            startDate = simpleDateFormat.parse(nowDate)
            endDate = simpleDateFormat.parse(dateTime)
            // calculate difference between date
            var different = Math.abs(startDate.time - endDate.time)
            val secondsInMilli: Long = 1000
            val minutesInMilli = secondsInMilli * 60
            val hoursInMilli = minutesInMilli * 60
            val daysInMilli = hoursInMilli * 24

            // calculate days between difference
            val elapsedDays = different / daysInMilli
            different = different % daysInMilli

            // calculate number of hours between difference
            val elapsedHours = different / hoursInMilli
            different = different % hoursInMilli

            // calculate number of minutes between difference
            val elapsedMinutes = different / minutesInMilli
            different = different % minutesInMilli

            // calculate number of seconds between difference
            val elapsedSeconds = different / secondsInMilli

            // Any whole day of difference shows the calendar date itself in dd MMMM yyyy form,
            // using the default locale, instead of a relative count. A 26-hour gap therefore
            // prints the date, not 26 hours.
            if (elapsedDays != 0L) { // When it's passed 1 day
                val sdf = SimpleDateFormat("dd MMMM yyyy")
                val cal = Calendar.getInstance()
                cal.setTimeInMillis(date.time)
                timeAgo = "" + sdf.format(cal.time)
                return timeAgo
            } else if (elapsedHours != 0L) { // Else when then passed 1 hour
                // i.e 2 hours ago
                timeAgo = elapsedHours.toString() + context.getString(R.string._h_ago)
                return timeAgo
            } else if (elapsedMinutes != 0L) { // Else when then passed 1 minute
                // i.e 24 minutes ago
                timeAgo = elapsedMinutes.toString() + context.getString(R.string._m_ago)
                return timeAgo
            } else if (elapsedSeconds < 0) {
                timeAgo = "0 s"
                return timeAgo
            } else if (elapsedDays > 0 && elapsedSeconds < 59) {
                timeAgo = context.getString(R.string.now)
                return timeAgo
            }
            // Else not in a duration, just return the default format again
        } catch (e: ParseException) {
            // A parse failure is only printed; control then falls through to the now text below.
            e.printStackTrace()
        }
        // Reached when the difference is under one minute and also after a parse failure, so both
        // cases show the now string.
        return now
    }

    /**
     * nextInt(size) yields an index from 0 to size minus one, so every element is equally likely.
     * An empty list makes nextInt throw IllegalArgumentException.
     */
    @JvmStatic
    fun getRandomElement(list: List<String>): String {
        val rand = Random()
        return list[rand.nextInt(list.size)]
    }


    /**
     * Writes the escaped TeX into the page element with id math, wrapped in display-math
     * delimiters. The Kotlin literal "\\\\[" becomes \\[ in the JavaScript source, which the
     * JavaScript string turns into \[. evaluateJavascript needs API level 19 or later.
     */
    private fun loadUrlKitKat(content: String, webView: WebView) {
        webView.evaluateJavascript(
            "javascript:" +
                    "document.getElementById('math').innerHTML='\\\\[" + doubleEscapeTeX(content) + "\\\\]';",
            null
        )
    }

    /**
     * In order for the LaTex to be displayed properly, using mathjax,
     * we need to escape all 'special' characters.
     *
     * @param value -  the value of the LaTex
     * @return the value of the LaTex with all the special characters escaped
     */
    @JvmStatic
    fun doubleEscapeTeX(value: String): String {
        // Each quote gets a backslash placed before it, each backslash is doubled by appending a
        // second one after it, and newlines are dropped. For example, a'\b followed by a newline
        // becomes a\'\\b.
        var valueString = ""
        for (i in 0 until value.length) {
            if (value[i] == '\'') {
                valueString += "\\"
            }

            if (value[i] != '\n') {
                valueString += value[i]
            }

            if (value[i] == '\\') {
                valueString += "\\"
            }
        }
        return valueString
    }

    /**
     *
     * @param startDateStr   "HH:mm:ss"
     * @param endDateStr    "HH:mm:ss"
     * @return "0"->startDate.getTime()&lt;endDate.getTime() ||startDate.getTime()==endDate.getTime()
     * "1"->startDate.getTime()&gt;endDate.getTime()
     * "4"->catch
     */
    @JvmStatic
    fun compareTwoTimes(startDateStr: String?, endDateStr: String?): String {
        try {
            val sdf = SimpleDateFormat("HH:mm:ss")

            // A value of "0" means midnight. A null value fails the equals check and then hits !!,
            // so the NullPointerException lands in the catch and the method returns "4".
            val startDateStrParse: String = if (startDateStr.equals("0", ignoreCase = true))
                "00:00:00"
            else
                startDateStr!!

            val endDateStrParse: String = if (endDateStr.equals("0", ignoreCase = true))
                "00:00:00"
            else
                endDateStr!!

            // Both values parse onto the same base day, so only the time of day is compared. Equal
            // times give "0". A malformed string throws ParseException, which also yields "4".
            // Lenient parsing rolls out-of-range values over, so "25:00:00" counts as later than
            // any same-day time.
            val startDate = sdf.parse(startDateStrParse)
            val endDate = sdf.parse(endDateStrParse)

            print(
                "===startDate.getTime()>endDate.getTime()===" + (startDate.time > endDate.time)
            )

            return if (startDate.time > endDate.time) {
                "1"
            } else {
                "0"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "4"
    }

    /**
     * Only runs when isOnline reports a connection, and that check shows the no-internet toast
     * when offline. The context is cast to Activity, so any other context throws
     * ClassCastException, which is caught and printed. The token is stored only after
     * checkPlayServices succeeds.
     */
    @JvmStatic
    fun checkForFCM(ctx: Context) {
        if (isOnline(ctx, false)) {
            try {
                if (checkPlayServices(ctx as Activity)) {
                    Pref.setStringValue(
                        ctx,
                        Const.PREF_FCM_TOKEN,
                        FirebaseInstanceId.getInstance().token
                    )
                    print(
                        "SplashActivity_0 PREF_FCM_TOKEN==",
                        "===========" + Pref.getStringValue(ctx, Const.PREF_FCM_TOKEN, "")
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Tags 100/200/300/400 pick the font applied to tagged views
    @JvmStatic
    fun applyFontFace(
        context: Context,
        viewTree: View?
    ) {
        // Walks the whole view tree recursively, and each child call has its own try/catch. A
        // non-numeric tag on one view therefore throws NumberFormatException only inside that
        // call, and its siblings still get processed. Tags other than the four known values leave
        // the typeface unchanged. Each match loads a fresh Typeface from the assets.
        try {
            if (viewTree is ViewGroup) {
                for (child in 0 until viewTree.childCount) {
                    try {
                        applyFontFace(context, viewTree.getChildAt(child))
                    } catch (e: NullPointerException) {
                    }
                }
            } else if (viewTree is CheckBox) {
                // Views without a tag keep their current font.
                if ((viewTree.tag) == null) {
                    return
                }
                if (Integer.parseInt(viewTree.tag.toString()) == 100) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "FredokaOne-Regular.ttf")
                } else if (Integer.parseInt(viewTree.tag.toString()) == 200) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "Poppins-Regular.ttf")
                } else if (Integer.parseInt(viewTree.tag.toString()) == 300) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "Poppins-Bold.ttf")
                } else if (Integer.parseInt(viewTree.tag.toString()) == 400) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "Poppins-Medium.ttf")
                }
            } else if (viewTree is Button) {
                if ((viewTree.tag) == null) {
                    return
                }
                if (Integer.parseInt(viewTree.tag.toString()) == 100) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "FredokaOne-Regular.ttf")
                } else if (Integer.parseInt(viewTree.tag.toString()) == 200) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "Poppins-Regular.ttf")
                } else if (Integer.parseInt(viewTree.tag.toString()) == 300) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "Poppins-Bold.ttf")
                } else if (Integer.parseInt(viewTree.tag.toString()) == 400) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "Poppins-Medium.ttf")
                }
            } else if (viewTree is EditText) {
                if ((viewTree.tag) == null) {
                    return
                }
                if (Integer.parseInt(viewTree.tag.toString()) == 100) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "FredokaOne-Regular.ttf")
                } else if (Integer.parseInt(viewTree.tag.toString()) == 200) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "Poppins-Regular.ttf")
                } else if (Integer.parseInt(viewTree.tag.toString()) == 300) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "Poppins-Bold.ttf")
                } else if (Integer.parseInt(viewTree.tag.toString()) == 400) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "Poppins-Medium.ttf")
                }
            } else if (viewTree is TextView) {
                if ((viewTree.tag) == null) {
                    return
                }
                if (Integer.parseInt(viewTree.tag.toString()) == 100) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "FredokaOne-Regular.ttf")
                } else if (Integer.parseInt(viewTree.tag.toString()) == 200) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "Poppins-Regular.ttf")
                } else if (Integer.parseInt(viewTree.tag.toString()) == 300) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "Poppins-Bold.ttf")
                } else if (Integer.parseInt(viewTree.tag.toString()) == 400) {
                    viewTree.typeface =
                        Typeface.createFromAsset(context.assets, "Poppins-Medium.ttf")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the shared bottom_sheet_dialog layout with the message and a localized OK label;
     * tapping the button only dismisses the sheet. The !! operators throw if that layout lacks
     * either view id.
     */
    @JvmStatic
    fun showBottomSheetDialogOK(_activity: Context, message: String) {
        val dialog = BottomSheetDialog(_activity)
        dialog.setContentView(R.layout.bottom_sheet_dialog)
        val tvTextMessage = dialog.findViewById<TextView>(R.id.tvTextMessage)
        val btnCommand = dialog.findViewById<Button>(R.id.btnCommand)
        tvTextMessage!!.setText(message)
        btnCommand!!.text = _activity.getString(R.string.ok)
        btnCommand.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Starts from true and flips to false only when the app is proven to be in front. On API
     * levels above 20, that means a foreground-importance process whose package list contains this
     * app's package. On older levels, it means the top activity of the most recent task belongs to
     * this package.
     */
    @JvmStatic
    fun isAppIsInBackground(context: Context): Boolean {
        var isInBackground = true
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (Build.VERSION.SDK_INT > 20) {
            for (processInfo in am.runningAppProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (activeProcess in processInfo.pkgList) {
                        if (activeProcess == context.packageName) {
                            isInBackground = false
                        }
                    }
                }
            }
        } else {
            val taskInfo = am.getRunningTasks(1)
            val componentInfo = taskInfo[0].topActivity
            if (componentInfo!!.packageName == context.packageName) {
                isInBackground = false
            }
        }

        return isInBackground
    }

    /**
     * Rounds half up through Math.round after scaling by 10 to the power of places. For example,
     * round(2.346, 2) scales to 234.6, rounds to 235, and returns 2.35. A negative places value
     * fails require, which throws IllegalArgumentException into the catch, and the original
     * unrounded value is returned.
     */
    @JvmStatic
    fun round(value: Double, places: Int): Double {
        try {
            require(places >= 0)
            val factor = 10.0.pow(places.toDouble()).toLong().toDouble()
            var value = value
            value *= factor
            val tmp = Math.round(value)
            return tmp.toDouble() / factor
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value
    }

    /**
     * Fades the view in from fully transparent over 800 ms. Because fillAfter is not set, the view
     * returns to its own alpha when the animation ends.
     */
    @JvmStatic
    fun setFadeAnimation(view: View) {
        val anim: Animation = AlphaAnimation(0.0f, 1.5f)
        anim.duration = 800
        view.startAnimation(anim)
    }

    /**
     * Reuses the single dialog kept in Const.custDailog. A showing dialog is dismissed and then
     * shown again, so the instance, and the context it was created with, live on until
     * dismissProgress clears the field. The dialog is not cancelable, so only code can close it.
     */
    @JvmStatic
    fun showProgress(context: Context) {

        try {
            if (Const.custDailog != null && Const.custDailog.isShowing)
                Const.custDailog.dismiss()
            if (Const.custDailog == null)
                Const.custDailog = CustomDialog(context)
            Const.custDailog.setCancelable(false)
            Const.custDailog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing the field after dismissing makes the next showProgress build a new dialog for the
     * current context.
     */
    @JvmStatic
    fun dismissProgress() {
        try {
            if (Const.custDailog != null && Const.custDailog.isShowing) {
                Const.custDailog.dismiss()
            }
            Const.custDailog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same reuse pattern as showProgress, but with Const.custDailogBg. The bitmap is only used
     * when a new instance is built, so while the field is set, later calls keep showing the first
     * bitmap.
     */
    @JvmStatic
    fun showProgressBg(context: Context, bitmap: Bitmap) {

        try {
            if (Const.custDailogBg != null && Const.custDailogBg.isShowing) Const.custDailogBg.dismiss()
            if (Const.custDailogBg == null) Const.custDailogBg = CustomDialogBg(context, bitmap)

            Const.custDailogBg.setCancelable(false)
            Const.custDailogBg.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called on a looper thread
     * such as the main thread. The field is read when the 2000 ms delay ends, so a dialog shown
     * during the delay is the one dismissed.
     */
    @JvmStatic
    fun dismissProgressDelay() {
        Handler().postDelayed({
            if (Const.custDailog != null && Const.custDailog.isShowing) {
                Const.custDailog.dismiss()
            }
            Const.custDailog = null
        }, 2000)
    }

    /**
     * The root view's drawing cache is switched on only long enough to copy the whole window
     * content into a new Bitmap, then switched off again.
     */
    @JvmStatic
    fun getScreenShot(view: View): Bitmap {
        val rootView = view.rootView
        rootView.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(rootView.drawingCache)
        rootView.isDrawingCacheEnabled = false
        return bitmap
    }

    /**
     * The context must be an Activity. The method returns early when the activity is finishing,
     * since a dialog cannot be attached to a window that is going away. The transparent window
     * background lets the layout's own shape show, and because the dialog is not cancelable, only
     * btnOk closes it.
     */
    @JvmStatic
    fun showDialog(ctxt: Context, msg: String) {

        if ((ctxt as Activity).isFinishing) {
            return
        }

        val dialog = Dialog(ctxt)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.view_dialog_box)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val txtDiaMsg = dialog
            .findViewById<TextView>(
                R.id.txtDiaMsg
            )!!
        txtDiaMsg.text = msg

        val btnOk = dialog
            .findViewById<TextView>(R.id.btnOk)!!

        btnOk.setOnClickListener { view -> dialog.dismiss() }

        dialog.show()
    }

    /**
     * Returns whole days only, truncated toward zero by Long division. An end 1 day 23 hours after
     * the start gives 1, and an end 36 hours before it gives -1. The prints are unconditional and
     * are not gated by DO_SOP.
     */
    @JvmStatic
    fun compareTwoDates(startDate: Date, endDate: Date): Long {
        // calculate difference between date
        var different = endDate.time - startDate.time

        println("startDate : $startDate")
        println("endDate : $endDate")
        println("different : $different")

        val secondsInMilli: Long = 1000
        val minutesInMilli = secondsInMilli * 60
        val hoursInMilli = minutesInMilli * 60
        val daysInMilli = hoursInMilli * 24

        // calculate days between difference
        val elapsedDays = different / daysInMilli
        different = different % daysInMilli

        // calculate number of hours between difference
        val elapsedHours = different / hoursInMilli
        different = different % hoursInMilli

        // calculate number of minutes between difference
        val elapsedMinutes = different / minutesInMilli
        different = different % minutesInMilli

        // calculate number of seconds between difference
        val elapsedSeconds = different / secondsInMilli

        System.out.printf(
            "%d days, %d hours, %d minutes, %d seconds%n",
            elapsedDays,
            elapsedHours,
            elapsedMinutes,
            elapsedSeconds
        )

        return elapsedDays
    }

    /**
     * An invalid pattern makes SimpleDateFormat throw, which is caught and returns an empty
     * string.
     */
    @JvmStatic
    fun convertDateToString(date: Date, format: String): String {

        var datetime: String
        try {
            val dateformat = SimpleDateFormat(format)
            datetime = dateformat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            datetime = ""
        }

        return datetime
    }

    /**
     * The trim predicate strips spaces and control characters from both ends before parsing, and
     * the getter is given the TextView so inline images can be placed into it. A null string or
     * any other exception is only printed, leaving the TextView's text unchanged.
     */
    @JvmStatic
    fun setHtmlToTestView(str: String?, textView: TextView, context: Context) {
        try {
            val imageGetter = PicassoImageGetter(textView, context)

            var htmlSpann: Spannable? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                htmlSpann =
                    Html.fromHtml(str!!.trim { it <= ' ' }, Html.FROM_HTML_MODE_LEGACY, imageGetter, null) as Spannable
            } else {
                @Suppress("DEPRECATION")
                htmlSpann = Html.fromHtml(str!!.trim { it <= ' ' }, imageGetter, null) as Spannable
            }
            textView.text = htmlSpann
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Wraps the given markup, unescaped, in a style block that limits images to the container
     * width. It also wraps the markup in a span with the content class, which sets the font, 16px
     * size and 24px line height.
     */
    @JvmStatic
    fun setHtmlStyle(str: String): String {
        var str = str
        try {
            str = "<style>img{max-width:100%;}" +
                    "img{max-width:100%;}" +
                    ".content{" +
                    "font-family: Arial,Helvetica Neue,Helvetica,sans-serif;" +
                    "font-size: 16px;" +
                    "vertical-align: middle;" +
                    "line-height: 24px;" +
                    "}" +
                    "</style>" +
                    "<span class=\"content\"" +
                    ">" + str + "</span>"

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return str
    }

    /**
     * Performs blocking network I/O, so it must run off the main thread, where Android would throw
     * NetworkOnMainThreadException. It POSTs to the VDO_CHIPER base plus videoId/otp. The
     * Authorization header carries the stored secret after it is Base64-decoded as UTF-8. The
     * first element of the returned pair is the otp and the second is the playbackInfo.
     */
    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun getOtpAndPlaybackInfo(
        context: Context,
        videoId: String
    ): Pair<String, String> {
        val otpWebsiteUrl = Const.VDO_CHIPER + "$videoId/otp"

        val con = URL(otpWebsiteUrl).openConnection() as HttpURLConnection
        con.requestMethod = "POST"

        con.addRequestProperty(
            "Authorization", "Apisecret " + String(
                Base64.decode(
                    Pref.getStringValue(context, Const.PREF_VDOCIPHER_SECRET_KEY, ""),
                    Base64.DEFAULT
                ), StandardCharsets.UTF_8
            )
        )


        val responseCode = con.responseCode

        // Any status other than 200 becomes an IOException, so callers only ever parse a
        // successful body.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            Log.e(TAG, "error response code = $responseCode")
            throw IOException("Network error, code $responseCode")
        }

        val `is` = con.inputStream
        val reader = BufferedReader(InputStreamReader(`is`))
        val buffer = StringBuffer()

        // The body is read line by line and joined without the line breaks, which still leaves
        // valid JSON text. A missing otp or playbackInfo key throws JSONException to the caller.
        var line = reader.readLine()

        while (line != null) {
            buffer.append(line)
            line = reader.readLine()
        }
        reader.close()
        val response = buffer.toString()

        Log.i(TAG, "response: $response")

        val res = JSONObject(response)
        return Pair.create(res.getString("otp"), res.getString("playbackInfo"))
    }

    /**
     * Builds debug text from the player flags. For example, true with STATE_READY gives
     * "playWhenReady true, STATE_READY". Unknown codes give STATE_UNKNOWN.
     */
    @JvmStatic
    fun playbackStateString(playWhenReady: Boolean, playbackState: Int): String {

        var text = "playWhenReady $playWhenReady, "
        text += when (playbackState) {
            VdoPlayer.STATE_IDLE -> "STATE_IDLE"
            VdoPlayer.STATE_BUFFERING -> "STATE_BUFFERING"
            VdoPlayer.STATE_READY -> "STATE_READY"
            VdoPlayer.STATE_ENDED -> "STATE_ENDED"
            else -> "STATE_UNKNOWN"
        }
        return text
    }

    /**
     * Splits on colons instead of using the date parser, so the hours are not capped at 23. For
     * example, "01:02:03" gives 3,723,000 ms. Fewer than three parts or non-numeric parts throw
     * inside the try, and the method returns 0.
     */
    @JvmStatic
    fun getMillisFromTime(time: String): Long {
        val sdf = SimpleDateFormat("HH:mm:ss")
        var millis: Long = 0
        try {
            print("====time===$time")

            val arr = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val hr = Integer.parseInt(arr[0]).toLong()
            val min = Integer.parseInt(arr[1]).toLong()
            val sec = Integer.parseInt(arr[2])

            millis = hr * 3600 * 1000 + min * 60 * 1000 + sec * 1000L
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return millis
    }

    /**
     * Hours wrap at 24. For example, 90061 seconds, which is 1 day 1 hour 1 minute 1 second, gives
     * 1:01:01. Minutes and seconds are zero-padded to two digits.
     */
    @JvmStatic
    fun convertSecondsToHMmSs(seconds: Long): String {
        val s = seconds % 60
        val m = seconds / 60 % 60
        val h = seconds / (60 * 60) % 24
        return String.format("%d:%02d:%02d", h, m, s)
    }

    /**
     * Blanks every session and profile key through Pref with empty strings and sets the login flag
     * to false. It then deletes all VideoBean records and removes each preference key recorded in
     * PrefManageBean. Errors from that second stage are printed, and the blanked values above
     * still stay in effect.
     */
    @JvmStatic
    fun logOut(context: Context) {
        Pref.setStringValue(context, Const.PREF_USERID, "")
        Pref.setStringValue(context, Const.PREF_FCM_TOKEN, "")
        Pref.setStringValue(context, Const.PREF_USER_TOKEN_SECURITY, "")
        Pref.setStringValue(context, Const.PUSH_NOTIFICATION, "")

        Pref.setStringValue(context, Const.PREF_USER_MOBILE, "")
        Pref.setStringValue(context, Const.PREF_COUNTRY_CODE, "")
        Pref.setStringValue(context, Const.PREF_USER_NAME, "")
        Pref.setStringValue(context, Const.PREF_USER_EMAIL, "")

        Pref.setStringValue(context, Const.PREF_OTP, "")
        Pref.setBooleanValue(context, Const.PREF_IS_LOGIN, false)
        Pref.setStringValue(context, Const.PREF_ADDRESS, "")
        Pref.setStringValue(context, Const.PREF_GENDER, "")
        Pref.setStringValue(context, Const.PREF_BIRTHDAY, "")

        Pref.setStringValue(context, Const.PREF_USER_GRADE_TITLE, "")
        Pref.setStringValue(context, Const.PREF_GRADE_ID, "")

        Pref.setStringValue(context, Const.PREF_TOKEN, "")

        Pref.setStringValue(context, Const.PREF_PWD, "")
        try {

            VideoBean.deleteAll(VideoBean::class.java)

            for (keys in PrefManageBean.listAll(PrefManageBean::class.java)) {
                Pref.removeValue(context, keys.getPrefKey())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * type selects the thumbnail size kind for ThumbnailUtils. The result is null when no frame
     * can be extracted from the file.
     */
    @JvmStatic
    fun createThumbnailFromPath(filePath: String, type: Int): Bitmap? {
        return ThumbnailUtils.createVideoThumbnail(filePath, type)
    }

    /**
     * Reads the pixel width of the default display through the WindowManager of the given context.
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * Scales by the display density and truncates toward zero. With density 2.75, 10 dp gives
     * 27.5, which becomes 27 px.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Shows a toast built from the custom toast layout, with the message in its text view. The
     * layout is inflated without a parent, because a Toast window provides none.
     */
    @JvmStatic
    fun tostMessage(context: Context, msg: String, isShort: Boolean) {


        val inflater = LayoutInflater.from(context)

        val layout = inflater.inflate(R.layout.toast, null)

        val toast = Toast(context)
        // When isShort is true the toast is short, otherwise long.
        toast.duration = if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG

        val text = layout.findViewById<TextView>(R.id.text)!!

        text.text = msg

        toast.view = layout

        // If reading the view or calling setText throws, the catch sets the same duration and text
        // again. The toast still shows with the custom layout either way.
        try {
            toast.view!!.isShown
            toast.setText(msg)
        } catch (e: Exception) {
            toast.duration = if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
            text.text = msg
        }

        toast.show()
    }

    /**
     * Returns true only when Play services report SUCCESS. A user-resolvable problem shows
     * Google's error dialog with the request code above. Any other problem finishes the activity.
     * Both failure paths return false.
     */
    @JvmStatic
    fun checkPlayServices(activity: Activity): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(activity)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(
                    activity,
                    result,
                    PLAY_SERVICES_RESOLUTION_REQUEST
                )!!.show()
            } else {
                print("==checkPlayServices==", "This device is not supported.")
                activity.finish()
            }
            return false
        }
        return true
    }

    /**
     * Prints a Base64 SHA-1 digest of each signing certificate through the gated print. A missing
     * package or a missing digest algorithm is only printed.
     */
    @JvmStatic
    fun getHashKey(ctx: Context) {
        try {
            val info = ctx.packageManager.getPackageInfo(
                ctx.packageName, PackageManager.GET_SIGNATURES
            )
            for (signature in info.signatures!!) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                print("Hash Key", Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            print(" :: Utils :: ", "" + e)
        } catch (e: NoSuchAlgorithmException) {
            print(" :: Utils :: ", "" + e)
        }

    }

    /**
     * Each missing permission is appended to permissionsList by addPermission. The storage
     * permissions are checked only when Const.IS_OFFLINE is true. A single request is made only if
     * at least one permission is still missing, and its result comes back to the activity with
     * REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS.
     */
    @JvmStatic
    fun setRunTimePermission(activity: Activity) {
        val permissionsNeeded = ArrayList<String>()
        val permissionsList = ArrayList<String>()
        if (!addPermission(
                activity,
                permissionsList,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
            permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
        if (!addPermission(
                activity,
                permissionsList,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
            permissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        if (!addPermission(activity, permissionsList, Manifest.permission.GET_ACCOUNTS))
            permissionsNeeded.add(Manifest.permission.GET_ACCOUNTS)

        if (Const.IS_OFFLINE) {
            if (!addPermission(
                    activity,
                    permissionsList,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (!addPermission(
                    activity,
                    permissionsList,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
                permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        if (permissionsList.size > 0) {
            ActivityCompat.requestPermissions(
                activity, permissionsList.toTypedArray(),
                Utils.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
            )
        }
    }

    /**
     * Adds the permission to the list when it is not granted, and then returns whether a rationale
     * should be shown. A granted permission returns true and is not added.
     */
    private fun addPermission(
        activity: Activity,
        permissionsList: MutableList<String>,
        permission: String
    ): Boolean {
        if (ActivityCompat.checkSelfPermission(
                activity,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsList.add(permission)
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }
        return true
    }

    /**
     * Shows the session-expired toast, clears the stored session through logOut, and then starts
     * LoginActivity with CLEAR_TASK and NEW_TASK so the old back stack is dropped. The context
     * must be an Activity, since it is finished at the end.
     */
    @JvmStatic
    fun showSessionDialog(context: Context) {
        Utils.tostMessage(
            context,
            context.resources.getString(R.string.session_expired_please_login_again),
            false
        )
        logOut(context)
        context.startActivity(
            Intent(
                context, LoginActivity::class.java
            )
                .setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                )
        )
        (context as Activity).finish()
    }

    /**
     * The context must be an Activity. Fonts are applied to the inflated sheet before the buttons
     * are wired up. The main button starts SubscriptionListActivity with request code 5000, so the
     * caller's activity result handler receives the outcome. The secondary button only closes the
     * sheet.
     */
    @JvmStatic
    fun showSubscriptionDialog(_activity: Context) {
        val dialog = BottomSheetDialog(_activity, R.style.SheetDialog)
        val sheetView = (_activity as Activity).layoutInflater
            .inflate(R.layout.dialog_subscribe, null)
        dialog.setContentView(sheetView)

        Utils.applyFontFace(_activity, sheetView)
        val btnMain = dialog.findViewById<TextView>(R.id.btnMain)
        val btnSub = dialog.findViewById<TextView>(R.id.btnSub)
        PushDownAnim
            .setPushDownAnimTo(btnMain)
            .setOnClickListener {
                val intent = Intent(_activity, SubscriptionListActivity::class.java)
                _activity.startActivityForResult(intent, 5000)
                dialog.dismiss()
            }
        PushDownAnim
            .setPushDownAnimTo(btnSub)
            .setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Behaves the same as showSubscriptionDialog, including request code 5000, but inflates the
     * download-specific subscription layout.
     */
    @JvmStatic
    fun showSubscriptionDownloadDialog(_activity: Context) {
        val dialog = BottomSheetDialog(_activity, R.style.SheetDialog)
        val sheetView = (_activity as Activity).layoutInflater
            .inflate(R.layout.dialog_subscribe_download, null)
        dialog.setContentView(sheetView)

        Utils.applyFontFace(_activity, sheetView)
        val btnMain = dialog.findViewById<TextView>(R.id.btnMain)
        val btnSub = dialog.findViewById<TextView>(R.id.btnSub)
        PushDownAnim
            .setPushDownAnimTo(btnMain)
            .setOnClickListener {
                val intent = Intent(_activity, SubscriptionListActivity::class.java)
                _activity.startActivityForResult(intent, 5000)
                dialog.dismiss()
            }
        PushDownAnim
            .setPushDownAnimTo(btnSub)
            .setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * The context must be an Activity, because its focused view supplies the window token needed
     * to hide the soft keyboard.
     */
    @JvmStatic
    fun hideKeyBoardFromView(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = (context as Activity).currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(context)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Reads the input as UTC and formats only HH:mm in the device's default zone. An input whose
     * clock reads 10:00:00 therefore gives 15:30 on a UTC+5:30 device. An unparsable string is
     * printed, and then the null Date reaches Calendar.setTime, which throws NullPointerException
     * to the caller.
     */
    @JvmStatic
    fun localToUTC(time: String): String {
        val srcFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        srcFormat.timeZone = TimeZone.getTimeZone("UTC")
        var parsed: Date? = null // => Date is in UTC now
        try {
            parsed = srcFormat.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val cal = Calendar.getInstance()
        cal.timeZone = TimeZone.getTimeZone("UTC")
        cal.time = parsed
        parsed = cal.time

        return SimpleDateFormat("HH:mm").format(parsed)
    }

    /**
     * Keeps only the yyyy-MM-dd part of the input; the time fields just have to parse. On a
     * ParseException, the input string is returned unchanged.
     */
    @JvmStatic
    fun parseDate(time: String): String {
        var dateTime = time
        try {
            val inputPattern = "yyyy-MM-dd hh:mm:ss"
            val outputPattern = "yyyy-MM-dd"
            val inputFormat = SimpleDateFormat(inputPattern, Locale.ROOT)
            val outputFormat = SimpleDateFormat(outputPattern)

            var date: Date? = null
            var str: String? = null


            date = inputFormat.parse(dateTime)
            str = outputFormat.format(date!!)

            dateTime = str
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return dateTime
    }

    /**
     * Both formats use Locale.ROOT, so month and day names do not follow the device language. A
     * ParseException returns the input unchanged, while an invalid pattern throws to the caller.
     */
    @JvmStatic
    fun parseDate(time: String, inputPattern: String, outputPattern: String): String {
        var dateTime = time
        try {
            val inputFormat = SimpleDateFormat(inputPattern, Locale.ROOT)
            val outputFormat = SimpleDateFormat(outputPattern, Locale.ROOT)

            var date: Date? = null
            var str: String? = null

            date = inputFormat.parse(dateTime)
            str = outputFormat.format(date!!)

            dateTime = str
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return dateTime
    }

    /**
     * Returns the month number in the default zone. A leading zero is stripped, so "09" becomes
     * "9", while "10" does not start with zero and stays as it is.
     */
    @JvmStatic
    fun getMonthFromLocalToUTC(time: String): String {
        val srcFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        srcFormat.timeZone = TimeZone.getTimeZone("UTC")
        var parsed: Date? = null // => Date is in UTC now
        try {
            parsed = srcFormat.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }


        val cal = Calendar.getInstance()
        cal.timeZone = TimeZone.getTimeZone("UTC")
        cal.time = parsed
        parsed = cal.time

        var date = SimpleDateFormat("MM").format(parsed)
        if (date.startsWith("0")) date = date.replace("0", "")

        return date
    }

    /**
     * Returns the two-digit day of month in the default zone, keeping any leading zero.
     */
    @JvmStatic
    fun getDateFromLocalToUTC(time: String): String {
        val srcFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        srcFormat.timeZone = TimeZone.getTimeZone("UTC")
        var parsed: Date? = null // => Date is in UTC now
        try {
            parsed = srcFormat.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val cal = Calendar.getInstance()
        cal.timeZone = TimeZone.getTimeZone("UTC")
        cal.time = parsed
        parsed = cal.time

        return SimpleDateFormat("dd").format(parsed)
    }

    /**
     * Checks the active network, stores the result under PREF_IS_ONLINE, and shows the no-internet
     * toast on every offline result. A call from a background thread therefore also tries to show
     * a toast.
     */
    @JvmStatic
    fun isOnline(ctx: Context, enable: Boolean): Boolean {
        val connManager =
            ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isOnli = false

        if (connManager.activeNetworkInfo != null && connManager.activeNetworkInfo!!.isConnectedOrConnecting) {
            isOnli = true

            Pref.setBooleanValue(ctx, Const.PREF_IS_ONLINE, true)

        } else {
            isOnli = false

            Pref.setBooleanValue(ctx, Const.PREF_IS_ONLINE, false)

            tostMessage(ctx, ctx.resources.getString(R.string.no_internet), true)
        }

        return isOnli

    }

    /**
     * requestWindowFeature only works before the content view is set. If it throws, the catch also
     * skips the fullscreen flag on the next statement.
     */
    @JvmStatic
    fun fullScreenActivity(activity: Activity) {
        try {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
            activity.window
                .setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Unlike parseDate, a parse failure returns null rather than the input. Both formats use the
     * default locale.
     */
    @JvmStatic
    fun parseDateToddMMyyyy(
        inputDate: String,
        dateFormat: String,
        outputDateFormate: String
    ): String? {
        val inputFmt = SimpleDateFormat(dateFormat)
        val outputFmt = SimpleDateFormat(outputDateFormate)
        var date: Date? = null
        var str: String? = null

        try {
            date = inputFmt.parse(inputDate)
            str = outputFmt.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return str
    }

    /**
     * Pads single digits, so 7 gives "07" and 12 gives "12". Negative numbers also get the prefix,
     * so -3 gives "0-3".
     */
    @JvmStatic
    fun addZeroBefore(n: Int): String {
        return if (n < 10) "0" + n else "" + n
    }


    @JvmStatic
    fun showBottomSheetDialog(
        Ok: String,
        message: String,
        activity: Activity,
        intent: Any,
        isClose: Boolean
    ) {
        //isClose true = just close the dialog, false = open the given activity class
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(R.layout.bottom_sheet_dialog)
        val tvTextMessage = dialog.findViewById<TextView>(R.id.tvTextMessage)
        val btnCommand = dialog.findViewById<Button>(R.id.btnCommand)
        tvTextMessage!!.text = message

        btnCommand!!.text = Ok
        btnCommand.setOnClickListener {
            if (isClose) {
                dialog.dismiss()
            } else {
                // intent must be a Class; any other object throws ClassCastException when the
                // button is tapped.
                activity.startActivity(Intent(activity, intent as Class<*>))
                dialog.dismiss()
            }
        }

        dialog.show()
    }


    /**
     * An empty pattern falls back to yyyy-MM-dd HH:mm:ss. The println runs regardless of DO_SOP.
     */
    @JvmStatic
    fun getCurrentTimeDate(pattern: String): String {
        var pattern = pattern
        val calendar = Calendar.getInstance()

        println("Current time => " + calendar.time)

        val date: String

        if (pattern.isEmpty())
            pattern = "yyyy-MM-dd HH:mm:ss"

        val df = SimpleDateFormat(pattern)
        date = df.format(calendar.time)

        return date
    }

    /**
     * The AM or PM marker, formatted with Locale.US, picks the half of the day, and compareDates
     * then tests 12-hour clock ranges that include both ends. 12:00 parses as hour 0. All AM
     * minutes are morning. In PM, 12:00 to 04:59 is afternoon, 05:00 to 07:59 is evening, and
     * 08:00 to 11:59 is night. The ranges cover every minute, so 16:59 returns good afternoon.
     */
    @JvmStatic
    fun getWelcomeText(context: Context): String {
        var text = ""
        val cal = Date()
        val df = SimpleDateFormat("hh:mm a", Locale.US)
        val df1 = SimpleDateFormat("hh:mm", Locale.US)

        if (df.format(cal).contains("AM")) {
            if (compareDates("12:00", "11:59", df1.format(cal))) {
                text = context.resources.getString(R.string.good_morning)
            }
        }

        if (df.format(cal).contains("PM")) {
            if (compareDates("12:00", "04:59", df1.format(cal))) {
                text = context.resources.getString(R.string.good_afternoon)
            }

            if (compareDates("05:00", "07:59", df1.format(cal))) {
                text = context.resources.getString(R.string.good_evening)
            }

            if (compareDates("08:00", "11:59", df1.format(cal))) {
                text = context.resources.getString(R.string.good_night)
            }
        }

        return text
    }

    /**
     * Because && binds tighter than ||, this is true when ctime is strictly between the bounds or
     * equals either of them, so both ends are inclusive.
     */
    private fun compareDates(stime: String, etime: String, ctime: String): Boolean {
        return parseD(stime).before(parseD(ctime)) &&
                parseD(etime).after(parseD(ctime)) || parseD(stime) == parseD(ctime) ||
                parseD(etime) == parseD(ctime)
    }

    /**
     * Parses with the 12-hour hh pattern and no marker, so "12:00" lands on hour 0. Unparsable
     * text returns Date(0).
     */
    @SuppressLint("SimpleDateFormat")
    private fun parseD(date: String): Date {
        try {
            return SimpleDateFormat("hh:mm", Locale.US).parse(date)
        } catch (e: ParseException) {
            return Date(0)
        }

    }

    /**
     * The context must be an Activity. Each of the four rows submits at once with report id "1" to
     * "4" and whatever reason is typed, which may be empty. The send icon requires non-empty text
     * and then submits as id "4". Every submission closes the sheet and passes responseListener on
     * to ReportAPI.
     */
    @JvmStatic
    fun showBottomSheetDialogReport(activity: Context, responseListener: ResponseListener, bean: ReportBean) {
        val dialog = BottomSheetDialog(activity, R.style.SheetDialog)
        val sheetView = (activity as Activity).layoutInflater
            .inflate(R.layout.bottom_sheet_dialog_report, null)
        dialog.setContentView(sheetView)

        Utils.applyFontFace(activity, sheetView)
        val rlQuestionError = dialog.findViewById<RelativeLayout>(R.id.rlQuestionError)
        val rlSolutionError = dialog.findViewById<RelativeLayout>(R.id.rlSolutionError)
        val rlOptionError = dialog.findViewById<RelativeLayout>(R.id.rlOptionError)
        val rlOtherReason = dialog.findViewById<RelativeLayout>(R.id.rlOtherReason)
        val imgSend = dialog.findViewById<ImageView>(R.id.imgSend)
        val edtReason = dialog.findViewById<EditText>(R.id.edtReason)
        edtReason!!.clearFocus()

        rlQuestionError!!.setOnClickListener {
            callApi(activity as Activity, responseListener, bean, "1",edtReason.text.toString().trim())
            dialog.dismiss()
        }

        rlSolutionError!!.setOnClickListener {
            callApi(activity as Activity, responseListener, bean, "2",edtReason.text.toString().trim())
            dialog.dismiss()
        }
        rlOptionError!!.setOnClickListener {
            callApi(activity as Activity, responseListener, bean, "3",edtReason.text.toString().trim())
            dialog.dismiss()
        }

        rlOtherReason!!.setOnClickListener {
            callApi(activity as Activity, responseListener, bean, "4",edtReason.text.toString().trim())
            dialog.dismiss()
        }

        imgSend!!.setOnClickListener {
            if (edtReason.text.toString().trim().isEmpty()){
                // Shakes the empty field sideways with offsets that shrink from 25 px back to 0
                // over one second, then focuses it instead of submitting.
                ObjectAnimator
                        .ofFloat(edtReason, "translationX", 0f, 25f, -25f, 25f, -25f,15f, -15f, 6f, -6f, 0f)
                        .setDuration(1000)
                        .start()
                edtReason.requestFocus()
                return@setOnClickListener
            }

            callApi(activity as Activity, responseListener, bean, "4",edtReason.text.toString().trim())
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Writes the report id and reason into the caller's bean, so that same object carries the last
     * choice. It then shows the shared progress dialog and starts ReportAPI with the bean.
     */
    private fun callApi(activity: Activity, responseListener: ResponseListener,bean: ReportBean, reportId: String,reason:String) {
        bean.report_id = reportId
        bean.reason = reason
        Utils.showProgress(activity)
        ReportAPI(activity, responseListener).execute(bean)
    }

    /*check internet connectivity*/
    class InternetCheck : AsyncTask<Void, Void, Boolean> {
        /**
         * Set once in the constructor and called on the result thread; it stays non-null for the
         * life of the task.
         */
        private var mConsumer: Consumer? = null

        /**
         * Callback that receives true when the socket connection succeeded and false otherwise.
         */
        interface Consumer {
            fun accept(internet: Boolean?)
        }

        /**
         * Constructing the object starts the check at once, so no separate execute call is needed.
         * As an AsyncTask, it must be created on the main thread.
         */
        constructor(consumer: Consumer) {
            mConsumer = consumer
            execute()
        }

        /**
         * Runs on a worker thread. It opens a TCP connection to the fixed address and port with a
         * 1500 ms timeout; success returns true, and any IOException, including a timeout, returns
         * false.
         */
        override fun doInBackground(vararg voids: Void): Boolean? {
            try {
                val sock = Socket()
                val socketAddress = InetSocketAddress("8.8.8.8", 53)

                sock.connect(socketAddress, 1500)
                sock.close()
                return true
            } catch (e: IOException) {
                return false
            }

        }

        /**
         * Runs on the main thread after the worker finishes, logs the result through the gated
         * print, and passes it to the consumer.
         */
        override fun onPostExecute(internet: Boolean) {
            Utils.print("internet------>$internet")
            mConsumer!!.accept(internet)
        }
    }
}
