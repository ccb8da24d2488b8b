/*
 * Glide resource for a FileBridge. recycle marks the bridge as recycled, which in turn notifies
 * its owning decoder.
 */
package app.gif;

import androidx.annotation.NonNull;

public class FileBridgeResource extends com.bumptech.glide.load.resource.SimpleResource<FileBridge> {
    public FileBridgeResource(@NonNull FileBridge data) {
        super(data);
    }

    @Override
    public void recycle() {
        super.recycle();
        FileBridge bridge = get();
        bridge.setRecycled(true);
    }
}
