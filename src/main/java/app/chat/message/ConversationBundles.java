package app.chat.message;

import android.net.Uri;
import android.os.Bundle;

/**
 * Arguments of the conversation fragment: the conversation's rong:// uri under "uri", where the kit's fragment
 * reads its target id and type.
 */
public class ConversationBundles {

    public static Bundle obtainUriBundle(Uri uri) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", uri);
        return bundle;
    }
}
