/*
 * Wraps a user's album as a list of AlbumPhoto; the list stays null unless it is set.
 */
package com.rentedex.app.bean;

import java.util.List;

/**
 * 用户相册
 */
public class AlbumInfo {
    public List<AlbumPhoto> album;

    public List<AlbumPhoto> getAlbum() {
        return album;
    }

    public void setAlbum(List<AlbumPhoto> album) {
        this.album = album;
    }
}
