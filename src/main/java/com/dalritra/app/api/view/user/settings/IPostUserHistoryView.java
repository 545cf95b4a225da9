/*
 * The history list arrives as a PostHistoryResp, while deleting history answers with only the
 * common BaseResult.
 */
package com.dalritra.app.api.view.user.settings;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostHistoryResp;

/**
 * Reading history callbacks.
 */
public interface IPostUserHistoryView {
    void showHistoryList(PostHistoryResp result);

    void showDeleteHistory(BaseResult result);
}
