/*
 * Fills the public fields of an existing object from a JSON object, matching each JSON key to
 * field names without regard to case. Integer, string and boolean values are assigned directly.
 * Nested JSON objects and arrays of JSON objects are turned into new instances of the field's type
 * or array component type by recursing. The same instance is returned once filled, or null when a
 * JSON or reflective error stops the pass.
 */
package com.beldetia.eeds.utils;

import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserUniversal {

    /**
     * Returns the object unchanged when jobj is null; a non-null jobj with a null object fails on
     * getClass and yields null.
     */
    public Object parseJson(JSONObject jobj, Object object) {

        if (jobj != null) {

            Iterator<String> keys = jobj.keys();
            try {
                while (keys.hasNext()) {
                    String currentDynamicKey = keys.next();
                    try {

                        // getFields lists public fields only, inherited ones included, so private
                        // or protected fields are never filled.
                        Field[] field = Class.forName(object.getClass().getName(), false, object.getClass().getClassLoader()).getFields();
                        // Values of other JSON types, such as doubles, longs or JSONObject.NULL,
                        // match no branch and leave the field untouched.
                        if (jobj.get(currentDynamicKey) instanceof Integer) {
                            for (Field f : field) {
                                // Every field whose name equals the key ignoring case is set, so a
                                // key Id sets both id and ID if both exist.
                                if (f.getName().equalsIgnoreCase(currentDynamicKey)) {
                                    f.set(object, jobj.getInt(currentDynamicKey));
                                }
                            }
                        } else if (jobj.get(currentDynamicKey) instanceof String) {
                            for (Field f : field) {
                                if (f.getName().equalsIgnoreCase(currentDynamicKey)) {
                                    f.set(object, jobj.getString(currentDynamicKey));
                                }
                            }
                        } else if (jobj.get(currentDynamicKey) instanceof Boolean) {
                            for (Field f : field) {
                                if (f.getName().equalsIgnoreCase(currentDynamicKey)) {
                                    f.set(object, jobj.getBoolean(currentDynamicKey));
                                }
                            }
                        } else if (jobj.get(currentDynamicKey) instanceof JSONArray) {
                            JSONArray jsonArray = jobj.getJSONArray(currentDynamicKey);

                            int length = jsonArray.length();
                            for (Field f : field) {
                                // The elements are parsed into new instances of the matching
                                // array field's component type.
                                if (f.getName().equalsIgnoreCase(currentDynamicKey) && f.getType().isArray()) {
                                    Class<?> clazz = f.getType().getComponentType();
                                    Object array = java.lang.reflect.Array.newInstance(clazz, length);
                                    for (int i = 0; i < length; i++) {

                                        // Each element must be a JSON object, and the component
                                        // type must have an accessible no-arg constructor;
                                        // otherwise the exception ends the whole parse with null.
                                        Object arrayObj = parseJson(jsonArray.getJSONObject(i), clazz.newInstance());
                                        java.lang.reflect.Array.set(array, i, arrayObj);
                                    }
                                    f.set(object, array);
                                }
                            }
                        } else if (jobj.get(currentDynamicKey) instanceof JSONObject) {
                            for (Field f : field) {
                                if (f.getName().equalsIgnoreCase(currentDynamicKey)) {
                                    // If the nested parse fails, it returns null, which is then
                                    // stored in the field while parsing of the remaining keys
                                    // continues.
                                    f.set(object, parseJson(jobj.getJSONObject(currentDynamicKey), f.getType().newInstance()));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }

                }
            } catch (Throwable exception) {
                exception.printStackTrace();
                return null;
            }
        }
        return object;
    }
}
