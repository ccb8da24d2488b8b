/*
 * Event naming a user by id and carrying that user's updated photo list. Receivers get the list
 * reference itself, not a copy, so any edits to it are shared with the sender.
 */
package com.rentedex.app.bean.event;

import com.rentedex.app.bean.AlbumPhoto;
import java.util.List;

/**
 * 用户相册照片有更新
 */
public class AlbumPhotoUpdateEvent {
    public String userId;
    public List<AlbumPhoto> photos;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<AlbumPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<AlbumPhoto> photos) {
        this.photos = photos;
    }
}
