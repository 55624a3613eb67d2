/*
 * Converts objects to JSON and back through one shared Gson instance, reading JSON into whatever
 * reflected type the caller passes.
 */
package ccjy.com.bxp2p.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JSONUtil {

	private static final Gson gson = new Gson();

	public static String toJSON(Object object) {
		return gson.toJson(object);
	}

	public static <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
