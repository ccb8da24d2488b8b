/*
 * Handles the send button: with files selected it runs the user's album permission check and
 * continues through a callback on the result; with nothing selected it shows a toast. The first
 * selected file's type picks the path: type 1 builds PostImage entries and uses the visible check,
 * any other type uses the silent check with the cut-or-join callback.
 */
package app.moment.picker

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.image.PostImage
import app.util.ToastUtil2

class SendButtonClickListener(val picker: PhotoPickerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (picker.selectedFiles.size > 0) {
            // file type 1: pictures
            if (picker.selectedFiles[0].fileType == 1) {
                val tempPath: MutableList<PostImage> = ArrayList()
                for (selectedFile in picker.selectedFiles) {
                    // The list is built now, so the callback posts this snapshot even if the
                    // selection changes while the check runs.
                    tempPath.add(PostImage(selectedFile.fileUri))
                }

                // With no checker set, the click does nothing.
                UserInfoManager.get().checker?.let {
                    it.checkAlbumUnlock(
                        picker.activity?.supportFragmentManager!!,
                        picker.activity as LifecycleOwner,
                        ProceedWithSelectionCallback(this, tempPath as java.util.ArrayList<PostImage>)
                    )
                }
            } else {
                UserInfoManager.get().checker?.let {
                    it.checkAlbumUnlockSilently(
                        picker.activity?.supportFragmentManager!!,
                        picker.activity as LifecycleOwner,
                        SingleOrMultipleSelectionCallback(this)
                    )
                }
            }
        } else {
            ToastUtil2.show("请先选择照片或视频")
        }
    }
}
