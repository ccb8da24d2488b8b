/*
 * Adapts ImageUploader to an RxJava flatMap step. Each image Uri becomes a one-item Observable
 * that compresses and uploads that image.
 */
package app.common.util;

import android.content.Context;
import android.net.Uri;

import com.rentedex.app.bean.ImageInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 将图片Uri映射为压缩后上传的任务
 */
public final class CompressUploadMapper implements Function<Uri, ObservableSource<ImageInfo>> {
    public final Context context;

    public CompressUploadMapper(Context context) {
        this.context = context;
    }

    @Override
    public ObservableSource<ImageInfo> apply(Uri uri) throws Exception {
        // Observable.create defers the work, so loading and uploading start only when flatMap
        // subscribes. The two-argument constructor turns compression on.
        return Observable.create(new ImageUploader(context, uri));
    }
}
