// Stand-in for the RongCloud IM SDK (not served by any registry): what the input bar (RongExtension) reports to its conversation screen.
package io.rong.imkit;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

public interface IExtensionClickListener {

    void onSendToggleClick(View v, String text);

    /** Picked images, each uri string mapped to its media kind (1 = image); origin = send the full image. */
    void onImageResult(LinkedHashMap<String, Integer> selectedMedias, boolean origin);

    void onPluginToggleClick(View v, ViewGroup extensionBoard);

    void onEmoticonToggleClick(View v, ViewGroup extensionBoard);

    void onExtensionCollapsed();

    void onExtensionExpanded(int h);
}
