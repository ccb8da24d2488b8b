package app.im.db.schema;

import java.util.ArrayList;

// Captures the generic type ArrayList<String> for JSON deserialization.
public final class StringListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
}
