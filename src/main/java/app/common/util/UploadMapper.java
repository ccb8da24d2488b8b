/*
 * Adapts ImageUploader to an RxJava flatMap step for uploads without re-encoding. Each image Uri
 * becomes a one-item Observable.
 */
package app.common.util;

import android.content.Context;
import android.net.Uri;

import com.rentedex.app.bean.ImageInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 将图片Uri映射为不压缩直接上传的任务
 */
public final class UploadMapper implements Function<Uri, ObservableSource<ImageInfo>> {
    public final Context context;

    public UploadMapper(Context context) {
        this.context = context;
    }

    @Override
    public ObservableSource<ImageInfo> apply(Uri uri) throws Exception {
        // Passing false selects the branch that uploads the file unchanged and reads only its
        // bounds for width and height.
        return Observable.create(new ImageUploader(context, uri, false));
    }
}
