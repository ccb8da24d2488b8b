/*
 * Glide calls handles to check the header and decode to stage the stream. The resulting
 * FileBridgeResource wraps a FileBridge that points back to this decoder, so recycling reaches
 * onRecycle and the staged file is removed. Each decode creates its own uniquely named temp file
 * in dir.
 */
package app.gif;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes a GIF stream into a FileBridge: the bytes are staged in a file of the given directory,
 * which GifDrawableTranscoder then opens; the file is deleted when its resource is recycled.
 */
public class FileBridgeDecoder implements ResourceDecoder<InputStream, FileBridge> {

    private final Glide glide;
    private final File dir;

    public FileBridgeDecoder(@NonNull Glide glide, @NonNull File dir) {
        this.glide = glide;
        this.dir = dir;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        // Only GIF headers are accepted; any other type, or an unknown one, leaves the stream to
        // other decoders.
        return ImageHeaderParserUtils.getType(glide.getRegistry().getImageHeaderParsers(), source,
                glide.getArrayPool()) == ImageHeaderParser.ImageType.GIF;
    }

    @Nullable
    @Override
    public Resource<FileBridge> decode(@NonNull InputStream source, int width, int height,
                                       @NonNull Options options) throws IOException {
        // The directory is created on demand; if that fails, an IOException is thrown before any
        // file exists.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // width and height are not used: the file holds the stream's bytes unchanged.
        File file = File.createTempFile("gif", ".tmp", dir);
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = source.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // If the copy fails, the partial file is removed and the original exception is
            // rethrown; a failed delete is only logged.
            if (file.exists() && !file.delete()) {
                Log.w("FileBridgeDecoder", "cannot delete " + file);
            }
            throw e;
        }
        return new FileBridgeResource(new FileBridge(this, file));
    }

    /**
     * Called by FileBridge once its resource is recycled: the staged file goes.
     */
    public void onRecycle(FileBridge bridge) {
        File file = bridge.getFile();
        // A null or already-missing file is skipped, and a failed delete is only logged.
        if (file != null && file.exists() && !file.delete()) {
            Log.w("FileBridgeDecoder", "cannot delete " + file);
        }
    }
}
