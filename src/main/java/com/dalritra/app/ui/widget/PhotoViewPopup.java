/*
 * Shows a bottom popup for a bitmap with two actions: save it to the gallery, or cancel and close.
 */
package com.dalritra.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.dalritra.app.R;
import com.dalritra.app.utils.Utils;
import com.dalritra.app.utils.ViewUtil;

public class PhotoViewPopup extends BottomPopup<Void> {

    public PhotoViewPopup(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    protected View generateCustomView(final Bitmap bitmap) {
        // Inflated with a null parent, so layout params come from wherever BottomPopup places the
        // view.
        View view = View.inflate(context, R.layout.popup_bottom_photo, null);
        view.findViewById(R.id.tv_save_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the save is attempted. The boolean from
                // saveImageToGallery chooses between the smiling success message and the error
                // message.
                PhotoViewPopup.this.dismiss();
                if (Utils.saveImageToGallery(context, bitmap)) {
                    ViewUtil.showMessage(R.drawable.tips_smile, "图片保存成功");
                } else {
                    ViewUtil.showMessage(R.drawable.tips_error, "图片存储失败");
                }
            }


        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewPopup.this.dismiss();
            }
        });

        return view;
    }


}
