/*
 * Hands out one cached Retrofit service proxy per remote API, creating it on first request and
 * reusing it afterwards. Ten getters build from ContentRetrofitManager, so their requests go
 * through the toServerSetting rewrite; eight build from UserRetrofitManager. The proxies and both
 * managers are static, so when the server addresses change, reset here must be paired with the
 * managers' own reset. Otherwise new proxies are built from the old Retrofit.
 */
package com.dalritra.app.api;

import com.dalritra.app.api.remote.AppVersionAPI;
import com.dalritra.app.api.remote.ArticleAPI;
import com.dalritra.app.api.remote.CashAPI;
import com.dalritra.app.api.remote.CategoryAPI;
import com.dalritra.app.api.remote.CollectionAPI;
import com.dalritra.app.api.remote.CommentAPI;
import com.dalritra.app.api.remote.CommonAPI;
import com.dalritra.app.api.remote.InitServerHostAPI;
import com.dalritra.app.api.remote.InviteAPI;
import com.dalritra.app.api.remote.LikeAPI;
import com.dalritra.app.api.remote.MessageAPI;
import com.dalritra.app.api.remote.PostUserHistoryAPI;
import com.dalritra.app.api.remote.ProfitAPI;
import com.dalritra.app.api.remote.QuestionAPI;
import com.dalritra.app.api.remote.RecommendAPI;
import com.dalritra.app.api.remote.ReplyAPI;
import com.dalritra.app.api.remote.SignAPI;
import com.dalritra.app.api.remote.UserAPI;

public class ApiFactory {

    /**
     * Each field is null until its getter first runs, and again after reset; otherwise the getter
     * returns the cached proxy.
     */
    private static ArticleAPI appArticleAPI;
    private static CategoryAPI appCategoryAPI;
    private static RecommendAPI recommendAPI;
    private static AppVersionAPI appVersionAPI;
    private static LikeAPI likeAPI;
    private static CommentAPI commentAPI;
    private static ReplyAPI replyAPI;
    private static CollectionAPI collectionAPI;
    private static UserAPI userAPI;
    private static CommonAPI commonAPI;
    private static InviteAPI inviteAPI;
    private static CashAPI cashAPI;
    private static QuestionAPI questionAPI;
    private static PostUserHistoryAPI postUserHistoryAPI;
    private static ProfitAPI profitAPI;
    private static MessageAPI messageAPI;
    private static SignAPI signAPI;

    /**
     * Cleared by reset like the rest, so the next getInitApi builds a proxy from whichever content
     * Retrofit is current.
     */
    private static InitServerHostAPI initServerHost;

    /**
     * One lock object shared by all the getters here, separate from the managers' class locks. It
     * is protected, so same-package code and subclasses can also synchronize on it.
     */
    protected final static Object monitor = new Object();

    /**
     * Same shape as every getter here: a null check, then creation under the lock through the
     * content manager, whose getInstance may itself build the Retrofit on first use.
     */
    public static InitServerHostAPI getInitApi() {
        if (initServerHost == null) {
            synchronized (monitor) {
                // Retrofit's create returns a dynamic proxy. Calls on it become requests against
                // the Retrofit base URL plus each method's path.
                initServerHost = ContentRetrofitManager.getInstance().create(InitServerHostAPI.class);
            }
        }
        // Once set, the cached proxy is returned without taking the lock.
        return initServerHost;
    }


    /**
     * 应用版本接口
     */
    public static AppVersionAPI getAppVersionAPI() {
        if (appVersionAPI == null) {
            synchronized (monitor) {
                // App version lookups use the content client, so the toServerSetting rewrite
                // applies to them.
                appVersionAPI = ContentRetrofitManager.getInstance().create(AppVersionAPI.class);
            }
        }
        return appVersionAPI;
    }

    /**
     * 文章类别接口
     */
    public static CategoryAPI getAppCategoryAPI() {
        // From here through getCollectionAPI, the getters differ only in the interface passed to
        // the content manager's create.
        if (appCategoryAPI == null) {
            synchronized (monitor) {
                appCategoryAPI = ContentRetrofitManager.getInstance().create(CategoryAPI.class);
            }
        }
        return appCategoryAPI;
    }

    /**
     * 文章列表接口
     */
    public static ArticleAPI getArticleAPI() {
        if (appArticleAPI == null) {
            synchronized (monitor) {
                appArticleAPI = ContentRetrofitManager.getInstance().create(ArticleAPI.class);
            }
        }
        return appArticleAPI;
    }

    /**
     * 推荐列表接口
     */
    public static RecommendAPI getRecommendAPI() {
        if (recommendAPI == null) {
            synchronized (monitor) {
                recommendAPI = ContentRetrofitManager.getInstance().create(RecommendAPI.class);
            }
        }
        return recommendAPI;
    }

    /**
     * 文章及评论点赞类别接口
     */
    public static LikeAPI getPostLikeAPI() {
        if (likeAPI == null) {
            synchronized (monitor) {
                likeAPI = ContentRetrofitManager.getInstance().create(LikeAPI.class);
            }
        }
        return likeAPI;
    }

    /**
     * 文章评论类别接口
     */
    public static CommentAPI getCommentAPI() {
        if (commentAPI == null) {
            synchronized (monitor) {
                commentAPI = ContentRetrofitManager.getInstance().create(CommentAPI.class);
            }
        }
        return commentAPI;
    }

    /**
     * 文章回复评论类别接口
     */
    public static ReplyAPI getReplyAPI() {
        if (replyAPI == null) {
            synchronized (monitor) {
                replyAPI = ContentRetrofitManager.getInstance().create(ReplyAPI.class);
            }
        }
        return replyAPI;
    }

    /**
     * 文章收藏类别接口
     */
    public static CollectionAPI getCollectionAPI() {
        if (collectionAPI == null) {
            synchronized (monitor) {
                collectionAPI = ContentRetrofitManager.getInstance().create(CollectionAPI.class);
            }
        }
        return collectionAPI;
    }


    /**
     * 登录用户接口
     */
    public static UserAPI getUserAPI() {
        // First of the user-side getters. From here on, proxies come from UserRetrofitManager and
        // so go to USER_API_SERVER with no per-request rewrite; getPostUserHistoryAPI is the one
        // exception.
        if (userAPI == null) {
            synchronized (monitor) {
                // AppContext.logout calls this getter, so the logout request goes to the user
                // server.
                userAPI = UserRetrofitManager.getInstance().create(UserAPI.class);
            }
        }
        return userAPI;
    }

    /**
     * 通用接口
     */
    public static CommonAPI getCommonAPI() {
        if (commonAPI == null) {
            synchronized (monitor) {
                commonAPI = UserRetrofitManager.getInstance().create(CommonAPI.class);
            }
        }
        return commonAPI;
    }

    /**
     * 好友接口
     */
    public static InviteAPI getInviteAPI() {
        if (inviteAPI == null) {
            synchronized (monitor) {
                inviteAPI = UserRetrofitManager.getInstance().create(InviteAPI.class);
            }
        }
        return inviteAPI;
    }

    /**
     * 提现接口
     */
    public static CashAPI getCashAPI() {
        if (cashAPI == null) {
            synchronized (monitor) {
                cashAPI = UserRetrofitManager.getInstance().create(CashAPI.class);
            }
        }
        return cashAPI;
    }

    /**
     * 答题接口
     */
    public static QuestionAPI getQuestionAPI() {
        if (questionAPI == null) {
            synchronized (monitor) {
                questionAPI = UserRetrofitManager.getInstance().create(QuestionAPI.class);
            }
        }
        return questionAPI;
    }


    /**
     * 用户记录接口
     */
    public static PostUserHistoryAPI getPostUserHistoryAPI() {
        if (postUserHistoryAPI == null) {
            synchronized (monitor) {
                // Uses the content client, unlike its neighbours, so these calls go to
                // CONTENT_API_SERVER and through the toServerSetting rewrite.
                postUserHistoryAPI = ContentRetrofitManager.getInstance().create(PostUserHistoryAPI.class);
            }
        }
        return postUserHistoryAPI;
    }

    /**
     * 金币接口
     */
    public static ProfitAPI getProfitAPI() {
        if (profitAPI == null) {
            synchronized (monitor) {
                profitAPI = UserRetrofitManager.getInstance().create(ProfitAPI.class);
            }
        }
        return profitAPI;
    }

    /**
     * 消息接口
     */
    public static MessageAPI getMessageAPI() {
        if (messageAPI == null) {
            synchronized (monitor) {
                messageAPI = UserRetrofitManager.getInstance().create(MessageAPI.class);
            }
        }
        return messageAPI;
    }

    /**
     * 签到接口
     */
    public static SignAPI getSignAPI() {
        if (signAPI == null) {
            synchronized (monitor) {
                signAPI = UserRetrofitManager.getInstance().create(SignAPI.class);
            }
        }
        return signAPI;
    }

    /**
     * Nulls all eighteen cached proxies, the init one included. It does not touch the managers, so
     * when base URLs must change, ContentRetrofitManager.reset and UserRetrofitManager.reset must
     * also run before the next getter is called.
     */
    public static void reset() {
        initServerHost = null;
        appVersionAPI = null;
        appCategoryAPI = null;
        appArticleAPI = null;
        recommendAPI = null;
        likeAPI = null;
        commentAPI = null;
        replyAPI = null;
        collectionAPI = null;
        userAPI = null;
        commonAPI = null;
        inviteAPI = null;
        cashAPI = null;
        questionAPI = null;
        postUserHistoryAPI = null;
        profitAPI = null;
        messageAPI = null;
        signAPI = null;
    }
}
