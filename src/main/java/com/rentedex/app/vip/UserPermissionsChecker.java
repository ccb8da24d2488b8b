/*
 * Contract that every permission checker implements, plus the shared limits the checkers draw on:
 * daily counts for profile browsing, new chats and album unlocks, each paired with a hint count,
 * and separate ceilings for real female and VIP users. Query methods return limits or yes/no
 * answers, while the try and check methods take an activity, fragment or fragment manager so an
 * implementation can act in the UI.
 */
package com.rentedex.app.vip;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.rentedex.app.bean.LocalUnlockInfo;
import com.rentedex.app.bean.NavConversation;
import com.rentedex.app.bean.UserDetail;

public interface UserPermissionsChecker {

  String ACTION_DATE = "date";
  String ACTION_MOMENT = "moment";

  /**
   * Equals 24 × 60 × 60 × 1000; the literal fits in an int before it is widened to long.
   */
  long DAY_MILLISECONDS = 86400000; // 一天的毫秒数

  int TRIAL_DAY = 1;
  // 每天可以浏览的用户
  int TRIAL_BROWSE_PROFILE_COUNT = 10;
  int TRIAL_BROWSE_PROFILE_HINT_COUNT = 3;
  // 每天与新密友聊天的次数
  int TRIAL_FREE_CONVERSATION_COUNT = 10;
  int FREE_CONVERSATION_HINT_COUNT = 3;
  // 每天解锁相册的次数
  int FREE_UNBLOCK_ALBUM_COUNT = 15;
  int FREE_UNBLOCK_ALBUM_HINT_COUNT = 3;


  // 过期用户
  int EXPIRED_CONVERSATION_COUNT = -1;

  // 女真实
  int FEMALE_REAL_BROWSE_PROFILE_COUNT = Integer.MAX_VALUE;
  int FEMALE_REAL_BROWSE_PROFILE_HINT_COUNT = 0;
  /**
   * Integer.MAX_VALUE is the ceiling, so no daily count can exceed it.
   */
  int FEMALE_REAL_FREE_CONVERSATION_COUNT = Integer.MAX_VALUE;

  // VIP
  int VIP_BROWSE_PROFILE_COUNT = Integer.MAX_VALUE;
  int VIP_BROWSE_PROFILE_HINT_COUNT = 0;
  /**
   * Unlike VIP profile browsing, which uses Integer.MAX_VALUE, VIP users keep a finite new-chat
   * count of 15.
   */
  int VIP_FREE_CONVERSATION_COUNT = 15;

  boolean canEvaluate();

  int getBrowseProfileMaxCount();

  int getBrowseProfileHintCount();

  boolean canShowVisitors();

  long getBurnAfterReadTime();

  boolean canPostDate();

  boolean canPostMoment();

  boolean canComment();

  boolean canComment(FragmentManager manager);

  boolean trySocialAccount(FragmentActivity activity, UserDetail detail, LocalUnlockInfo info);

  void tryFreeUnblockAlbum(Context context, LifecycleOwner owner, FragmentManager manager, UserDetail detail, OnUnblockAlbumListener listener);

  void completePostDate();
  
  void completePostMoment();

  void tryPostDate(FragmentActivity activity, FragmentManager manager);

  void tryPostMoment(FragmentActivity activity, FragmentManager manager);

  void checkConversation(FragmentActivity activity, NavConversation conversation, OnRequestConversationListener listener);

  void checkConversation(Fragment fragment, NavConversation conversation, OnRequestConversationListener listener);

  void tryConversation(FragmentActivity activity, NavConversation conversation);

  void tryConversation(Fragment fragment, NavConversation conversation);

  int getFreeConversationMaxCount();

  int getFreeLockedAlbumCount();

  int getFreeLockedAlbumHintCount();

  /**
   * The answer comes back as LiveData, so callers observe it instead of reading it at once.
   */
  LiveData<Boolean> canLookUserProfile(String targetId);

}
