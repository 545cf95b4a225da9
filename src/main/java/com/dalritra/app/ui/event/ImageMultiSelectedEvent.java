/*
 * Wraps a list of selected ImageItem objects so that one event delivers a whole multi-image
 * selection to its subscribers.
 */
package com.dalritra.app.ui.event;

import com.dalritra.app.bean.ImageItem;

import java.util.ArrayList;

public class ImageMultiSelectedEvent {

    private ArrayList<ImageItem> imageItems;

    public ImageMultiSelectedEvent(ArrayList<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }

    public ArrayList<ImageItem> getImageItems() {
        return imageItems;
    }
}
