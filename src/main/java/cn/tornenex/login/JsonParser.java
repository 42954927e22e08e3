package cn.tornenex.login;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to beans and back, through Gson.
 */
public class JsonParser {
    private final Gson mGson = new Gson();

    public <T> T fromJson(String json, Class<T> cls) {
        return mGson.fromJson(json, cls);
    }

    public <T> T fromJson(String json, Type type) {
        return mGson.fromJson(json, type);
    }

    public String toJson(Object src) {
        return mGson.toJson(src);
    }
}
