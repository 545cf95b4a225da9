/*
 * Loads the video category list from the server and passes it to the attached view. getCategory
 * hands the request and a callback to addSubscription from BasePresenter.
 */
package com.dalritra.app.api.presenter.video;

import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.model.PostCategory;
import com.dalritra.app.api.view.video.IVideoCategoryView;

import java.util.List;

public class VideoCategoryPresenter extends BasePresenter<IVideoCategoryView> {

  public VideoCategoryPresenter(IVideoCategoryView view) {
    super(view);
  }

  public void getCategory() {
    // Only onNext is overridden, so errors and completion are left to BaseCallback's own handling.
    addSubscription(ApiFactory.getAppCategoryAPI().videoList(), new BaseCallback<List<PostCategory>>() {
      @Override
      public void onNext(List<PostCategory> postCategories) {
        mView.showCategory(postCategories);
      }
    });
  }
}
