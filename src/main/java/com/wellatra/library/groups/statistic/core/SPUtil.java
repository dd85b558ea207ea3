package com.wellatra.library.groups.statistic.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide wrapper over one SharedPreferences file. It holds the application context from
 * the first getInstance call.
 */
final class SPUtil {
    private static volatile SPUtil instance;
    private final Context context;

    private SPUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking needs the volatile field, so other threads never see a half-built
     * instance. Later calls ignore their context argument.
     */
    public static SPUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SPUtil.class) {
                if (instance == null) {
                    instance = new SPUtil(context);
                }
            }
        }
        return instance;
    }


    /**
     * get {@link SharedPreferences}
     *
     * @return SharedPreferences
     */
    public SharedPreferences getSP() {
        return context.getSharedPreferences(getSPName(), Context.MODE_PRIVATE);
    }

    /**
     * get sharedPreferencesName(packageName with "_" instead of "." + _statistic_sp)
     *
     * @return spName
     */
    public String getSPName() {
        // Example: package "com.a.b" gives "com_a_b_statistic_sp".
        return context.getPackageName().replaceAll("\\.", "_") + "_statistic_sp";
    }

    /**
     * get {@link SharedPreferences.Editor}
     *
     * @return editor
     */
    SharedPreferences.Editor getEditor() {
        // Each call opens a new editor, and every store method commits at once, synchronously.
        return getSP().edit();
    }

    /**
     * store boolean data
     *
     * @param key   key
     * @param value value
     */
    public void store(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    /**
     * store int data
     *
     * @param key   key
     * @param value value
     */
    public void store(String key, int value) {
        getEditor().putInt(key, value).commit();
    }

    /**
     * store String data
     *
     * @param key   key
     * @param value value
     */
    public void store(String key, String value) {
        getEditor().putString(key, value).commit();
    }

    /**
     * store Long data
     *
     * @param key   key
     * @param value value
     */
    public void store(String key, Long value) {
        // This throws NullPointerException on a null value, because putLong needs a primitive
        // long.
        getEditor().putLong(key, value).commit();
    }

    /**
     * get boolean
     *
     * @param key key
     * @return default:false
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * get boolean
     *
     * @param key          key
     * @param defaultValue default value
     * @return boolean
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return getSP().getBoolean(key, defaultValue);
    }

    /**
     * get int
     *
     * @param key key
     * @return default:-1
     */
    public int getInt(String key) {
        // A missing key returns -1, so -1 can't be told apart from a stored -1.
        return getInt(key, -1);
    }

    /**
     * get int
     *
     * @param key          key
     * @param defaultValue default value
     * @return int
     */
    public int getInt(String key, int defaultValue) {
        return getSP().getInt(key, defaultValue);
    }

    /**
     * get string
     *
     * @param key key
     * @return default:null
     */
    public String getString(String key) {
        return getString(key, null);
    }

    /**
     * get string
     *
     * @param key          key
     * @param defaultValue default value
     * @return string
     */
    public String getString(String key, String defaultValue) {
        return getSP().getString(key, defaultValue);
    }

    /**
     * get long
     *
     * @param key key
     * @return default:-1
     */
    public Long getLong(String key) {
        return getLong(key, -1);
    }

    /**
     * get long
     *
     * @param key          key
     * @param defaultValue default value
     * @return long
     */
    public Long getLong(String key, long defaultValue) {
        return getSP().getLong(key, defaultValue);
    }

    /**
     * 存储一个List<Map<String,String>>
     *
     * @param key   key
     * @param value value
     */
    public void store(String key, List<Map<String, String>> value) {
        // The list is kept as one JSON array string of flat objects. Entries that JSONObject
        // rejects are dropped without notice.
        JSONArray array = new JSONArray();
        for (int i = 0; i < value.size(); i++) {
            Map<String, String> map = value.get(i);
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            JSONObject object = new JSONObject();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                try {
                    object.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                }
            }
            array.put(object);
        }
        getEditor().putString(key, array.toString()).commit();
    }

    /**
     * 获取一个map列表
     *
     * @param cxt context
     * @param key key
     * @return map list
     */
    public List<Map<String, String>> getList(Context cxt, String key) {
        // A missing key, empty data or bad JSON gives a list with whatever was parsed before the
        // failure. It never returns null. The cxt argument is not used.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        String str = getSP().getString(key, "");
        try {
            JSONArray array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Map<String, String> map = new HashMap<String, String>();
                JSONArray arr = object.names();
                if (arr != null) {
                    for (int j = 0; j < arr.length(); j++) {
                        String name = arr.getString(j);
                        map.put(name, object.getString(name));
                    }
                }
                list.add(map);
            }
        } catch (JSONException e) {
        }
        return list;
    }


    public void store(String key, Set<String> value) {
        getEditor().putStringSet(key, value).commit();
    }

    public Set<String> getSetString(String key) {
        // Returns null when the key is absent.
        return getSP().getStringSet(key, null);
    }

    /**
     * 移除指定key的value
     *
     * @param key key
     */
    public void remove(String key) {
        getEditor().remove(key).commit();
    }

    /**
     * 移除所有的value
     */
    public void clearAll() {
        getEditor().clear().commit();
    }
}
