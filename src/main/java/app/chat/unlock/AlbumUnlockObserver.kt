package app.chat.unlock

import androidx.lifecycle.LiveData
import app.permission.checker.FreeUnlockUtils
import app.permission.checker.UnlockListener
import androidx.lifecycle.Observer
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.UserDetail
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.model.FreeUnlockAlbumRecord

/**
 * A [N] implementation that checks album unlock status and notifies [listener].
 *
 * @param source the [LiveData] that delivers unlocked-records
 * @param userDetail target user's detail page data
 * @param listener  receives unlock-status callbacks
 * @param currentUserId current logged-in user id
 * @param targetUserId target user's id
 */
class AlbumUnlockObserver(
    val source: LiveData<List<FreeUnlockAlbumRecord>>,
    val userDetail: UserDetail,
    val listener: UnlockListener,
    val currentUserId: String?,
    val targetUserId: String?
) : Observer<List<FreeUnlockAlbumRecord>> {

    override fun onChanged(records: List<FreeUnlockAlbumRecord>) {
        // Runs before the checker null check, so it happens on every delivery, including ones that
        // end without a callback.
        source.removeObserver(this)

        val checker = UserInfoManager.get().checker
        checker ?: return

        // Only today's records count against the limit, even though the list can hold older ones.
        val todayRecords = FreeUnlockUtils.filterAlbumRecordsToday(records)
        val todayUnlockedCount = todayRecords.size
        // Clamped so an over-limit day reports 0, not a negative number: a limit of 20 with 23
        // records today gives 0. An Int.MAX_VALUE limit cannot overflow because the count is never
        // negative.
        val remaining = (checker.unlockLimit - todayUnlockedCount).coerceAtLeast(0)

        // Branch order matters. An already unlocked album wins even when remaining is 0, and a
        // past unlock of this target wins over the exhausted check.
        when {
            // ── Case 1: Target user's album is already unlocked ──
            userDetail.isAlbumUnlock -> {
                listener.onUnlockInfoLoaded(LocalUnlockInfo(true, remaining))
            }

            // ── Case 2: Current user has unlocked this target before ──
            FreeUnlockUtils.hasUnlockedAlbum(currentUserId, targetUserId, records) -> {
                // Fires only when remaining is below freeAlbumCount, and always before the info
                // callback.
                if (remaining < checker.freeAlbumCount) {
                    listener.onUnlockStatusChanged(remaining)
                }
                listener.onUnlockInfoLoaded(LocalUnlockInfo(true, remaining))
            }

            // ── Case 3: No unlocks remaining ──
            remaining <= 0 -> {
                listener.onUnlockInfoLoaded(LocalUnlockInfo(false, remaining))
            }

            // ── Case 4: Can still unlock ──
            else -> {
                listener.onUnlockInfoLoaded(LocalUnlockInfo(false, remaining))
            }
        }
    }
}
