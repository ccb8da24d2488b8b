/*
 * Holds the settings for one DownloadManager request: source URL, destination Uri, title,
 * description, network types, roaming, media scanning and Downloads UI visibility. It also
 * provides a fluent Builder and factory methods. newBuilder fills in localized default title and
 * description and a default destination, DIRECTORY_DOWNLOADS/<package name>/update.apk. The URL is
 * never set there, so callers add it with setUrl before the config is used to build a request.
 * Builder.build returns the very object the builder has been mutating, not a copy.
 */
package app.updater;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvator.android.updater.R;

import java.io.File;
import java.io.Serializable;

public class DownloadConfig implements Serializable {
    
    /**
     * Left null by every factory; it must be set before the config reaches a request builder that
     * parses it.
     */
    @Nullable public String url;
    /**
     * A null destination means the request builder picks its own fallback location.
     */
    public Uri destinationUri;
    public boolean visibleInDownloadsUi = true;
    @Nullable public String title;
    @Nullable public String description;
    /**
     * Stored and returned only; nothing here reads it to drive retries.
     */
    public int retryCount;
    /**
     * ~0 has every bit set, so every network type is allowed until a narrower mask is set.
     */
    public int allowedNetworkTypes = ~0;
    public boolean overRoamingAllowed;
    public boolean mediaScannable;
    
    public DownloadConfig() {
    }
    
    public void setUrl(@Nullable String url) {
        this.url = url;
    }
    
    public void setDescription(@Nullable String description) {
        this.description = description;
    }
    
    public void setTitle(@Nullable String title) {
        this.title = title;
    }
    
    public void setAllowedNetworkTypes(int allowedNetworkTypes) {
        this.allowedNetworkTypes = allowedNetworkTypes;
    }
    
    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }
    
    public void setMediaScannable(boolean mediaScannable) {
        this.mediaScannable = mediaScannable;
    }
    
    public void setOverRoamingAllowed(boolean overRoamingAllowed) {
        this.overRoamingAllowed = overRoamingAllowed;
    }
    
    public void setVisibleInDownloadsUi(boolean visibleInDownloadsUi) {
        this.visibleInDownloadsUi = visibleInDownloadsUi;
    }
    
    public void setDestinationUri(Uri destinationUri) {
        this.destinationUri = destinationUri;
    }
    
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
    
    public int getRetryCount() {
        return retryCount;
    }
    
    public Uri getDestinationUri() {
        return destinationUri;
    }
    
    public boolean isVisibleInDownloadsUi() {
        return visibleInDownloadsUi;
    }
    
    public boolean isMediaScannable() {
        return mediaScannable;
    }
    
    public boolean isOverRoamingAllowed() {
        return overRoamingAllowed;
    }
    
    @Nullable
    public String getDescription() {
        return description;
    }
    
    @Nullable
    public String getTitle() {
        return title;
    }
    
    @Nullable
    public String getUrl() {
        return url;
    }
    
    public static Builder newBuilder(@NonNull Context context) {
        // Same as passing null title and description, so both string resources are used.
        return newBuilder(context, null, null);
    }
    
    public static Builder newBuilder(@NonNull Context context, @Nullable String title, @Nullable String description) {
        // A null argument falls back to the library's string resource; an empty string is kept as
        // given.
        if (title == null) {
            title = context.getString(R.string.system_download_title);
        }
        if (description == null) {
            description = context.getString(R.string.system_download_description);
        }
        
        Builder builder = new Builder();
        // For package name p this gives the relative path "p/update.apk" under the public
        // Downloads directory.
        String downloadFilePath = context.getPackageName() + File.separator + "update.apk";
        builder.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFilePath);
        
        // Media scanning on, retry count 0 and Downloads UI visibility on are the factory
        // defaults. Network types and roaming keep the field defaults.
        return builder.setTitle(title)
                .setDescription(description)
                .setMediaScannable(true)
                .setRetryCount(0)
                .setVisibleInDownloadsUi(true);
    }
    
    @NonNull
    public static DownloadConfig createConfig(@NonNull Context context, @Nullable String title, @Nullable String description) {
        return newBuilder(context, title, description).build();
    }
    
    @NonNull
    public static DownloadConfig createDefaultConfig(@NonNull Context context) {
        // Default config: resource title and description with the default destination, but no URL.
        return createConfig(context, null, null);
    }
    
    /**
     * The bit values match DownloadManager.Request.NETWORK_MOBILE (1) and NETWORK_WIFI (2), so
     * they can be OR-ed into setAllowedNetworkTypes. For example, 1 | 2 = 3 allows both.
     */
    public interface NetworkType {
        int NETWORK_MOBILE = 1;
        int NETWORK_WIFI = 1 << 1;
    }
    
    public static class Builder {
        /**
         * Every setter mutates this one instance, so changes made after build() still show up in
         * the config already returned.
         */
        public DownloadConfig config;
        public Builder() {
            this.config = new DownloadConfig();
        }
        
        @NonNull
        public Builder setTitle(@NonNull String title) {
            config.setTitle(title);
            return this;
        }
        
        @NonNull
        public Builder setDescription(@NonNull String description) {
            config.setDescription(description);
            return this;
        }
        
        @NonNull
        public Builder setUrl(@NonNull String url) {
            config.setUrl(url);
            return this;
        }
        
        /**
         * Uses the app-specific external files directory for dirType. It creates the directory if
         * it is missing and throws IllegalStateException if external storage is unavailable, the
         * path is a regular file, or creation fails. Unlike the other setters, it returns void and
         * cannot be chained.
         */
        public void setDestinationInExternalFilesDir(@NonNull Context context, String dirType, String subPath) {
            File file = context.getExternalFilesDir(dirType);
            if (file == null) {
                throw new IllegalStateException("Failed to get external storage files directory");
            } else if (file.exists()) {
                if (!file.isDirectory()) {
                    throw new IllegalStateException(file.getAbsolutePath() +
                            " already exists and is not a directory");
                }
            } else {
                if (!file.mkdirs()) {
                    throw new IllegalStateException("Unable to create directory: " +
                            file.getAbsolutePath());
                }
            }
            Uri uri = buildDestinationUri(file, subPath);
            config.setDestinationUri(uri);
        }
        
        @NonNull
        public Builder setRetryCount(int count) {
            config.setRetryCount(count);
            return this;
        }
        
        @NonNull
        public Builder setVisibleInDownloadsUi(boolean isVisible) {
            config.setVisibleInDownloadsUi(isVisible);
            return this;
        }
        
        @NonNull
        public Builder setMediaScannable(boolean mediaScannable) {
            config.setMediaScannable(mediaScannable);
            return this;
        }
        
        @NonNull
        public DownloadConfig build() {
            // Returns the builder's own instance without validation; the URL may still be null at
            // this point.
            return config;
        }
        
        public void setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Only the base public directory is checked or created here; directories inside
            // subPath are only appended to the Uri, not created.
            File file = Environment.getExternalStoragePublicDirectory(dirType);
            if (file == null) {
                throw new IllegalStateException("Failed to get external storage public directory");
            } else if (file.exists()) {
                if (!file.isDirectory()) {
                    throw new IllegalStateException(file.getAbsolutePath() +
                            " already exists and is not a directory");
                }
            } else {
                if (!file.mkdirs()) {
                    throw new IllegalStateException("Unable to create directory: " +
                            file.getAbsolutePath());
                }
            }
            Uri uri = buildDestinationUri(file, subPath);
            config.setDestinationUri(uri);
        }
        
        private Uri buildDestinationUri(File file, String path) {
            if (path == null) {
                throw new NullPointerException("subPath cannot be null");
            }
            return Uri.withAppendedPath(Uri.fromFile(file), path);
        }
        
        @NonNull
        public Builder setDestinationUri(Uri uri) {
            config.setDestinationUri(uri);
            return this;
        }
        
        @NonNull
        public Builder enableMediaScanning() {
            config.setMediaScannable(true);
            return this;
        }
        
        @NonNull
        public Builder setOverRoamingAllowed(boolean allowed) {
            config.setOverRoamingAllowed(allowed);
            return this;
        }
        
        @NonNull
        public Builder setAllowedNetworkTypes(int network) {
            config.setAllowedNetworkTypes(network);
            return this;
        }
    }
}
