/*
 * Pairs a decoded file with a recycled flag for its FileBridgeDecoder. setRecycled(true) also
 * calls the owner's onRecycle, while false only clears the flag.
 */
package app.gif;

import java.io.File;

public class FileBridge {
    public final FileBridgeDecoder owner;

    public File mFile;
    public boolean mIsRecycle;

    public FileBridge(FileBridgeDecoder owner,
                      File file) {
        mFile = file;
        this.owner = owner;
    }

    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public boolean getRecycled() {
        return mIsRecycle;
    }

    public void setRecycled(boolean isRecycle) {
        mIsRecycle = isRecycle;

        // Each call with true notifies the owner again, even if the flag was already set.
        if (isRecycle) {
            owner.onRecycle(this);
        }
    }

    @Override
    public String toString() {
        return "FileBridge{" +
                "mFile=" + mFile.getName() +
                ", mIsRecycle=" + mIsRecycle +
                '}';
    }
}
