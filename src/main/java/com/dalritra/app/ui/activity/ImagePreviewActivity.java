/*
 * Shows one image full screen with pinch-zoom and saves it to storage on demand. launch puts the
 * image path or URL into the intent, and setupViews reads it back, loads it with Glide into a
 * PhotoView and refreshes the zoom attacher once the drawable is ready. The download button hands
 * the same path to DownloadTask with a new, uniquely named target file under the app base path.
 * When the download completes, it asks the media scanner to index the saved file.
 */
package com.dalritra.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.ui.helper.appupdate.DownloadTask;
import com.dalritra.app.utils.ViewUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.UUID;

public class ImagePreviewActivity extends BaseActivity {

  /**
   * Intent key shared by launch, which writes the image path or URL, and setupPhotoView, which
   * reads it.
   */
  private static final String EXTRA_IMAGE = "EXTRA_IMAGE";

  private PhotoViewAttacher mAttacher;

  public static void launch(Context context, String imagePath) {
    Intent intent = new Intent(context, ImagePreviewActivity.class);
    intent.putExtra(EXTRA_IMAGE, imagePath);
    context.startActivity(intent);
  }


  /**
   * Filled in setupPhotoView and reused by downBtnClicker as the download source, so downloading
   * relies on setupViews having run first.
   */
  private String imagePath;

  private void setupPhotoView() {
    imagePath = getIntent().getStringExtra(EXTRA_IMAGE);
    PhotoView photoView = ButterKnife.findById(this, R.id.photo_view);
    // The attacher is built before any drawable exists, which is why onResourceReady has to call
    // update later.
    mAttacher = new PhotoViewAttacher(photoView);
    Glide.with(this)
        .load(imagePath)
        .crossFade()
        .into(new SimpleTarget<GlideDrawable>() {

          @Override
          public void onResourceReady(GlideDrawable resource,
              GlideAnimation<? super GlideDrawable> glideAnimation) {
            photoView.setImageDrawable(resource);
            // The attacher was created against an empty view, so update makes it recompute its
            // zoom and bounds for the newly loaded image size.
            mAttacher.update();
          }
        });
  }

  // ========================================================================================
  //  活动的生命周期
  // ========================================================================================
  @Override
  protected void setupViews(Bundle savedInstanceState) {
    setupPhotoView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @OnClick(R.id.back_btn)
  void backBtnClicker() {
    finish();
  }

  @OnClick(R.id.down_btn)
  void downBtnClicker() {
    // The random UUID gives every save its own file name, such as ftt-image followed by the UUID
    // and .jpg under the base path, so repeated saves never overwrite each other.
    String path = AppContext.getBasePath() + "ftt-image" + UUID.randomUUID().toString() + ".jpg";
    new DownloadTask(this, path, new DownloadTask.DownloadListener() {
      @Override
      public void start() {

      }

      @Override
      public void complete(String filePath) {
        // Broadcasting the scan-file action with the saved file's URI asks the media store to
        // index that file.
        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        localIntent.setData(Uri.fromFile(new File(filePath)));
        sendBroadcast(localIntent);
        ViewUtil.showMessage(R.drawable.tips_success, "图片已保存到相册");
      }

      @Override
      public void error(String errorMessage) {

      }

      @Override
      public void progress(int progress) {

      }
    }).execute(this.imagePath);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_image_preview;
  }
}
