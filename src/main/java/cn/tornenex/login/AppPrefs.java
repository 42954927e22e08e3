package cn.tornenex.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.sns.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * App-wide settings in SharedPreferences. Plain values are kept as they are, lists and other
 * objects as JSON.
 */
public class AppPrefs {
    private static AppPrefs sInstance;
    private final String mName;

    protected AppPrefs(String name) {
        mName = name;
    }

    /** The file of the running application (looked up each time, so a new Application gets its own). */
    protected SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs getInstance() {
        if (sInstance == null) {
            sInstance = new AppPrefs("app_prefs");
        }
        return sInstance;
    }

    /**
     * The stored value, or def when none of def's type is stored.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value = prefs().getAll().get(key);
        return value != null && def != null && value.getClass() == def.getClass() ? (T) value : def;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        editor.apply();
    }

    /**
     * Keeps each field of a server bean under the field's name: texts, numbers and flags as they
     * are, lists and objects as JSON.
     */
    void putFields(Object bean) {
        if (bean == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(bean).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonPrimitive()) {
                put(e.getKey(), v);
            } else if (v.getAsJsonPrimitive().isBoolean()) {
                put(e.getKey(), v.getAsBoolean());
            } else if (v.getAsJsonPrimitive().isNumber()) {
                Number n = v.getAsNumber();
                put(e.getKey(), n.doubleValue() == n.intValue() ? (Object) n.intValue() : (Object) n.floatValue());
            } else {
                put(e.getKey(), v.getAsString());
            }
        }
    }

    public String getString(String key, String def) {
        return get(key, def);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        return get(key, def);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public int getInt(String key, int def) {
        return get(key, def);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public float getFloat(String key, float def) {
        return get(key, def);
    }

    public void putFloat(String key, float value) {
        put(key, value);
    }

    /**
     * A list stored by put, or an empty list when none is stored.
     */
    public <T> List<T> getList(String key, Class<T> cls) {
        String json = prefs().getString(key, null);
        return json == null ? new ArrayList<T>()
                : new Gson().<List<T>>fromJson(json, com.google.gson.reflect.TypeToken.getParameterized(List.class, cls).getType());
    }
}
