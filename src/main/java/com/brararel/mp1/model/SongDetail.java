/*
 * Holds one media-library row as MainActivity.loadSongs reads it: MediaStore id, title, artist and
 * file path. The fields are final and set only by the constructor, so an instance never changes
 * after creation.
 */
package com.brararel.mp1.model;

/**
 * One song of the device's media library.
 */
public class SongDetail {
    private final long id;
    private final String title;
    private final String artist;
    private final String path;

    public SongDetail(long id, String title, String artist, String path) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.path = path;
    }

    /**
     * The MediaStore id.
     */
    public long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getArtist() {
        return this.artist;
    }

    /**
     * The song's file, which playback opens.
     */
    public String getPath() {
        return this.path;
    }
}
