package com.dalritra.app.api.view.video;

import com.dalritra.app.api.response.model.PostCategory;

import java.util.List;

/**
 * Receives the video category list.
 */
public interface IVideoCategoryView {
    /**
     * Gets the categories themselves; each id goes into list requests as "category".
     */
    void showCategory(List<PostCategory> resp);
}
