/*
 * Carries one selected ImageItem, passed in at construction and read back through getImageItem.
 */
package com.dalritra.app.ui.event;

import com.dalritra.app.bean.ImageItem;

public class ImageSingleSelectedEvent {

    private ImageItem imageItem;

    public ImageSingleSelectedEvent(ImageItem imageItem) {

        this.imageItem = imageItem;
    }

    public ImageItem getImageItem() {
        return imageItem;
    }
}
