package com.zalvidex.muzic.libraryActivity;

/**
 * One saved video, with its fields in the table's column order (ID, TITLE, THUMBNAIL, TIME).
 */
public class LibraryVideoItem {

    private String id;
    private String title;
    private String thumbnailURL;
    private String time;

    public LibraryVideoItem(String id, String title, String thumbnailURL, String time) {
        this.id = id;
        this.title = title;
        this.thumbnailURL = thumbnailURL;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getTime() {
        return time;
    }
}
