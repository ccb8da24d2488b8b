/*
 * Static helpers that decide whether the current user can reach a target user and that pay to
 * unlock a conversation. hasPaid reads the unlocked-user list held by UserInfoManager, while
 * hasRecorded and hasBrowsed scan record lists supplied by the caller. payConversation sends the
 * unlock request through Retrofit and RxJava, then refreshes that same list so later hasPaid calls
 * see the new state.
 */
package com.rentedex.app.vip;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.rentedex.app.bean.NavConversation;
import com.rentedex.app.bean.UserInfoManager;
import com.rentedex.app.db.model.FreeConversationInfo;
import com.rentedex.app.db.model.FreeUnlockAlbumRecord;
import app.http.RetrofitClient;
import com.rentedex.app.http.api.ApiResponseObserver;
import com.rentedex.app.http.exception.ResponseException;
import com.rentedex.app.http.service.UserService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class CheckerUtil {

  /**
   * Returns false if the user is logged out, has no user info, or the unlocked list has no value
   * yet; otherwise it searches that list in order for targetId.
   */
  public static boolean hasPaid(String targetId) {
    if (!UserInfoManager.get().isLogin()) {
      return false;
    }
    if (UserInfoManager.get().getUserInfo() == null) {
      return false;
    }
    List<String> list = UserInfoManager.get().getUnlockedUsers().getValue();
    if (list == null) {
      return false;
    }
    for (String str : list) {
      if (TextUtils.equals(str, targetId)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Delegates unchanged to hasRecorded.
   */
  public static boolean hasFreeUnblocked(String userId, String targetId, List<FreeUnlockAlbumRecord> infos) {
    return hasRecorded(userId, targetId, infos);
  }

  /**
   * Both ids must match on one record: a record (u1, t2) matches (u1, t2) but not (u2, t2), and an
   * empty list gives false.
   */
  public static boolean hasRecorded(String userId, String targetId, List<FreeUnlockAlbumRecord> infos) {
    for (FreeUnlockAlbumRecord info: infos) {
      if (TextUtils.equals(info.getUserId(), userId)
              && TextUtils.equals(info.getTargetId(), targetId)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Uses the same two-id match as hasRecorded, over conversation records.
   */
  public static boolean hasBrowsed(String userId, String targetId, List<FreeConversationInfo> infos) {
    for (FreeConversationInfo info: infos) {
      if (TextUtils.equals(info.getUserId(), userId)
              && TextUtils.equals(info.getTargetId(), targetId)) {
        return true;
      }
    }
    return false;
  }

  public static void payConversation(Context context, NavConversation conversation) {
    // The request is subscribed and disposed on the io scheduler, and its callbacks run on the
    // main thread.
    RetrofitClient.Companion.service(UserService.class)
            .unlockUser(conversation.getTargetId(), 0)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiResponseObserver<JsonElement>() {
              @Override
              public void onResponse(JsonElement data) {
                // The unlocked list is refreshed on success and on error alike, but only success
                // opens the private chat under the conversation's title.
                UserInfoManager.get().updateUnlockedUsers();
                RongIM.getInstance().startConversation(context,
                        Conversation.ConversationType.PRIVATE,
                        conversation.getTargetId(),
                        conversation.getConversationTitle());
              }

              @Override
              public void onError(ResponseException e) {
                UserInfoManager.get().updateUnlockedUsers();
              }

              @Override
              public void onComplete() {
              }
            });
  }

  interface OnPayConversationListener {
    void onPayConversationFail();
    void onPayConversationSuccess();
  }

}
