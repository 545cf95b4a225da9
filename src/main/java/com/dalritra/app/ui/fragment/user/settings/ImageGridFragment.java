/*
 * Image picker fragment that loads every image from MediaStore through a CursorLoader, newest
 * first, and groups the rows into one ImageSet per parent directory, with an all-images set at
 * index 0. The grid adapter shows the chosen set with a camera tile at position 0, and the footer
 * button opens a ListPopupWindow of sets that swaps the grid's contents. In single mode, tapping a
 * thumbnail posts ImageSingleSelectedEvent and goes back. In multi mode, check panels toggle items
 * in mSelectedImages, up to three, and the OK view posts ImageMultiSelectedEvent. A camera capture
 * writes to a timestamp-named file whose path is kept in mCurrentPhotoPath and saved state, so
 * onActivityResult can find it.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.bean.ImageItem;
import com.dalritra.app.bean.ImageSet;
import com.dalritra.app.ui.event.ImageMultiSelectedEvent;
import com.dalritra.app.ui.event.ImageSingleSelectedEvent;
import com.dalritra.app.ui.fragment.BaseFragment;
import com.dalritra.app.utils.DensityUtil;
import com.dalritra.app.utils.FileUtil;
import com.dalritra.app.utils.SdcardUtil;
import com.dalritra.app.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageGridFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * View types for the grid adapter; position 0 is always the camera tile, and every later
     * position is an image.
     */
    private static final int ITEM_TYPE_CAMERA = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    /**
     * Passed to startActivityForResult in takePicture and checked in onActivityResult to recognise
     * the capture result.
     */
    public static final int REQ_CAMERA = 1431;
    private static final String BUNDLE_KEY_ISMULTI = "BUNDLE_KEY_ISMULTI";
    private static final String BUNDLE_KEY_PHOTO_PATH = "BUNDLE_KEY_PHOTO_PATH";
    public static final int LOADER_ALL = 0;
    public static final int LOADER_CATEGORY = 1;
    /**
     * Columns are read by index elsewhere: 0 is the file path used for grouping and LIKE
     * filtering, 1 is the display name, and 2 is the add time used for sorting.
     */
    private final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID
    };

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_ok)
    TextView mOkView;
    @BindView(R.id.grid_view)
    GridView mGridView;

    @BindView(R.id.rl_footer_panel)
    RelativeLayout mFooterPanelView;
    @BindView(R.id.btn_dir)
    Button mDirView;

    //all image albums
    private ArrayList<ImageSet> mImageSetList = new ArrayList<>();
    private ImageGridAdapter mImageGridAdapter = null;

    private boolean mMulti;//是否选择多张图片
    private ArrayList<ImageItem> mSelectedImages;//选择的图片集合
    private String mCurrentPhotoPath;//照片绝对路径

    private ImageSetAdapter mImageSetAdapter;
    private ListPopupWindow mFolderPopupWindow;
    private int mImageGridSize;//每个item的边长


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_images_grid;
    }


    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("图片");
            // The navigation icon is routed to onToolbarNavigationClick, which goes back.
            toolbar.setNavigationOnClickListener(new ImageGridFragmentOnClickListener(this));

        }

        // The flag comes from the arguments that newInstance sets; without those arguments
        // getArguments() returns null and this line throws.
        mMulti = getArguments().getBoolean(BUNDLE_KEY_ISMULTI);
        if (savedInstanceState != null) {
            // Restores the capture path so that a result arriving after recreation still points at
            // the file that the camera wrote.
            mCurrentPhotoPath = savedInstanceState.getString(BUNDLE_KEY_PHOTO_PATH);
        }

        // The selection list is created only once per instance, so selections survive a rebuild of
        // the views.
        if (mSelectedImages == null) {
            mSelectedImages = new ArrayList<>();
        }

        if (mMulti) {
            mOkView.setVisibility(View.VISIBLE);
            // OK starts disabled; refreshOkView enables it and shows the count once at least one
            // image is selected.
            mOkView.setEnabled(false);
            if (mSelectedImages == null && mSelectedImages.isEmpty()) {
            } else {
                refreshOkView();
            }
        } else {
            mOkView.setVisibility(View.GONE);
        }

        // Thumbnail side for three cells per row after subtracting two 2dp gaps, e.g. width 1080px
        // with dip2px giving 6 yields (1080 - 12) / 3 = 356px.
        mImageGridSize = (DensityUtil.getDisplayWidth(_mActivity) - DensityUtil.dip2px(_mActivity, 2) * 2) / 3;

        //load all images
        _mActivity.getSupportLoaderManager().initLoader(LOADER_ALL, null, this);

        //init pop window of image dir list
        mImageSetAdapter = new ImageSetAdapter(_mActivity);
        // The set list is still empty here because loading is asynchronous, so the adapter only
        // clears its own list; it holds mImageSetList by reference only after a later call with a
        // non-empty list.
        mImageSetAdapter.refreshData(mImageSetList);


    }

    /**
     * Sets the activity window's alpha, in the range 0 to 1; 0.3 dims the window while the folder
     * popup is open, and the dismiss listener restores 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        _mActivity.getWindow().setAttributes(lp);
    }


    @OnClick(R.id.tv_ok)
    void OkClick() {//多选时，最后点击确定即action完成
        completeMulti();
    }

    private void completeMulti() {
        // The event is posted before going back, so subscribers receive the selection while this
        // fragment is still attached.
        EventBus.getDefault().post(new ImageMultiSelectedEvent(mSelectedImages));
        _mActivity.onBackPressed();
    }

    private void completeSingle(ImageItem image) {
        EventBus.getDefault().post(new ImageSingleSelectedEvent(image));
        _mActivity.onBackPressed();
    }

    @SuppressLint("StringFormatMatches")
    private void refreshOkView() {
        // With two images selected, the completion string is formatted with 2; with none, the
        // plain text is shown and OK is disabled again.
        if (mSelectedImages.size() > 0) {
            mOkView.setEnabled(true);
            mOkView.setText(getResources().getString(R.string.pic_select_select_complete,
                    mSelectedImages.size()));
        } else {
            mOkView.setText(getResources().getString(R.string.pic_select_complete));
            mOkView.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_dir)
    void showFolderListPopupwindow() {
        // The popup is built lazily on first use and then reused; the adapter is refreshed on
        // every open so it reflects the latest load.
        if (mFolderPopupWindow == null) {
            createPopupFolderList(DensityUtil.getDisplayWidth(_mActivity),
                    DensityUtil.getDisplayHeight(_mActivity));
        }
        // 背景变黑
        backgroundAlpha(0.3f);
        mImageSetAdapter.refreshData(mImageSetList);
        mFolderPopupWindow.setAdapter(mImageSetAdapter);
        // The same button toggles the popup: a second press while it is showing dismisses it.
        if (mFolderPopupWindow.isShowing()) {
            mFolderPopupWindow.dismiss();
        } else {
            // 默认选择当前选择的上一个，当目录很多时，直接定位到已选中的条目
            mFolderPopupWindow.show();
            int index = mImageSetAdapter.getSelectIndex();
            // Scrolls so that the row above the current folder is at the top, e.g. a selected
            // index of 4 selects row 3; index 0 stays 0.
            index = index == 0 ? index : index - 1;
            mFolderPopupWindow.getListView().setSelection(index);
        }
    }

    /**
     * 创建弹出的ListView
     */
    private void createPopupFolderList(int width, int height) {
        mFolderPopupWindow = new ListPopupWindow(_mActivity);
        mFolderPopupWindow.setAdapter(mImageSetAdapter);
        mFolderPopupWindow.setContentWidth(width);
        mFolderPopupWindow.setWidth(width);
        // The popup takes five eighths of the screen height, e.g. 1920px gives 1200px, and it is
        // anchored above the footer panel.
        mFolderPopupWindow.setHeight(height * 5 / 8);
        mFolderPopupWindow.setAnchorView(mFooterPanelView);
        mFolderPopupWindow.setModal(true);
        mFolderPopupWindow.setOnDismissListener(new ImageGridFragmentOnDismissListener(this));

        // Item clicks go to onFolderItemClick through the listener class.
        mFolderPopupWindow.setAnimationStyle(R.style.ImageFolderPopupwindowAnimStyle);
        mFolderPopupWindow.setOnItemClickListener(new ImageGridFragmentOnItemClickListener(this));
    }

    void onToolbarNavigationClick(View v) {
                    _mActivity.onBackPressed();
    }

    void onFolderPopupDismiss() {
                backgroundAlpha(1f);
    }

    void onFolderItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // The highlight moves at once; the grid swap is posted 100 ms later with the same
                // position and parent.
                mImageSetAdapter.setSelectIndex(position);
                // 延迟执行
                new Handler().postDelayed(new ImageGridFragmentItemRunnable(position, this, parent), 100);
    }

    /**
     * Dismisses the popup and shows the chosen set's images; a null set leaves the grid unchanged,
     * but the grid still scrolls back to the top.
     */
    void showChosenFolder(AdapterView parent, int position) {
                        mFolderPopupWindow.dismiss();
                        ImageSet set = (ImageSet) parent.getAdapter().getItem(position);
                        if (null != set) {
                            // 刷新图片列表
                            mImageGridAdapter.refreshData(set.getImageItems());
                            // 刷新按键文字
                            mDirView.setText(set.getName());
                        }
                        mGridView.smoothScrollToPosition(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the capture path is saved; the selection and the loaded sets are rebuilt from the
        // fields and the loader.
        outState.putString(BUNDLE_KEY_PHOTO_PATH, mCurrentPhotoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mCurrentPhotoPath was set when the capture file was created; it is kept in instance
        // state, so it is still known if the process was recreated while the camera was open.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CAMERA) {
            // A cancelled capture or another request code falls through, and nothing happens.
            if (mMulti) {
                //多选，加入已选列表
                String filePath = mCurrentPhotoPath;
                String fileName = FileUtil.getFileNameWithExt(mCurrentPhotoPath);
                // Relies on the file name being the millisecond timestamp written by
                // createImageSaveFile, e.g. 12345.png gives 12345; a name that is not numeric
                // would make parseLong throw.
                long createTime = Long.parseLong(FileUtil.getFileName(mCurrentPhotoPath));
                ImageItem image = new ImageItem(filePath, fileName, createTime);
                mSelectedImages.add(image);
                //通知父activity图片已经被选择
                completeMulti();
            } else {
                toCropAvatar(mCurrentPhotoPath);
            }
        }
    }

    private void takePicture() {
        // The intent is started only when some app can handle image capture, so a device without a
        // camera app ignores the tap.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(_mActivity.getPackageManager()) != null) {
            // Create the File where the photo should go
            final File photoFile = createImageSaveFile();

            // Continue only if the File was successfully created
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(_mActivity,
                                    "com.dalritra.app.fileProvider",
                                    photoFile));
                } else {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                }
            }

            startActivityForResult(takePictureIntent, REQ_CAMERA);
        }
    }


    private File createImageSaveFile() {
        File file;
        // The name is the current time in milliseconds plus .png, which onActivityResult parses
        // back into the creation time.
        String picName = System.currentTimeMillis() + ".png";
        // Writes to the app's temp folder when external storage is writable, creating the folder
        // if needed; otherwise the system data directory is used.
        if (SdcardUtil.hasSdcardAndCanWrite()) {
            file = new File(AppContext.getTmpFolderPath());
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            file = Environment.getDataDirectory();
        }
        // Records the path as a side effect, so it must be set before the camera starts;
        // onActivityResult and onSaveInstanceState both read it.
        mCurrentPhotoPath = file + "/" + picName;
        return new File(mCurrentPhotoPath);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // LOADER_ALL has no selection and sorts by add time, newest first, which later makes the
        // first row of each folder its newest image.
        if (id == LOADER_ALL) {
            //倒序查询，最新的排前面
            return new CursorLoader(_mActivity,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    null,
                    null,
                    IMAGE_PROJECTION[2] + " DESC");
        } else if (id == LOADER_CATEGORY) {
            // LOADER_CATEGORY needs a "path" string in args and matches any data path that
            // contains it, e.g. "/DCIM" becomes "%/DCIM%".
            return new CursorLoader(_mActivity,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    IMAGE_PROJECTION[0] + " like ?",
                    new String[]{"%" + args.getString("path") + "%"},
                    IMAGE_PROJECTION[2] + " DESC");
        }
        // An unknown loader id yields no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Cleared on every delivery so that a reload rebuilds the sets instead of appending
        // duplicates.
        mImageSetList.clear();
        if (data != null) {
            List<ImageItem> allImages = new ArrayList<>();   //所有图片的集合,不分文件夹
            // An empty cursor leaves the set list empty and sets no grid adapter.
            if (data.getCount() <= 0) {
                return;
            }
            // The do-while can read the first row unconditionally because the count check above
            // guarantees at least one.
            data.moveToFirst();
            do {
                String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                ImageItem image = new ImageItem(path, name, dateTime);
                allImages.add(image);
                File imageFile = new File(path);
                File imageParentFile = imageFile.getParentFile();
                // A candidate set is built for every row; contains and indexOf depend on
                // ImageSet's equals to find an existing folder.
                ImageSet imageSet = new ImageSet();
                imageSet.setName(imageParentFile.getName());
                imageSet.setPath(imageParentFile.getAbsolutePath());
                imageSet.setCover(image);

                // Only the first row seen for a folder creates its set, so that row's image, the
                // newest, stays as the cover.
                if (!mImageSetList.contains(imageSet)) { //如果没有包含这个文件夹
                    List<ImageItem> imageList = new ArrayList<>();    //新建一个文件夹
                    imageList.add(image);   //将当前图片加入这个文件夹
                    imageSet.setImageItems(imageList);
                    mImageSetList.add(imageSet);
                } else {    //如果已经包含了这个文件夹了
                    mImageSetList.get(mImageSetList.indexOf(imageSet)).getImageItems().add(image);
                }
            } while (data.moveToNext());
            // The all-images set uses the newest image as cover and "/" as path, and any equal set
            // already in the list is removed before it goes to index 0.
            ImageSet imageSet = new ImageSet();
            imageSet.setName("全部图片");
            imageSet.setCover(allImages.get(0));
            imageSet.setImageItems(allImages);
            imageSet.setPath("/");
            if (mImageSetList.contains(imageSet)) {
                mImageSetList.remove(imageSet);
            }
            mImageSetList.add(0, imageSet); //所有图片的ImageSet对象放在集合首位
            // A new grid adapter is created for every load, showing the all-images list.
            mImageGridAdapter = new ImageGridAdapter(_mActivity, mImageSetList.get(0).getImageItems());
            mGridView.setAdapter(mImageGridAdapter);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private void toCropAvatar(String path) {
    }

    /**
     * Grid adapter whose position 0 is the camera tile and whose position n maps to mImages[n -
     * 1], e.g. with 5 images getCount is 6 and position 3 shows mImages[2].
     */
    class ImageGridAdapter extends BaseAdapter {

        Context mContext;
        List<ImageItem> mImages;

        public ImageGridAdapter(Context mContext, List<ImageItem> mImages) {
            this.mContext = mContext;
            this.mImages = mImages;
        }

        @Override
        public int getCount() {
            return mImages.size() + 1;
        }

        @Override
        public ImageItem getItem(int position) {
            // The camera tile has no item, so callers must not dereference the result for position
            // 0.
            if (position == 0) return null;
            return mImages.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? ITEM_TYPE_CAMERA :
                    ITEM_TYPE_NORMAL;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == ITEM_TYPE_CAMERA) {
                // The camera tile is inflated anew on each call rather than reusing the passed
                // view, and its tag is set to null.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_select_image_camera, viewGroup, false);
                view.setTag(null);
                view.setOnClickListener(new ImageGridAdapterOnClickListener(this));

            } else {
                final ViewHolder holder;
                // Because the view types differ, a recycled view reaching this branch is an image
                // cell whose tag holds its ViewHolder.
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_select_image, null);
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                final ImageItem item = getItem(position);

                ViewGroup.LayoutParams imageViewLParams = holder.mThumbView.getLayoutParams();
                // Forces square cells of the computed grid size, whatever the layout declared.
                imageViewLParams.height = imageViewLParams.width = mImageGridSize;

                holder.mThumbView.setOnClickListener(new ImageGridAdapterPositionClickListener(position, this));
                // Decodes at three quarters of the cell size with no disk cache, e.g. a 356px cell
                // gives 356 / 4 * 3 = 267px.
                Glide.with(_mActivity)
                        .load(new File(item.getPath()))
                        .centerCrop()
                        .thumbnail(0.5f)
                        .override(mImageGridSize / 4 * 3, mImageGridSize / 4 * 3)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.ic_image_place_holder)
                        .into(holder.mThumbView);

                if (mMulti) {
                    holder.imgCheck.setVisibility(View.VISIBLE);
                    // The check icon reflects whether the item is in mSelectedImages, and it is
                    // refreshed by notifyDataSetChanged after each toggle.
                    if (mSelectedImages.contains(item)) {
                        holder.imgCheck.setImageResource(R.drawable.ic_comm_checkbox_on);
                    } else {
                        holder.imgCheck.setImageResource(R.drawable.ic_comm_checkbox_off);
                    }
                } else {
                    holder.imgCheck.setVisibility(View.GONE);
                }

                // Thumbnail taps finish a single-mode pick through onThumbClick; in multi mode
                // they do nothing.
                holder.mThumbView.setOnClickListener(new ImageGridAdapterImageClickListener(this, item));

                // The check panel routes to onCheckPanelClick, which toggles the selection.
                holder.mThumbCheckPanel.setOnClickListener(new ImageGridAdapterImageActionListener(this, item));

            }
            return view;
        }

        void onCameraClick(View v) {
                        // Starts the capture flow, and the result arrives in the fragment's
                        // onActivityResult.
                        takePicture();
        }

        void onThumbPositionClick(int position, View v) {
                        if (!mMulti) {
                            ImageItem item = getItem(position);
                            toCropAvatar(item.getPath());
                        }
        }

        void onThumbClick(ImageItem item, View v) {
                        if (!mMulti) {
                            completeSingle(item);
                        }
        }

        /**
         * Toggles membership with a cap of three, e.g. with three selected, tapping a fourth shows
         * the warning and leaves the list unchanged; the grid and the OK view are redrawn in every
         * case.
         */
        void onCheckPanelClick(ImageItem item, View v) {
                        if (mSelectedImages.contains(item)) {
                            mSelectedImages.remove(item);
                        } else {
                            if (mSelectedImages.size() < 3) {
                                mSelectedImages.add(item);
                            } else {
                                ViewUtil.showMessage(R.drawable.tips_warning, "最多选择3张图片");
                            }
                        }
                        //更新ui(选择状态及提交文本)
                        notifyDataSetChanged();
                        refreshOkView();
        }

        public void refreshData(List<ImageItem> images) {
            // A null or empty list keeps the current images, so an empty folder cannot blank the
            // grid, but observers are still notified.
            if (images != null && images.size() > 0)
                mImages = images;
            notifyDataSetChanged();
        }

        class ViewHolder {
            @BindView(R.id.iv_thumb)
            ImageView mThumbView;
            @BindView(R.id.fl_thumb_check_panel)
            FrameLayout mThumbCheckPanel;
            @BindView(R.id.iv_thumb_check)
            ImageView imgCheck;

            public ViewHolder(View view) {
                // Generated ViewHolder_ViewBinding fills the three view fields; the holder then
                // stores itself as the view's tag for reuse.
                ButterKnife.bind(this, view);
                view.setTag(this);
            }
        }
    }

    /**
     * Folder list adapter for the popup; lastSelected is the highlighted row and starts at 0, the
     * all-images set.
     */
    class ImageSetAdapter extends BaseAdapter {
        private List<ImageSet> mImageSets = new ArrayList<ImageSet>();
        private Context mContext;
        private LayoutInflater mInflater;
        int mImageSize;
        int lastSelected = 0;

        public ImageSetAdapter(Context context) {
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImageSize = mContext.getResources()
                    .getDimensionPixelOffset(R.dimen.image_cover_size);
        }

        @Override
        public int getCount() {
            return mImageSets.size();
        }

        @Override
        public ImageSet getItem(int i) {
            return mImageSets.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = mInflater.inflate(R.layout.item_select_image_folder, viewGroup, false);
                // The ViewHolder constructor stores itself as the tag, which the recycled branch
                // below reads back.
                holder = new ViewHolder(view);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.bindData(getItem(i));
            if (lastSelected == i) {
                holder.mIndicatorView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row layout the same whether or not it is
                // selected.
                holder.mIndicatorView.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        public void refreshData(List<ImageSet> data) {
            // A non-empty list is held by reference; otherwise clear() empties whatever list is
            // currently held, which after an earlier non-empty call is the caller's own list.
            if (data != null && data.size() > 0) mImageSets = data;
            else mImageSets.clear();
            notifyDataSetChanged();
        }

        class ViewHolder {
            /**
             * Format string that takes the folder's image count, e.g. 12 images produce the count
             * 12.
             */
            @BindString(R.string.pic_select_folder_pic_count)
            String folderPicCount;
            @BindView(R.id.iv_cover)
            ImageView mCoverView;
            @BindView(R.id.tv_name)
            TextView mNameView;
            @BindView(R.id.tv_size)
            TextView mSizeView;
            @BindView(R.id.iv_indicator)
            ImageView mIndicatorView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                view.setTag(this);
            }

            void bindData(ImageSet data) {
                mNameView.setText(data.getName());
                mSizeView.setText(String.format(folderPicCount,
                        data.getImageItems().size()));
                // The cover is sized from the fragment's grid cell size and uses the same Glide
                // settings as the grid thumbnails.
                Glide.with(_mActivity)
                        .load(new File(data.getCover().getPath()))
                        .centerCrop()
                        .thumbnail(0.5f)
                        .override(mImageGridSize / 4 * 3, mImageGridSize / 4 * 3)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.ic_image_place_holder)
                        .into(mCoverView);
            }

        }

        public void setSelectIndex(int i) {
            // Selecting the row that is already highlighted skips the redundant refresh.
            if (lastSelected == i) return;
            lastSelected = i;
            notifyDataSetChanged();
        }

        public int getSelectIndex() {
            return lastSelected;
        }
    }


    /**
     * Factory that stores the multi-select flag in the arguments read by setupViews.
     */
    public static ImageGridFragment newInstance(boolean multi) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_KEY_ISMULTI, multi);
        ImageGridFragment imageGridFragment = new ImageGridFragment();
        imageGridFragment.setArguments(bundle);
        return imageGridFragment;
    }
}
