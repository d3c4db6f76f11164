/*
 * Lazily builds one shared Gson in which TreeMap<String, Object> is read by TreeMapDeserializer.
 */
package com.pelveno.tool.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

public final class GsonHelper {

	/**
	 * volatile lets the unlocked first check in getGson see only a fully built instance.
	 */
	private static volatile Gson gson;

	public static Gson getGson() {
		if (gson != null) {
			return gson;
		}
		// Double-checked locking: the second null check stops two threads that both passed the
		// first check from each building a Gson.
		synchronized(GsonHelper.class) {
			if (gson == null) {
				final TypeToken<?> type = TypeToken
						.getParameterized(TreeMap.class, String.class, Object.class);
				final TreeMapDeserializer dserializer = new TreeMapDeserializer();
				final GsonBuilder builder = new GsonBuilder();
				builder.registerTypeAdapter(type.getType(), dserializer);
				gson = builder.create();
			}
		}
		return gson;
	}
}
