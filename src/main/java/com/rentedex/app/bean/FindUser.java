/*
 * A user card on the discovery page, with the UserInfo fields plus the distance from the viewer in
 * metres and a few album photos.
 */
package com.rentedex.app.bean;

import java.util.List;

/**
 * 发现页用户：distance 为与我的距离（米），photos 为相册前几张
 */
public class FindUser extends UserInfo {
    /**
     * A boxed Double, so a missing distance stays null and is not read as 0 metres.
     */
    public Double distance;
    public List<AlbumPhoto> photos;

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public List<AlbumPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<AlbumPhoto> photos) {
        this.photos = photos;
    }
}
