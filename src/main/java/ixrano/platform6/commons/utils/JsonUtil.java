package ixrano.platform6.commons.utils;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Parses the JSON that pages post (a grid row or a list of rows) into maps.
 */
public class JsonUtil {

    private JsonUtil() {
    }

    /**
     * A JSON object as a map; nested objects become maps and arrays become lists.
     */
    public static Map<String, Object> parseJSON2Map(String json) {
        return JsonHelper.getInstance().readValue(json, new TypeReference<Map<String, Object>>() {
        });
    }

    /**
     * A JSON array of objects as a list of maps.
     */
    public static List<Map<String, Object>> parseJSON2List(String json) {
        return JsonHelper.getInstance().readValue(json, new TypeReference<List<Map<String, Object>>>() {
        });
    }
}
