/*
 * Decodes the image at the SDK's converPath and shows it in the preview view of the activity
 * reached through the callback.
 */
package app.moment.publish

import android.graphics.BitmapFactory
import com.evvator.android.radwidget.image.RoundCornerImageView
import com.rentedex.app.R
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK
import java.io.FileInputStream

class PreviewLoader(private val activity: PreviewCallback) : Runnable {
    override fun run() {
        val preview: RoundCornerImageView = activity.activity.findViewById(R.id.preview_img)
        val gifPath: String = VideoEditerSDK.getInstance().converPath
        val stream = FileInputStream(gifPath)
        // use closes the stream even when decoding throws; an undecodable file yields a null
        // bitmap, which clears the view.
        val bitmap = stream.use { BitmapFactory.decodeStream(it) }
        preview.setImageBitmap(bitmap)
    }
}
