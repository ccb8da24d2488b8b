/*
 * Receives the free-unlock limit as a hint count and the result of an album unlock attempt.
 */
package com.rentedex.app.vip;

import com.rentedex.app.bean.LocalUnlockInfo;

public interface OnUnblockAlbumListener {
  void onAlbumFreeCountHint(int maxCount);
  void onUnblockAlbumResult(LocalUnlockInfo info);
}
