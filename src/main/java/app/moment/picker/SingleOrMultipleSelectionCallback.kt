/*
 * After an unlocked check, sends the selection to video cutting when it holds exactly one file and
 * to video joining for any other size; the size is read when the result arrives, not at click
 * time.
 */
package app.moment.picker

import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo
import app.permission.checker.AbsUserPermissionChecker

class SingleOrMultipleSelectionCallback(private val outer: SendButtonClickListener) : AbsUserPermissionChecker.CallBack {
    override fun onResult(isUnlock: Boolean) {
        if (isUnlock) {
            val picker = outer.picker;
            if (picker.selectedFiles.size == 1) {
                picker.startVideoCut(picker.selectedFiles[0])
            } else {
                picker.startVideoJoin(picker.selectedFiles)
            }
        }
    }
}
