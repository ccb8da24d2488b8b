/*
 * A like notice. The liker comes first, then the liked item, which may be a moment or a date, with
 * its text, media, place and counts, and then the owner of that item. type chooses the kind, and
 * sourceId is the id used to open the liked item. Some field names are spelled as they stand, such
 * as video_url, isFllow and toUserHeandUrl, and their getters and setters follow those spellings.
 */
package com.rentedex.app.bean;

/**
 * 点赞消息：type 0 动态，1 约会；sourceId 为被赞内容的 id
 */
public class LikeMessage {
    /**
     * The user who liked; nickName, headUrl and gender describe the same person.
     */
    public String userId;
    public String nickName;
    public String headUrl;
    public int gender;
    /**
     * 0 for a moment, 1 for a date.
     */
    public int type;
    /**
     * The id of the liked moment or date, read together with type.
     */
    public String sourceId;
    public String title;
    public String content;
    public String imgUrl;
    /**
     * The video address when the liked item is a video.
     */
    public String video_url;
    public String city;
    public String location;
    public String address;
    public int likeCount;
    public int commentCount;
    /**
     * Whether the current user has liked the item too.
     */
    public boolean isLike;
    /**
     * Whether the current user follows the liker.
     */
    public boolean isFllow;
    /**
     * The owner of the liked item; the next two fields are that owner's nickname and avatar.
     */
    public String toUserId;
    public String toUserNickName;
    public String toUserHeandUrl;
    public String createTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        this.isLike = like;
    }

    public boolean isFllow() {
        return isFllow;
    }

    public void setFllow(boolean fllow) {
        this.isFllow = fllow;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserNickName() {
        return toUserNickName;
    }

    public void setToUserNickName(String toUserNickName) {
        this.toUserNickName = toUserNickName;
    }

    public String getToUserHeandUrl() {
        return toUserHeandUrl;
    }

    public void setToUserHeandUrl(String toUserHeandUrl) {
        this.toUserHeandUrl = toUserHeandUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
