/*
 * Pages through album images, one PhotoView per PostAlbums entry. Each page's view is inflated
 * once and kept in cacheView by position. destroyItem only detaches it, so a revisited page comes
 * back with its loaded bitmap. The bitmap arrives through a Glide target, which also attaches a
 * long-press that opens PhotoViewPopup.
 */
package com.dalritra.app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalritra.app.R;
import com.dalritra.app.api.response.model.PostAlbums;
import com.dalritra.app.ui.widget.PhotoViewPopup;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class PhotoViewAdapter extends PagerAdapter {

    private Context mContext;
    private List<PostAlbums> list;
    /**
     * Holds one view per position and is never cleared, so it grows with the pages visited.
     */
    private SparseArray<View> cacheView;


    public PhotoViewAdapter(Context context, List<PostAlbums> list) {
        this.mContext = context;
        this.list = list;
        // list must be non-null; its size sets the cache's initial capacity.
        cacheView = new SparseArray<>(list.size());

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Log.i("图片浏览器》》》》》》", "当前图片数量为："+list.size());
        View view = cacheView.get(position);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_image, null);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_iv_item);
            Glide.with(mContext)
                    .load(list.get(position).getResource())
                    .asBitmap()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            photoView.setImageBitmap(resource);
                            // The long-press is set only once the bitmap exists, so pressing
                            // earlier opens nothing.
                            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    Log.i("图集长按事件》》》》","底部弹出保存图片窗口开始111》》》》》"+list.get(position));
                                    if(mContext!=null){
                                        PhotoViewPopup popupWindow = new PhotoViewPopup(mContext,resource);
                                        // The popup needs mContext to be a FragmentActivity; any
                                        // other Context fails the cast.
                                        popupWindow.show((FragmentActivity) mContext);
                                    }
                                    // Returning false leaves the long-press unconsumed.
                                    return false;
                                }
                            });

                        }
                    });
            // Cached before the image loads, so a quick revisit reuses the same pending view.
            cacheView.put(position, view);
        }

        container.addView(view);
        return view;
    }

}
