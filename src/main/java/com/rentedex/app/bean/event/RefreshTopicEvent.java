/*
 * Event object holding a single topic id, set in the constructor and still writable through the
 * public field or setter.
 */
package com.rentedex.app.bean.event;

/**
 * 话题下有新动态发布
 */
public class RefreshTopicEvent {
    public String topicId;

    public RefreshTopicEvent(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
