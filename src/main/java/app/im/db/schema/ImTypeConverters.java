/*
 * Room type converters that turn a Date into an epoch-millisecond Long and back, with null staying
 * null, and store an ArrayList<String> as JSON text using Gson.
 */
package app.im.db.schema;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

public class ImTypeConverters {
    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static ArrayList<String> parseStringList(String concatedIds) {
        // The token supplies the full ArrayList<String> type that Gson needs to build a typed
        // list.
        Type type = new StringListTypeToken().getType();
        return new Gson().fromJson(concatedIds, type);
    }

    @TypeConverter
    public static String toJsonString(ArrayList<String> entity) {
        return new Gson().toJson(entity);
    }
}
