package app.gif;

import android.util.Log;

import b.b.H;
import b.b.I;

import f.g.a.e.b.G;
import f.g.a.e.o_2;

import java.io.File;
import java.io.IOException;

import s.a.a.i_2;

public class GifDrawableTranscoder implements f.g.a.e.d.f.e_2<FileBridge, i_2> {
    @I
    @Override
    public G<i_2> a(@H G<FileBridge> toTranscode, @H o_2 options) {
        Log.d("<ytr>", "transcode: GifDrawableTranscoder");
        FileBridge bridge = toTranscode.get();
        File file = bridge.getFile();
        i_2 drawable;
        // The bridge's file must be readable here; a read failure is rethrown unchecked, since
        // this override declares no checked exceptions.
        try {
            drawable = new i_2(file);
            drawable.f(65535);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return new GifDrawableResource(drawable);
    }
}
