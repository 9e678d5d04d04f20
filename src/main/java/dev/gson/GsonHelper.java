/*
 * Converts objects to and from JSON with two shared Gson instances that use the same date pattern:
 * one writes every field, the other only @Expose fields. Reading uses the full instance and
 * rethrows Gson parse errors as org.json's JSONException.
 */
package dev.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.lang.reflect.Type;

/**
 * Shared Gson instances. Dates are written and read as "yyyy-MM-dd HH:mm:ss".
 */
public class GsonHelper {
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final Gson mGson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
	private static final Gson mExposeGson = new GsonBuilder().setDateFormat(DATE_FORMAT)
			.excludeFieldsWithoutExposeAnnotation().create();

	public static String toJson(Object obj) {
		return mGson.toJson(obj);
	}

	public static String toJson(Object obj, Type type) {
		return mGson.toJson(obj, type);
	}

	/**
	 * Writes only the fields marked with @Expose.
	 */
	public static String toJsonWithAnnotation(Object obj) {
		return mExposeGson.toJson(obj);
	}

	public static <T> T fromJson(String json, Class<T> cls) throws JSONException {
		return fromJson(json, (Type) cls);
	}

	public static <T> T fromJson(String json, Type type) throws JSONException {
		try {
			return mGson.fromJson(json, type);
		} catch (JsonParseException e) {
			// String.valueOf turns a null parse message into the text "null" instead of passing
			// null on.
			throw new JSONException(String.valueOf(e.getMessage()));
		}
	}
}
