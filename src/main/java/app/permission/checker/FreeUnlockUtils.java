/*
 * Static helpers that answer free-unlock questions from in-memory lists. They check whether the
 * logged-in user has a target among the unlocked user ids held by UserInfoManager, whether a
 * self/target pair appears among album or conversation records, and which records started on the
 * current day. The day filters reduce both a record's start time and the clock to whole days since
 * the epoch and keep the records whose counts match, so callers can apply a day filter first and
 * then a contains check. The one networked helper sends an unlock request and hands its result to
 * UnlockConversationObserver on the main thread.
 */
package app.permission.checker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.http.RetrofitClient;
import app.http.api.UserApi;

import com.rentedex.app.bean.NavConversation;
import com.rentedex.app.bean.UserInfoManager;
import com.rentedex.app.db.model.FreeConversationInfo;
import com.rentedex.app.db.model.FreeUnlockAlbumRecord;

import java.util.ArrayList;
import java.util.List;

public class FreeUnlockUtils {

    /**
     * Package-visible callback with separate success and failure hooks and no arguments.
     */
    interface UnlockCallback {
        void onUnlockSuccess();

        void onUnlockFailure();
    }


    /**
     * Returns true only when a user is logged in, user info is loaded, the unlocked-user holder
     * has a list, and some entry equals target; if any step is missing it returns false rather
     * than throwing.
     */
    public static boolean isUnlockedUser(String target) {
        if (!UserInfoManager.get().isLogin()) {
            return false;
        }

        if (UserInfoManager.get().getUserInfo() == null) {
            return false;
        }

        // Reads the holder's current value without observing it, so the result reflects only the
        // last stored list; the value can be null before the first load.
        List<String> unlockedUsers = UserInfoManager.get().getUnlockedUsers().getValue();

        if (unlockedUsers == null) {
            return false;
        }

        for (String userId : unlockedUsers) {
            // TextUtils.equals treats two nulls as equal, so a null target matches a null entry.
            if (TextUtils.equals(userId, target)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Delegates to containsAlbumRecord over the given list with no date filter, so pass an already
     * filtered list to limit the check to today.
     */
    public static boolean hasUnlockedAlbum(String self, String target, List<FreeUnlockAlbumRecord> freeUnlockAlbumRecords) {
        return containsAlbumRecord(self, target, freeUnlockAlbumRecords);
    }

    public static List<FreeUnlockAlbumRecord> filterAlbumRecordsToday(List<FreeUnlockAlbumRecord> freeUnlockAlbumRecords) {
        List<FreeUnlockAlbumRecord> recordsToday = new ArrayList<>();
        // A null list throws NullPointerException here, and an empty list yields an empty result;
        // each record's getStartDate() must be non-null.
        for (FreeUnlockAlbumRecord anUnlockedAlbumRecords : freeUnlockAlbumRecords) {
            // Integer division by 86,400,000 gives whole days since the epoch in UTC, so the day
            // ends at UTC midnight, not local midnight; for example, 90,000,000 ms and 100,000,000
            // ms both give day 1 and match.
            if ((anUnlockedAlbumRecords.getStartDate().getTime() / 24 / 60 / 60 / 1000) ==
                    (System.currentTimeMillis() / 24 / 60 / 60 / 1000)) {
                recordsToday.add(anUnlockedAlbumRecords);
            }
        }
        return recordsToday;
    }

    public static List<FreeUnlockAlbumRecord> filterTodayUserAlbumRecords(List<FreeUnlockAlbumRecord> freeUnlockAlbumRecords) {
        List<FreeUnlockAlbumRecord> filteredAlbumRecords = new ArrayList<>();
        for (FreeUnlockAlbumRecord anUnlockedAlbumRecords : freeUnlockAlbumRecords) {
            // Same UTC-day test as filterAlbumRecordsToday, and the record's biz type must also
            // equal FreeUnlockAlbumRecord.BIZ_USER.
            if ((anUnlockedAlbumRecords.getStartDate().getTime() / 24 / 60 / 60 / 1000) ==
                    (System.currentTimeMillis() / 24 / 60 / 60 / 1000) &&
                    TextUtils.equals(anUnlockedAlbumRecords.getBizType(),
                            FreeUnlockAlbumRecord.BIZ_USER)) {
                filteredAlbumRecords.add(anUnlockedAlbumRecords);
            }
        }
        return filteredAlbumRecords;
    }

    public static List<FreeConversationInfo> filterTodayConversations(List<FreeConversationInfo> startedConversations) {
        List<FreeConversationInfo> conversationInfoToday = new ArrayList<>();
        for (FreeConversationInfo anUnlockedAlbumRecords : startedConversations) {
            // Same UTC-day test, applied to conversation records.
            if ((anUnlockedAlbumRecords.getStartDate().getTime() / 24 / 60 / 60 / 1000) == (System.currentTimeMillis() / 24 / 60 / 60 / 1000)) {
                conversationInfoToday.add(anUnlockedAlbumRecords);
            }
        }
        return conversationInfoToday;
    }

    public static List<FreeUnlockAlbumRecord> filterAlbumRecordsStartedToday(List<FreeUnlockAlbumRecord> freeUnlockAlbumRecords) {
        List<FreeUnlockAlbumRecord> filteredRecords = new ArrayList<>();
        for (FreeUnlockAlbumRecord record : freeUnlockAlbumRecords) {
            // Same UTC-day comparison with the two day counts named; the clock is read again for
            // each record.
            long startDateInDays = record.getStartDate().getTime() / 24 / 60 / 60 / 1000;
            long todayInDays = System.currentTimeMillis() / 24 / 60 / 60 / 1000;
            if (startDateInDays == todayInDays) {
                filteredRecords.add(record);
            }
        }
        return filteredRecords;
    }

    /**
     * Linear scan that returns true at the first record whose user id equals self and whose target
     * id equals target; direction matters, so a record from target to self does not count.
     */
    public static boolean containsAlbumRecord(String self, String target, List<FreeUnlockAlbumRecord> freeUnlockAlbumRecords) {
        for (FreeUnlockAlbumRecord startedAlbum : freeUnlockAlbumRecords) {
            if (TextUtils.equals(startedAlbum.getUserId(), self)
                    && TextUtils.equals(startedAlbum.getTargetId(), target)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same ordered pair test as containsAlbumRecord, applied to conversation records.
     */
    public static boolean containsConversationInfo(String self, String target, List<FreeConversationInfo> startedConversations) {
        for (FreeConversationInfo freeConversationInfo : startedConversations) {
            if (TextUtils.equals(freeConversationInfo.getUserId(), self) && TextUtils.equals(freeConversationInfo.getTargetId(), target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as containsAlbumRecord.
     */
    public static boolean hasAlbumRecordForUserAndTarget(String self, String target, List<FreeUnlockAlbumRecord> freeUnlockAlbumRecords) {
        for (FreeUnlockAlbumRecord album : freeUnlockAlbumRecords) {
            if (TextUtils.equals(album.getUserId(), self)
                    && TextUtils.equals(album.getTargetId(), target)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 请求解锁对方，成功后打开私聊
     */
    public static void requestUnlockAndOpenChat(@NonNull Context context, @NonNull NavConversation conversation) {

        // Sends the unlock request for the conversation's target on the IO scheduler and delivers
        // the result on the main thread, where the observer refreshes unlocked users and opens the
        // chat on success. The method returns at once with nothing, and the subscription is not
        // kept.
        RetrofitClient.create(UserApi.class)
                .unlockUser(conversation.getTargetId(), 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UnlockConversationObserver(context, conversation));
    }


}
