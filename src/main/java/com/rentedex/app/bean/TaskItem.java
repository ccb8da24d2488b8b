/*
 * One task with a long id, an int status and a name; name is reached only through its public
 * field, since it has no accessors.
 */
package com.rentedex.app.bean;

/**
 * 任务：status 0 未完成，1 可领取奖励
 */
public class TaskItem {
    public long id;
    public int status;
    // 任务名称
    public String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
