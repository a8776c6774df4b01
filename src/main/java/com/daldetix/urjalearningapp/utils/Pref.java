/*
 * Typed getters and setters over the app's default SharedPreferences, with the store looked up
 * again from the given context on each call. Every setter writes with apply, so the value is
 * visible to later reads at once while the disk write happens in the background. Only
 * setStringValue also records the key in the PrefManageBean table, and only for keys without the
 * "PREF_" prefix. Grade lists are kept as a Gson JSON string under one key and parsed back on
 * read.
 */
package com.daldetix.urjalearningapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daldetix.urjalearningapp.model.GradeBean;
import com.daldetix.urjalearningapp.model.PrefManageBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Static access to the app's default SharedPreferences. Keys that are not settings (no "PREF_"
 * prefix: the cached API replies) are recorded as PrefManageBean rows, which Utils.logOut removes.
 */
public class Pref {

    /**
     * Nothing is cached, so no Context is held between calls and any context of the app reaches
     * the same default store.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
        // The count check keeps one PrefManageBean row per key, so setting the same key twice adds
        // no second row; boolean, int, grade-list and remove calls never touch this table.
        if (!key.startsWith("PREF_") && PrefManageBean.count(PrefManageBean.class, "PREF_KEY = ?", new String[]{key}) == 0) {
            PrefManageBean bean = new PrefManageBean();
            bean.setPrefKey(key);
            bean.save();
        }
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setIntValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Only the preference is removed; a PrefManageBean row recorded for this key stays.
     */
    public static void removeValue(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void setGradeArrayValue(Context context, String key, List<GradeBean> list) {
        prefs(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * The list stored under key as JSON, or null when nothing (or null) was stored.
     */
    public static List<GradeBean> getGradeArrayValue(Context context, String key, String defValue) {
        // defValue goes through the same Gson parse as a stored value, so it must be JSON text or
        // null.
        return new Gson().fromJson(prefs(context).getString(key, defValue), new TypeToken<List<GradeBean>>() {
        }.getType());
    }
}
