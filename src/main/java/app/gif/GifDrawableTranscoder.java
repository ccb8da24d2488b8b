package app.gif;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f.g.a.e.b.G;
import f.g.a.e.o_2;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class GifDrawableTranscoder implements f.g.a.e.d.f.e_2<FileBridge, GifDrawable> {
    @Nullable
    @Override
    public G<GifDrawable> a(@NonNull G<FileBridge> toTranscode, @NonNull o_2 options) {
        Log.d("<ytr>", "transcode: GifDrawableTranscoder");
        FileBridge bridge = toTranscode.get();
        File file = bridge.getFile();
        i_2 drawable;
        // The bridge's file must be readable here; a read failure is rethrown unchecked, since
        // this override declares no checked exceptions.
        try {
            drawable = new GifDrawable(file);
            drawable.f(65535);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return new GifDrawableResource(drawable);
    }
}
