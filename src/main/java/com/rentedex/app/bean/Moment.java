/*
 * Describes one post: author, text, media URLs, place, topics, like and comment counters, plus
 * client-side state. Because it is Serializable, every field travels along when the whole object
 * is passed between screens, including the local image lists and the page number. For that to
 * succeed, the TopicInfo, ImageInfo and UserInfo objects it holds must be serializable too. Gson
 * fills the fields by name, except for the two annotated follow and like flags.
 */
package com.rentedex.app.bean;

import com.google.gson.annotations.SerializedName;
import com.rentedex.app.bean.topic.TopicInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 动态。imageListEx、gifList 与 pageCount 只在本地使用：前两者由 imgUrl、videoGifUrl 解析而来，
 * pageCount 是评论列表当前页码，从 1 开始
 */
public class Moment implements Serializable {
    public String id;
    public String userId;
    /**
     * userId and user are set independently; nothing here keeps them in agreement.
     */
    public UserInfo user;
    public String title;
    public String content;
    public String createTime;
    public String imgUrl;
    public String videoUrl;
    public String videoCoverUrl;
    public String videoGifUrl;
    public String city;
    // 位置名称
    public String name;
    public String address;
    public String location;
    public String actLocation;
    // 动态所带话题
    public List<TopicInfo> labels;
    public int likeCount;
    public int commentCount;
    /**
     * Maps the JSON key isLike onto this field, so the accessors are isLike and setLike.
     */
    @SerializedName("isLike")
    public boolean like;
    // 是否已关注发布者
    @SerializedName("isFllow")
    public boolean fllow;
    /**
     * Has no SerializedName, so Gson matches the JSON key isDeleted directly; the setter for it is
     * setDeleted.
     */
    public boolean isDeleted;
    /**
     * When Gson builds the object through the implicit no-argument constructor, this initializer
     * runs, so a response without pageCount still yields 1.
     */
    public int pageCount = 1;
    /**
     * Both local lists are null until the client fills them; readers must check for null before
     * iterating.
     */
    public List<ImageInfo> imageListEx;
    public List<ImageInfo> gifList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getVideoGifUrl() {
        return videoGifUrl;
    }

    public void setVideoGifUrl(String videoGifUrl) {
        this.videoGifUrl = videoGifUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getActLocation() {
        return actLocation;
    }

    public void setActLocation(String actLocation) {
        this.actLocation = actLocation;
    }

    public List<TopicInfo> getLabels() {
        return labels;
    }

    public void setLabels(List<TopicInfo> labels) {
        this.labels = labels;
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
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isFllow() {
        return fllow;
    }

    public void setFllow(boolean fllow) {
        this.fllow = fllow;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * Writes isDeleted; a setter for the field under its own name does not exist.
     */
    public void setDeleted(boolean deleted) {
        this.isDeleted = deleted;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * No lower bound is enforced here, so keeping the page number at 1 or above is up to callers.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<ImageInfo> getImageListEx() {
        return imageListEx;
    }

    public void setImageListEx(List<ImageInfo> imageListEx) {
        this.imageListEx = imageListEx;
    }

    public List<ImageInfo> getGifList() {
        return gifList;
    }

    public void setGifList(List<ImageInfo> gifList) {
        this.gifList = gifList;
    }
}
