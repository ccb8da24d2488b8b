package app.gif;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f.g.a.e.b.G;
import f.g.a.e.o_2;
import f.g.a.e.q_2;

import java.io.IOException;
import java.nio.ByteBuffer;

public class BufferFileDecoder implements q_2<ByteBuffer, FileBridge> {
    public final FileBridgeDecoder delegate;

    public BufferFileDecoder(FileBridgeDecoder delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean a(@NonNull ByteBuffer source, @NonNull o_2 options) throws IOException {
        // Logs on every capability query, before any check.
        Log.d("<ytr>", "handles: BufferFileDecoder");
        // Both overloads apply the same conversion to the buffer, so this decoder handles exactly
        // what the delegate handles.
        return supportsOptions(options)
                && delegate.a(f.g.a.k.a_2.c(source), options);
    }

    @Nullable
    @Override
    public G<FileBridge> a(@NonNull ByteBuffer source, int width, int height, @NonNull o_2 options) throws IOException {
        return delegate.a(f.g.a.k.a_2.c(source), width, height, options);
    }

    // Always accepts, whatever the options are.
    public static boolean supportsOptions(o_2 options) {
        Boolean supported = true;
        return supported != null && supported;
    }
}
