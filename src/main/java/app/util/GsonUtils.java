/*
 * Wraps one shared Gson instance with helpers for converting between JSON and objects, plus
 * org.json-based checks for validity and array shape and a flat key merge. fromJsonTyped reports
 * parse failures to Crashlytics and returns null, and mergeJson returns its input unchanged on
 * failure. The plain fromJson helpers let Gson's exceptions reach the caller.
 */
package app.util;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.google.gson.reflect.TypeToken;

public class GsonUtils {

    private final static Gson gson = new Gson();

    public static <T> T fromJsonTyped(String json,TypeToken<T> typeToken){
        try {
            return gson.fromJson(json, typeToken.getType());
        }catch (Exception e){
            // The report includes the full JSON text and the type, so the failing input shows in
            // the crash log.
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("json = "+json+"; typeToken = "+typeToken.toString()));
        }
        return null;
    }

    /**
     * Round-trips through JSON text, so only fields that Gson serialises carry over to the new
     * class.
     */
    public static <T> T convertToClass(Object object, Class<T> clazz){
        return fromJson(toJson(object), clazz);
    }

    public static boolean isJsonArray(String string) {
        try {
            if (!TextUtils.isEmpty(string)) {
                // nextValue reads only the first value, so text starting with an array counts as
                // one even if more follows, such as "[1] x".
                Object object = new JSONTokener(string).nextValue();
                return object != null && object instanceof JSONArray;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Null or empty text is invalid. Gson's JsonParser parses leniently, so some loosely formed
     * text still passes.
     */
    public static boolean isJsonValid(String jsonStr) {
        try {
            if(!TextUtils.isEmpty(jsonStr)) {
                JsonParser parser = new JsonParser();
                parser.parse(jsonStr);
                return true;
            }
        }catch (JsonParseException exception){
        }
        return false;
    }


    /**
     * Copies each key of the second object into the first, overwriting on a clash and storing
     * every value as a string via optString. For example, {"a":1} merged with {"a":2,"b":true}
     * gives {"a":"2","b":"true"}. If either input fails to parse as an object, itemJson comes back
     * unchanged.
     */
    public static String mergeJson(String itemJson, String itemPropertiesJson){
        try{
            JSONObject itemProperties = new JSONObject(itemJson);
            JSONObject newItemProperties = new JSONObject(itemPropertiesJson);
            Iterator<String> iterator = newItemProperties.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                itemProperties.put(key,newItemProperties.optString(key));
            }
            itemJson = itemProperties.toString();
        }catch (Exception e){}
        return itemJson;
    }



    public static <T> T fromJsonElement(JsonElement jsonElement, Class<T> clazz) {
        return gson.fromJson(jsonElement, clazz);
    }

    public static <T> T fromJsonElementType(JsonElement jsonElement, Type type) {
        return gson.fromJson(jsonElement, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
