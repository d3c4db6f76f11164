/*
 * Turns a JSON object into a TreeMap keyed by member name, so iteration order is sorted by key.
 * Each value stays the raw JsonElement and is not converted to a Java type.
 */
package com.pelveno.tool.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class TreeMapDeserializer implements JsonDeserializer<TreeMap<String, Object>> {

	@Override
	public final TreeMap<String, Object> deserialize(final JsonElement json, final Type typeOfT,
			final JsonDeserializationContext context) throws JsonParseException {

		final TreeMap<String, Object> resultMap = new TreeMap<String, Object>();
		// Anything other than a JSON object, including JSON null, arrays and primitives, is
		// rejected with IllegalStateException rather than JsonParseException.
		if (!(json instanceof JsonObject)) {
			throw new IllegalStateException("Not a JSON Object: " + json);
		}

		final Set<Map.Entry<String, JsonElement>> set = ((JsonObject) json).entrySet();
		for (final Map.Entry<String, JsonElement> entry : set) {
			resultMap.put(entry.getKey(), entry.getValue());
		}

		return resultMap;
	}
}
