/*
 * Wraps one SharedPreferences file and forwards typed reads and writes to it. The file name is
 * fixed at construction, or derived from the package name when blank. Every call fetches the
 * preferences again from the stored application context. getInstance keeps one object per name, so
 * callers naming the same file share a wrapper. Writes use apply, so they show in memory at once
 * and reach disk later.
 */
package com.wellatra.library.groups.common.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatra.library.groups.common.ApplicationWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 封装: 文件名取 {@link #getSharedPreferencesName()},子类可覆写以使用自己的文件
 */
@SuppressWarnings("unused")
public class BaseSP {
    /**
     * 业务数据文件名
     */
    public static final String BUSINESS = "business";

    /**
     * Filled only inside the synchronized getInstance, so two threads asking for the same name get
     * one object.
     */
    private static final Map<String, BaseSP> INSTANCES = new HashMap<>();

    private final String name;
    private final Context context;

    public BaseSP() {
        this(null, null);
    }

    /**
     * @param name    文件名,为空时用默认文件名
     * @param context 为空时用 Application
     */
    public BaseSP(String name, Context context) {
        this.name = name;
        // Stores the application context rather than the one given, so a passed Activity is not
        // held. With null, the Application comes from ApplicationWrapper.
        this.context = context != null ? context.getApplicationContext() : ApplicationWrapper.getAInstance().getApplication();
    }

    public static BaseSP getInstance() {
        return getInstance(null);
    }

    /**
     * 同一文件名返回同一实例
     */
    public static synchronized BaseSP getInstance(String name) {
        // Null and an empty name share one entry, and both use the default file name.
        String key = name == null ? "" : name;
        BaseSP sp = INSTANCES.get(key);
        if (sp == null) {
            // Cached instances always use the Application context.
            sp = new BaseSP(name, null);
            INSTANCES.put(key, sp);
        }
        return sp;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 默认文件名: 包名中的"."换成"_"再加"_sp",如 com_a_b_sp
     */
    public String getSharedPreferencesName() {
        // A blank name falls through to the default, the same as null.
        if (name != null && !name.isEmpty()) {
            return name;
        }
        // The dot is escaped because replaceAll takes a regex, where a bare dot would match every
        // character.
        return context.getPackageName().replaceAll("\\.", "_") + "_sp";
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(getSharedPreferencesName(), Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    public void store(String key, String value) {
        // Each store opens its own editor, so several stores are separate writes rather than one
        // atomic change; to group them, use getEditor and apply once.
        getEditor().putString(key, value).apply();
    }

    public void store(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public void store(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public void store(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public void store(String key, float value) {
        getEditor().putFloat(key, value).apply();
    }

    public void store(String key, Set<String> value) {
        getEditor().putStringSet(key, value).apply();
    }

    /**
     * @return 没有存过时返回""
     */
    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * A key stored with a different type makes the typed getter throw ClassCastException.
     */
    public String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    /**
     * getInt and getLong have no one-argument form, so callers must always name the default.
     */
    public int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }

    /**
     * @return 没有存过时返回空集合;返回的集合不可修改
     */
    public Set<String> getSetString(String key) {
        // Reading with a null default is what lets a missing key be told apart and replaced by the
        // empty set.
        Set<String> set = getSharedPreferences().getStringSet(key, null);
        return set == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(set);
    }

    public void remove(String key) {
        getEditor().remove(key).apply();
    }

    public void clearAll() {
        // Removes every key in this wrapper's file only; other files are untouched.
        getEditor().clear().apply();
    }
}
