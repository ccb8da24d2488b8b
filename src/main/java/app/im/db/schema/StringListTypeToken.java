package app.im.db.schema;

import java.util.ArrayList;

// Captures the generic type ArrayList<String> for JSON deserialization.
public final class StringListTypeToken extends f.o.b.c.a_2<ArrayList<String>> {
}
