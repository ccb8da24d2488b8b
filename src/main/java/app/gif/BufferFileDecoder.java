/*
 * Adapts ByteBuffer input for Glide to the stream-based FileBridgeDecoder. Both handles and decode
 * wrap the buffer as an InputStream with ByteBufferUtil.toStream and pass it on with the same
 * options. The delegate alone therefore decides support and produces the FileBridge resource.
 */
package app.gif;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

public class BufferFileDecoder implements ResourceDecoder<ByteBuffer, FileBridge> {
    public final FileBridgeDecoder delegate;

    public BufferFileDecoder(FileBridgeDecoder delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) throws IOException {
        Log.d("<ytr>", "handles: BufferFileDecoder");
        // Logs on every check. Because supportsOptions always returns true, the result is the
        // delegate's answer.
        return supportsOptions(options)
                && delegate.handles(ByteBufferUtil.toStream(source), options);
    }

    @Nullable
    @Override
    public Resource<FileBridge> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options) throws IOException {
        // There is no handles check here, because Glide calls handles first when it chooses a
        // decoder.
        return delegate.decode(ByteBufferUtil.toStream(source), width, height, options);
    }

    // Always accepts, whatever the options are.
    public static boolean supportsOptions(Options options) {
        Boolean supported = true;
        return supported != null && supported;
    }
}
