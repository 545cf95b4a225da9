/*
 * Single callback that hands the view the list of post categories.
 */
package com.dalritra.app.api.view.article;

import com.dalritra.app.api.response.model.PostCategory;

import java.util.List;

public interface IArticleCategoryView {
	void showCategory(List<PostCategory> resp);
}
