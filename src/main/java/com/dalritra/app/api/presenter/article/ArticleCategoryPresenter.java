/*
 * Loads the list of post categories and passes it to the IArticleCategoryView given at
 * construction.
 */
package com.dalritra.app.api.presenter.article;

import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.model.PostCategory;
import com.dalritra.app.api.view.article.IArticleCategoryView;

import java.util.List;

public class ArticleCategoryPresenter extends BasePresenter<IArticleCategoryView> {


    public ArticleCategoryPresenter(IArticleCategoryView mView) {
        super(mView);
    }

    public void getCategory() {
        // Only onNext is overridden, so errors and completion are left to BaseCallback; the view
        // receives the list exactly as the API returns it.
        addSubscription(ApiFactory.getAppCategoryAPI().list(), new BaseCallback<List<PostCategory>>() {
            @Override
            public void onNext(List<PostCategory> categories) {
                mView.showCategory(categories);
            }
        });
    }

}
