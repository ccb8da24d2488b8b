/*
 * Starts the moment post with the given pictures once the permission check reports the album
 * unlocked; a locked result does nothing.
 */
package app.moment.picker

import com.rentedex.app.pages.image.PostImage
import app.permission.checker.AbsUserPermissionChecker

class ProceedWithSelectionCallback(
    private val outer: SendButtonClickListener,
    private val list: ArrayList<PostImage>
) : AbsUserPermissionChecker.CallBack {
    override fun onResult(isUnlock: Boolean) {
        if (isUnlock) {
            outer.picker.startPostMoment(list)
        }
    }
}
