/*
 * Drives the current user's collection screen: it deletes collected items and loads pages of the
 * collection. Each request is built from ApiFactory's collection API and the user id from
 * AppContext. Each reply is passed straight to the matching IPostCollectionView method from the
 * callback's onNext.
 */
package com.dalritra.app.api.presenter.user;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.CollectionListResp;
import com.dalritra.app.api.view.user.IPostCollectionView;

import java.util.List;

public class PostCollectionPresenter extends BasePresenter< IPostCollectionView> {

    public PostCollectionPresenter(IPostCollectionView mView) {
        super(mView);
    }

    /**
     * Sends all the given ids in one request, so the view gets a single result for the whole batch
     * rather than one per id.
     */
    public void delete(List<String> ids){
       addSubscription(ApiFactory.getCollectionAPI().delete(AppContext.getUserId(),ids), new BaseCallback<BaseResult>() {
           @Override
           public void onNext(BaseResult baseResult) {
               mView.showDeleteCollection(baseResult);
           }
       });
    }


    /**
     * Loads one page of the current user's collection list, keyed by user id rather than uuid.
     */
    public void getCollectionList(int page){
        addSubscription(ApiFactory.getCollectionAPI().list(AppContext.getUserId(),page), new BaseCallback<CollectionListResp>() {
            @Override
            public void onNext(CollectionListResp collectionListResp) {
                mView.showCollectionList(collectionListResp);
            }
        });
    }

}
