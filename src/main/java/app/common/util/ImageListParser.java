/*
 * Converts between a JSON array string and a list of ImageInfo with Gson. parse never returns
 * null: null, empty, the JSON literal null or malformed text each give a new empty ArrayList.
 * getImageInfoList is the same call under another name, and toUrlString serializes a list back.
 */
package app.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.rentedex.app.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the image list that moments, dates and messages carry as a JSON string ({@code [{"img":..,"w":..,"h":..}]}).
 */
public class ImageListParser {

    public static List<ImageInfo> parse(String json) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            // The anonymous TypeToken keeps the element type, so Gson builds ImageInfo objects
            // rather than maps.
            List<ImageInfo> list = new Gson().fromJson(json, new TypeToken<List<ImageInfo>>() { }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    public static List<ImageInfo> getImageInfoList(String json) {
        return parse(json);
    }

    public static String toUrlString(List<ImageInfo> images) {
        return new Gson().toJson(images);
    }
}
