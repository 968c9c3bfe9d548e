/*
 * Holds one Gson set up with default-zero adapters for int, long and double, reached through a
 * lazily built singleton. It also offers JSON conversions and a flat parse of a JSON object into
 * string pairs. getGson and getInstance build the singleton on first use, and the public
 * constructor also allows separate instances, each with its own Gson.
 */
package com.cyrabex.lecturers.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.cyrabex.lecturers.common.jsonadapter.DoubleDefault0Adapter;
import com.cyrabex.lecturers.common.jsonadapter.IntegerDefault0Adapter;
import com.cyrabex.lecturers.common.jsonadapter.LongDefault0Adapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * gson 辅助类
 */
public class GsonHelper {

    private Gson gson;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GsonHelper sInstance;

    public static GsonHelper getInstance() {
        if (sInstance == null) {
            synchronized (GsonHelper.class) {
                if (sInstance == null) {
                    sInstance = new GsonHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * get gson
     *
     * @return Gson
     */
    public static Gson getGson() {
        return getInstance().gson;
    }

    public GsonHelper() {
        this.gson = createGson();
    }

    public String toJson(Object obj) {
        if (obj == null) {
            // A null object is written as the JSON literal null.
            return gson.toJson(JsonNull.INSTANCE);
        }
        return this.gson.toJson(obj);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return this.gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) throws com.google.gson.JsonSyntaxException {
        return this.gson.fromJson(json, typeOfT);
    }

    /**
     * Static and independent of the Gson instance; it uses org.json instead.
     */
    public static HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        // Null or empty input yields an empty map.
        if (TextUtils.isEmpty(json)) {
            map = new HashMap<>();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator iterator = jsonObject.keys();
                String key = null;
                String value = null;
                while (iterator.hasNext()) {
                    key = iterator.next().toString();
                    // getString turns numbers, booleans and nested objects or arrays into their
                    // text, so {"a":1,"b":{"c":2}} gives "1" and the nested JSON text.
                    value = jsonObject.getString(key);
                    // A JSON null comes back as the text "null", so a JSON null and a real string
                    // "null" both map to "".
                    if (value == null || value.equals("null")) {
                        value = "";
                    }
                    map.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error discards the pairs already read and returns an empty map, never
                // null.
                map = new HashMap<>();
            }
        }
        return map;
    }

    private Gson createGson() {
        // Each adapter is registered for both the boxed and the primitive type, because Gson looks
        // adapters up by exact type.
        return new GsonBuilder().registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                .registerTypeAdapter(long.class, new LongDefault0Adapter())
                .create();
    }
}
