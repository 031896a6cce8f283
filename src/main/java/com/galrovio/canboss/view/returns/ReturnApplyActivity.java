/*
 * Collects a return application for one received material. The launching intent supplies the
 * material, department and receipt ids. The user picks a reason, enters a quantity and attaches
 * photos from the camera or a multi-select picker, and the injected presenter submits the result.
 * The presenter reports back through the view methods: showReasons fills the reason radio group,
 * uploadImgSuccess finishes a submit that began with an image upload, and onSubmit opens the
 * success screen. Fields carry the count, reason and supplier from submit into that later upload
 * callback.
 */
package com.galrovio.canboss.view.returns;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.galrovio.canboss.log.Info;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.ReturnMaterial;
import com.galrovio.canboss.model.bean.ReturnReason;
import com.galrovio.canboss.utils.BitmapUtils;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.FilePathUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.log.MLog;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.LimitEditText;
import com.galrovio.canboss.widget.ReturnSelectSupplierAlert;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.iwf.photopicker.PhotoPicker;

/**
 * 申请退货
 */
public class ReturnApplyActivity extends BaseTitleActivity implements ReturnApplyContract.View {

    /**
     * Request code for the capture intent; onActivityResult matches it and reads the photo from
     * cameraPath rather than from the returned intent.
     */
    public static final int CAMERA_REQUEST_CODE = 2;
    /**
     * Request code given to the album intent built in photo2PhotoAlbum.
     */
    public static final int ALBUM_REQUEST_CODE = 1;
    /**
     * 拍照图片保存的目录
     */
    public static String SAVED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/mealboss/";

    /**
     * Filled by the Dagger component built in onCreate, so it is null until inject has run.
     */
    @Inject
    ReturnApplyPresenter mReturnApplyPresenter;

    /**
     * Used here only to read the operator name for the log entry written by returnLog.
     */
    @Inject
    StoreHolder mStoreHolder;

    /**
     * Each radio button added by showReasons carries its reason id as a Long tag; tag 0 is the
     * locally added "other" entry.
     */
    RadioGroup mCustomNestRadioGroup;

    LinearLayout layoutImgContainer;
    ViewGroup lytTakePhoto;
    EditText txtReturnReason;
    /**
     * Quantity text, checked as non-empty and non-zero by submit before anything is sent.
     */
    LimitEditText txtReturnCount;
    /**
     * Absolute file path chosen by initImagePath for the next camera shot; onActivityResult reads
     * the photo back from here.
     */
    private String cameraPath;

    // 申请退货的附件图片path
    ArrayList<String> imgPathes = new ArrayList<>(4);

    private TextView mTxtSupplier;

    LayoutInflater mLayoutInflater;
    // 退货数量输入
    private String mCountStr;
    // 选中的退货原因id
    private Long mReasonId = -1L;
    // 退货明细id
    long mReceiptDetailId = 0;
    /**
     * Receipt id from the intent, 0 when the extra is missing; sent to the presenter together with
     * mReceiptDetailId.
     */
    long mReceiptId = 0;
    // 用户输入的退货原因
    private String mTrimReturnReason = "";
    // 显示原因视图存放容器
    private FrameLayout mFlyReasonRoot;
    /**
     * Rebuilt on every supplier tap, so each dialog starts from the current flags in the supplier
     * list.
     */
    private ReturnSelectSupplierAlert mSelectSupplierAlert;
    /**
     * Supplier sent with the return; when it is null, submit and uploadImgSuccess send supplier id
     * 0 and the log shows an empty name.
     */
    private ReturnMaterial.SuppliersBean mSelectSupplier;

    // 缩略图的宽
    int imgWidth;

    // 相机保存和读取的路径
    private Uri avatarUri;

    /**
     * Department name and id from the intent; the id goes to presenter.init, and both go into the
     * log entry.
     */
    private String mDeptName;
    long deptId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_apply);

        setTitle("申请退货");

        Intent intent = getIntent();
        ReturnMaterial returnMaterial = intent.getParcelableExtra("material");

        if(returnMaterial != null) {
            mReceiptDetailId = returnMaterial.getReceiptDetailId();
        }

        mDeptName = intent.getStringExtra("deptName");
        deptId = intent.getLongExtra("deptId", 0L);
        mReceiptId = intent.getLongExtra("receiptId", 0L);

        // Injection must run before the presenter is used on the next lines, because
        // mReturnApplyPresenter is only assigned here.
        DaggerReturnApplyComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .returnApplyPresenterModule(new ReturnApplyPresenterModule(this))
                .build()
                .inject(this);

        // Gives the presenter the material and department before initView asks it for return
        // reasons.
        mReturnApplyPresenter.init(returnMaterial.getMaterialId(), deptId);

        initView(returnMaterial, mDeptName);

        // Prepares the logger that returnLog later hands serialized entries to.
        MLog.INSTANCE.init();
    }

    private void initView(final ReturnMaterial returnMaterial, String deptName) {

        // Thumbnail edge length: 84dp converted to pixels, used as both width and height when
        // cropping each attached image.
        imgWidth = DensityUtils.dp2px(this, 84);

        mTxtSupplier = $(R.id.txt_material_supply);

        final List<ReturnMaterial.SuppliersBean> suppliersBeanList = returnMaterial.getSuppliers();

        // Three cases: no suppliers shows a fixed label and leaves mSelectSupplier null; exactly
        // one is chosen automatically and the arrow and clicks are removed; several get an arrow
        // and a picker dialog.
        if(suppliersBeanList == null || suppliersBeanList.size() <= 0) {
            mTxtSupplier.setText("无供应商");
        } else if (suppliersBeanList.size() == 1) {
            mSelectSupplier = suppliersBeanList.get(0);
            mTxtSupplier.setCompoundDrawables(null, null, null, null);
            mTxtSupplier.setClickable(false);
        } else {
            Drawable arrowDrawable = getResources().getDrawable(R.mipmap.icon_public_received_prev);
            // setCompoundDrawables draws only drawables that have bounds, so the bounds are set to
            // the icon's own size first.
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
            mTxtSupplier.setCompoundDrawables(null, null, arrowDrawable, null);

            // Preselects the first supplier flagged as selected; if none is flagged,
            // mSelectSupplier stays null and the label keeps its layout text.
            for (ReturnMaterial.SuppliersBean supplierBean : suppliersBeanList) {
                boolean selected = supplierBean.getIsSelected();

                if (selected) {
                    mSelectSupplier = supplierBean;
                    break;
                }
            }

            // throttleFirst drops further taps within 500 ms of the first, so a quick double tap
            // opens only one dialog.
            RxView.clicks(mTxtSupplier)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> {
                        mSelectSupplierAlert = null;
                        mSelectSupplierAlert = new ReturnSelectSupplierAlert(this, suppliersBeanList, (supplier, type) -> {

                            // Type 1 confirms a new choice. Any other type resets every supplier's
                            // isSelected flag to match the current mSelectSupplier by id, so the
                            // list shows the kept choice when the dialog is reopened.
                            if (type == 1) {
                                // 更新选中的供应商
                                mSelectSupplier = supplier;
                                mTxtSupplier.setText(mSelectSupplier.getSupplierName());

                            } else {
                                // 供应商不进行更改
                                for (ReturnMaterial.SuppliersBean supplierBean : suppliersBeanList) {
                                    supplierBean.setIsSelected(mSelectSupplier != null && supplierBean.getSupplierId() == mSelectSupplier.getSupplierId());
                                }
                            }
                        });
                        mSelectSupplierAlert.show();
                    });
        }

        // Sets the label for the single-supplier case and for a flagged preselection.
        if (mSelectSupplier != null) {
            mTxtSupplier.setText(mSelectSupplier.getSupplierName());
        }

        TextView txtMaterialName = $(R.id.txt_material_name);
        txtMaterialName.setText(returnMaterial.getMaterialName());

        TextView txtDeptName = $(R.id.txt_dept_name);
        txtDeptName.setText(deptName);

        TextView txtCountLabel = $(R.id.txt_material_count_label);
        // The return_count resource is a format string filled with the material's unit name.
        String countLabel = String.format(getResources().getString(R.string.return_count), returnMaterial.getUnitName());
        txtCountLabel.setText(countLabel);

        lytTakePhoto = $(R.id.btn_take_photo);
        layoutImgContainer = $(R.id.lyt_return_pic);

        mCustomNestRadioGroup = $(R.id.lyt_return_reason);
        txtReturnCount = $(R.id.txt_return_count);
        txtReturnReason = $(R.id.txt_return_remark);
        mFlyReasonRoot = $(R.id.fly_other_reasons_content);

        mLayoutInflater = LayoutInflater.from(this);

        RxView.clicks(lytTakePhoto)
                .subscribe(o -> {

                    // Opens the photo-source dialog only while fewer than four paths are stored;
                    // otherwise it shows a toast.
                    if (imgPathes.size() < 4) { // 最多上传三张图片
                        selectPhoto2();
                    } else {
                        CustomToast.showToastCenter(CanBossAppContext.getInstance(), "最多选择3张图片");
                    }
                });

        mCustomNestRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View rbCheck = mCustomNestRadioGroup.findViewById(checkedId);
            // Reads the Long tag set in showReasons; id 0, the "other" entry, shows the free-text
            // reason box, and any other id hides it.
            mReasonId = (Long) rbCheck.getTag();

            if(mReasonId == 0) { // 当选 “其他原因” 时，显示 输入原因框
                mFlyReasonRoot.setVisibility(View.VISIBLE);
            } else {
                mFlyReasonRoot.setVisibility(View.GONE);
            }
        });

        Button btnSubmit = $(R.id.btn_submit_return);
        RxView.clicks(btnSubmit)
                .subscribe(aVoid -> submit());

        // The loading indicator stays up until showReasons or findReturnReasonsError hides it.
        if (mReturnApplyPresenter != null) {
            showLoading();
            mReturnApplyPresenter.findReturnReasons();
        }
    }

    private void initImagePath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file name is the current time in milliseconds plus ".jpg", so each shot gets its
            // own file in SAVED_IMAGE_DIR_PATH.
            String compressPath = System.currentTimeMillis() + ".jpg";
            cameraPath = SAVED_IMAGE_DIR_PATH + compressPath;

        } else {
            Toast.makeText(getApplication(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
            // Returns without updating cameraPath or avatarUri when external storage is not
            // mounted.
            return;
        }

        File avatarFile = new File(SAVED_IMAGE_DIR_PATH);

        // 父目录
        if (!avatarFile.exists()) {
            // Creates the parent folder so the camera can write the file into it.
            avatarFile.mkdirs();
        }
        File file = new File(cameraPath);

        // From API level M onward the camera gets a content Uri from FileProvider; older versions
        // get a plain file Uri for the same file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //通过FileProvider创建一个content类型的Uri
            avatarUri = FileProvider.getUriForFile(ReturnApplyActivity.this, "com.galrovio.canboss.time.fileProvider", file);

        } else {
            avatarUri = Uri.fromFile(file);
        }
    }

    /**
     * 自定义弹出选择照片方式对话框
     */
    public void selectPhoto2() {

        AlertDialog dialog = new AlertDialog.Builder(ReturnApplyActivity.this, R.style.dialog_select_photo).create();
        // The dialog is shown first, and then its window content is replaced with the custom
        // layout, pinned to the bottom and stretched to the display width.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_dialog_set_avatar);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams linearParams = window.getAttributes();
        linearParams.width = getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(linearParams);

        TextView camera = (TextView) dialog.findViewById(R.id.tv_camera);
        TextView photo = (TextView) dialog.findViewById(R.id.tv_photo);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(view -> dialog.dismiss());
        camera.setOnClickListener(view -> {
            dialog.dismiss();

            // initImagePath must run first because photo2Camera passes the avatarUri it sets as
            // the capture output.
            initImagePath();
            photo2Camera();
        });

        photo.setOnClickListener(view ->  {
            dialog.dismiss();

            // 进入相册的组件

            // 最多 3 张图
            PhotoPicker.builder().setPhotoCount(3 - imgPathes.size())
                    .setShowCamera(false)
                    .setPreviewEnabled(false)
                    .start(ReturnApplyActivity.this);
        });
    }

    private void photo2PhotoAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(ReturnApplyActivity.this).requestCode(100)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                            Intent album;
                            album = new Intent(Intent.ACTION_PICK, null);
                            album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                            album.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(album, ALBUM_REQUEST_CODE);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> grantedPermissions) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "获取权限失败");
                        }
                    }).start();
        } else {
            Intent album;
            album = new Intent(Intent.ACTION_PICK, null);
            album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            album.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(album, ALBUM_REQUEST_CODE);
        }
    }

    private void photo2Camera() {
        // On API level M and above, storage write and camera permissions are requested at runtime
        // before the capture intent starts; on denial only a toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            AndPermission.with(ReturnApplyActivity.this).requestCode(100)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA )
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {

                            // 调用camera
                            Intent camera = new Intent();
                            camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Lets the camera app read the content Uri passed as EXTRA_OUTPUT.
                            camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // With EXTRA_OUTPUT the camera writes the full-size photo to the Uri,
                            // which is why the result is read from cameraPath.
                            camera.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
                            startActivityForResult(camera, CAMERA_REQUEST_CODE);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> grantedPermissions) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "获取权限失败");
                        }
                    }).start();
        } else {
            // 调用camera
            Intent camera = new Intent();
            camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
            startActivityForResult(camera, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Cancelled or failed results are ignored, so a cancelled camera shot adds nothing to the
        // list.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case CAMERA_REQUEST_CODE:
                // Rebuilds a file Uri from cameraPath and resolves it through FilePathUtils to get
                // the path to display.
                String takePhotoPath = FilePathUtils.getPath(this, Uri.parse("file://" + cameraPath));
                showReturnImg(takePhotoPath);
                break;

            case PhotoPicker.REQUEST_CODE:

                // The picker returns file paths under KEY_SELECTED_PHOTOS; a null intent or an
                // empty list leaves the attachments unchanged.
                List<String> photos = null;

                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }

                if (photos == null || photos.size() <= 0) {
                    return;
                }

                // 因为多选图片视图最多只能选择三张图片，所以不需要在进行限制了。
                for (int i = 0; i < photos.size(); i++) {
                    // showReturnImg prepends each path, so the last picked photo ends up first in
                    // both the list and the container.
                    showReturnImg(photos.get(i));
                }
                break;
        }
    }

    /**
     * 显示退货选择的图片
     * @param imgPath 图片路径
     */
    private void showReturnImg(final String imgPath) {
        // Prepending here matches addView(itemView, 0) below, so the index of an image view in the
        // container equals its index in imgPathes; the delete and preview handlers rely on that.
        imgPathes.add(0, imgPath);
        final View itemView = mLayoutInflater.inflate(R.layout.item_return_img, layoutImgContainer, false);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The decoder rounds inSampleSize down to a power of two, so 10 acts as 8: a 4000x3000
        // photo decodes at 500x375 and is then center-cropped to imgWidth square.
        opts.inSampleSize = 10; // 缩小10倍
        // A null config lets the decoder pick the bitmap format.
        opts.inPreferredConfig = null;

        ImageView imgView = itemView.findViewById(R.id.img_return);
        Bitmap dstBM = BitmapFactory.decodeFile(imgPath, opts);
        Bitmap thumb = ThumbnailUtils.extractThumbnail(dstBM, imgWidth, imgWidth);
        imgView.setImageBitmap(thumb);

        // When the third path is added, the container's last child is hidden.
        if(imgPathes.size() == 3) { // 当容量为 3 之后，将最后一个 View（拍照按钮）隐藏
            layoutImgContainer.getChildAt(layoutImgContainer.getChildCount() - 1).setVisibility(View.GONE);
        }

        // 在图片选择视图上添加删除功能
        itemView.setTag("imgItem");

        // Finds the row through the button's parent and removes the view and the path at the same
        // index, keeping the two in step.
        itemView.findViewById(R.id.btn_del).setOnClickListener(v -> {
            View v1 = (View) v.getParent();
            int index = layoutImgContainer.indexOfChild(v1);
            layoutImgContainer.removeViewAt(index);
            imgPathes.remove(index);

            // Shows the container's last child again after a removal.
            if(imgPathes.size() < 4) { // 小于 4 之后，显示拍照按钮
                layoutImgContainer.getChildAt(layoutImgContainer.getChildCount() - 1).setVisibility(View.VISIBLE);
            }
        });

        // Opens the preview with the whole path list and the tapped item's index, which is also
        // its position in imgPathes.
        itemView.setOnClickListener(v -> {
            int index = layoutImgContainer.indexOfChild(v);

            startActivity(new Intent(this, ReturnPreviewImgActivity.class)
                    .putStringArrayListExtra("return_img_paths_list", imgPathes)
                    .putExtra("return_select_index", index));
        });
        layoutImgContainer.addView(itemView, 0);
    }

    public void submit() {

        // Kept in a field because uploadImgSuccess sends the same count after the upload finishes.
        mCountStr = txtReturnCount.getText().toString();

        if (TextUtils.isEmpty(mCountStr)) {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请输入退货数量");
            return;
        }

        // The text is parsed as a double, so "0", "00" and "0.0" all count as zero.
        if (Double.parseDouble(mCountStr) == 0) {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "退货数量不能为0，请重新输入");
            return;
        }

        // mReasonId starts at -1, so submitting before any reason is chosen shows the toast in the
        // else branch.
        if(mReasonId >= 0) {

            // The typed reason is read only for "other"; for any other reason, mTrimReturnReason
            // is cleared.
            if (mReasonId == 0) { // 当退货原因选择其他时，进行输入判断
                mTrimReturnReason = txtReturnReason.getText().toString().trim();
                if(TextUtils.isEmpty(mTrimReturnReason)) {
                    CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请填写其他退货原因");
                    return;
                }
            } else {
                mTrimReturnReason = "";
            }

            if (mReturnApplyPresenter != null) {
                showLoading();

                // With attachments, images are uploaded first and the application is sent later
                // from uploadImgSuccess with the returned picture list; without attachments it is
                // sent at once with null pictures.
                if (imgPathes != null && imgPathes.size() > 0) {

                    ArrayList<String> uploadPathes = new ArrayList<>(imgPathes.size());
                    for (int i = 0; i < imgPathes.size(); i++) {
                        // Each image is shrunk and written to a copy in the cache directory before
                        // upload, so the original file is kept.
                        Bitmap bp = BitmapUtils.getSmallBitmap(imgPathes.get(i));
                        // Each image gets its own cache subfolder by position (return0, return1,
                        // ...), so two source files with the same name do not overwrite each
                        // other.
                        File upload = new File(new File(getCacheDir(), "return" + i), new File(imgPathes.get(i)).getName());
                        upload.getParentFile().mkdirs();
                        BitmapUtils.saveBitmapFile(bp, upload.getPath());
                        // If shrinking produced no bitmap, the original path is uploaded instead.
                        uploadPathes.add(bp == null ? imgPathes.get(i) : upload.getPath());
                    }

                    mReturnApplyPresenter.uploadImg(uploadPathes);

                } else {
                    mReturnApplyPresenter.submit(
                            mCountStr,
                            mReasonId, mTrimReturnReason, null, mReceiptDetailId, mReceiptId,
                            mSelectSupplier != null ? mSelectSupplier.getSupplierId() : 0L
                    );

                    // The log entry is written when the request is sent, before the presenter
                    // reports success or failure.
                    returnLog();
                }
            }
        } else {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请选择退货原因");
            return;
        }
    }

    /**
     * Builds a log entry with store, department, supplier and operator, serializes it to bytes and
     * passes it to MLog. The department field carries the department name, id and supplier name
     * together as one formatted string.
     */
    private void returnLog() {
        Info.LogInfo logInfo = Info.LogInfo.newBuilder()
                .setTypeName("申请退货")
                .setStoreId(PermissionsHolder.piStoreId + "")
                .setStoreName(PermissionsHolder.piStoreName + "")
                .setDeptName(String.format("退货部门:%s,退货部门id:%s,供应商:%s", mDeptName, deptId,
                        mSelectSupplier != null ? mSelectSupplier.getSupplierName() : ""))
                .setUserName(String.format("操作人:%s", mStoreHolder.getUserName()))
                .setTypeId("")
                .setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"))
                .build();

        byte[] byteArray = logInfo.toByteArray();
        MLog.INSTANCE.setData(byteArray);
    }

    @Override
    public void onImgUploadError() {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), "上传图片发生错误");
    }

    @Override
    public void onSubmit(boolean isSuccess, Long returnId) {
        hideLoading();
        // On success opens the success screen and closes this one; on failure only loading is
        // hidden here.
        if (isSuccess) {
            startActivity(new Intent(this, ReturnSuccessActivity.class));
            finish();
        }
    }

    @Override
    public void uploadImgSuccess(List<String> pics) {
        if (mReturnApplyPresenter != null) {
            mReturnApplyPresenter.submit(
                    mCountStr, mReasonId, mTrimReturnReason,
                    pics,
                    mReceiptDetailId, mReceiptId,
                    mSelectSupplier == null ? 0L : mSelectSupplier.getSupplierId());

            returnLog();
        }

    }

    @Override
    public void findReturnReasonsError(String s) {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), s);
        finish();
    }

    @Override
    public void submitFail(String msg) {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }

    @Override
    public void showReasons(List<ReturnReason> returnReasons) {
        hideLoading();
        // Appends an "other" reason with id 0 to the given list, so it always comes last and its
        // tag matches the id 0 checks in the listener and in submit.
        ReturnReason returnReason = new ReturnReason();
        returnReason.setReasonName("其他原因");
        returnReason.setReasonId(0L);
        returnReasons.add(returnReason);

        for (int i = 0; i < returnReasons.size(); i++) {
            ReturnReason reason = returnReasons.get(i);

            RadioButton button = (RadioButton) mLayoutInflater.inflate(R.layout.view_return_reason, mCustomNestRadioGroup, false);
            button.setText(reason.getReasonName());
            button.setTag(reason.getReasonId());

            mCustomNestRadioGroup.addView(button);
        }

        // A single button means the group holds only the "other" entry, as when the server sends
        // no reasons; it is checked, its id stored and the text box shown.
        if(mCustomNestRadioGroup.getChildCount() == 1) {
            RadioButton childAt = (RadioButton) mCustomNestRadioGroup.getChildAt(0);
            childAt.setChecked(true);
            mReasonId = (Long) childAt.getTag();
            mFlyReasonRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Tells the presenter the view is going away before the activity's own teardown.
        mReturnApplyPresenter.onDestroy();
        super.onDestroy();
    }
}
