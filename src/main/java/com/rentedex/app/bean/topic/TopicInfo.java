/*
 * Describes one topic: its id, label, head and background images, description and post count, plus
 * a selection flag. It implements Serializable, so instances can travel through Java
 * serialization. No serialVersionUID is declared, so one is derived from the class shape, and
 * adding or removing a field changes it.
 */
package com.rentedex.app.bean.topic;

import java.io.Serializable;

/**
 * 话题
 */
public class TopicInfo implements Serializable {
    public String id;
    public String label;
    public String headUrl;
    public String backgroundUrl;
    public String description;
    // 话题下的动态数
    public int activityCount;
    // 发布页是否已选中，仅本地使用
    public boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    /**
     * Bean-style accessors for isSelected; the property name is selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
