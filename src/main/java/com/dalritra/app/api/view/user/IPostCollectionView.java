/*
 * Two results reach this view: a CollectionListResp for the list and a plain BaseResult for a
 * delete.
 */
package com.dalritra.app.api.view.user;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.CollectionListResp;

/**
 * Callbacks for the user's collection list.
 */
public interface IPostCollectionView {
    void showCollectionList(CollectionListResp resp);

    void showDeleteCollection(BaseResult result);
}
