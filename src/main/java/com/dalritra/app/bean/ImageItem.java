package com.dalritra.app.bean;

/**
 * A picture on the device: its file path, file name and the time it was taken. Two items with the
 * same path are equal, so a picture stays selected across reloads of the grid.
 */
public class ImageItem {

    private String path;
    private String name;
    private long time;

    public ImageItem(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String other = ((ImageItem) o).path;
        // A null path equals only another null path; name and time take no part in equality.
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes on path alone to match equals; a null path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }
}
