/*
 * Records locally whether a paid item has been unlocked and how many free unlocks remain.
 * Serializable, so it can be stored or passed along as a whole.
 */
package com.rentedex.app.bean;

import java.io.Serializable;

/**
 * 本地解锁状态：isUnlock 表示已解锁，count 为剩余免费解锁次数
 */
public class LocalUnlockInfo implements Serializable {
    public boolean isUnlock;
    public int count;

    /**
     * Leaves count at 0 for the cases where only the unlocked state matters.
     */
    public LocalUnlockInfo(boolean isUnlock) {
        this.isUnlock = isUnlock;
    }

    public LocalUnlockInfo(boolean isUnlock, int count) {
        this.isUnlock = isUnlock;
        this.count = count;
    }

    public boolean isUnlock() {
        return isUnlock;
    }

    public void setUnlock(boolean unlock) {
        this.isUnlock = unlock;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
