/*
 * When GIF encoding finishes, records the output path on the VideoEditerSDK singleton, then
 * uploads that file through ImageUploader and hands the result to ImageListObserver.
 */
package app.moment.publish

import android.net.Uri
import com.lchad.gifflen.Gifflen
import com.rentedex.app.video.custom.activity.PostMomentVideoActivity
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK
import app.common.util.ImageUploader
import java.io.File

class GifEncodeCallback(val activity: PostMomentVideoActivity) : Gifflen.OnEncodeFinishListener {
    override fun onEncodeFinish(filePath: String) {
        VideoEditerSDK.getInstance().also {
            // Stored before the upload so later readers of gifPath, such as GifPublishTask, see
            // this file.
            it.gifPath = filePath
        }

        val gifFileUris: MutableList<Uri> = ArrayList()
        val fileUri = Uri.fromFile(File(filePath))
        gifFileUris.add(fileUri)
        val uploadUrlObsevable = ImageUploader.uploadAll(activity.context, gifFileUris)

        uploadUrlObsevable.subscribe(ImageListObserver(this))
    }
}
