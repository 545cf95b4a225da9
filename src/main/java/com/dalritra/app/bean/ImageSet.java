package com.dalritra.app.bean;

import java.util.List;

/**
 * A folder of pictures: its name, path, cover picture and the pictures in it. Two sets with the
 * same path are equal, which groups the pictures of one folder together.
 */
public class ImageSet {

    private String name;
    private String path;
    private ImageItem cover;
    private List<ImageItem> imageItems;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Changing the path changes equality and hash; set it before the set goes into a hashed
     * collection, or it can no longer be found there.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public ImageItem getCover() {
        return cover;
    }

    public void setCover(ImageItem cover) {
        this.cover = cover;
    }

    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    public void setImageItems(List<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageSet)) {
            return false;
        }
        String other = ((ImageSet) o).path;
        // Only path counts; name, cover and pictures may differ between equal sets.
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes on path alone to match equals; a null path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }
}
