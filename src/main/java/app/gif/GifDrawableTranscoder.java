/*
 * Turns a decoded FileBridge into a GifDrawable by opening the bridge's file with the
 * android-gif-drawable library, then wraps the result in GifDrawableResource.
 */
package app.gif;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class GifDrawableTranscoder implements ResourceTranscoder<FileBridge, GifDrawable> {
    @Nullable
    @Override
    public Resource<GifDrawable> transcode(@NonNull Resource<FileBridge> toTranscode, @NonNull Options options) {
        Log.d("<ytr>", "transcode: GifDrawableTranscoder");
        FileBridge bridge = toTranscode.get();
        File file = bridge.getFile();
        GifDrawable drawable;
        try {
            drawable = new GifDrawable(file);
            // Replaces the loop count stored in the file with 65535.
            drawable.setLoopCount(65535);
        } catch (IOException e) {
            // An unreadable file surfaces as an unchecked exception rather than as a null result.
            throw new RuntimeException(e);
        }
        return new GifDrawableResource(drawable);
    }
}
