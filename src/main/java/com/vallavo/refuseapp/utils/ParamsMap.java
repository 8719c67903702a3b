/*
 * The put overload stores String.valueOf of any value, so an int 2 becomes "2" and a null value
 * becomes the text "null".
 */
package com.vallavo.refuseapp.utils;

import java.util.HashMap;

/**
 * Request parameters. Every value is kept as its text (a JSONObject as its JSON), so OkHttpUtils
 * reads the map as a Map<String, String>.
 */
public class ParamsMap<K, V> extends HashMap<String, String> {

    public String put(String key, Object value) {
        return super.put(key, String.valueOf(value));
    }
}
