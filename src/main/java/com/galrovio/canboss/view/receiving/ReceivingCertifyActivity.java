/*
 * Collects photos as receipt proof from the camera or a photo picker, uploads them, attaches the
 * returned server paths to the receipt, and then moves to the next receiving step. Chosen photos
 * go through onActivityResult into setImageDisplay, which appends them to imgPathes, the list the
 * grid adapter shows. The start button uploads each photo through the presenter, and each
 * onReceivingUploadCertify reply adds one server path to mReceiptPapersRequestBean. When the count
 * of server paths equals the count of local photos, the papers are submitted. After
 * onReceivingPapers succeeds, or straight away when there are no photos, purchaseNum picks the
 * path. Above one purchase, the user goes to the multi-receipt screen. Otherwise this single
 * purchase is merged and onReceiptPurchasesMerge opens the receipt detail.
 */
package com.galrovio.canboss.view.receiving;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.FileInsertResponseBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPapersRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.galrovio.canboss.utils.BitmapUtils;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.FilePathUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.receiving.adapter.ReceivingCertifyImageAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.iwf.photopicker.PhotoPicker;

/**
 * 验货凭证
 */

public class ReceivingCertifyActivity extends BaseTitleActivity implements ReceivingCertifyContract.View {

    LinearLayout llyReceivingCertifyUpload;
    RecyclerView rcyReceivingCertifyPhotoList;
    Button btn_receiving_start;
    @Inject
    ReceivingCertifyPresenter mReceivingCertifyPresenter;
    ReceivingCertifyImageAdapter mReceivingCertifyImageAdapter;
    /**
     * Local paths of the chosen photos in display order; the same list is given to the adapter and
     * handed to the picker as already selected.
     */
    ArrayList<String> imgPathes = new ArrayList<>();
    /**
     * Server paths returned by uploads; the button handler installs this list as the request
     * bean's paper-path list.
     */
    List<String> uploadPathes = new ArrayList<>();
    ReceiptPapersRequestBean mReceiptPapersRequestBean;
    ImageView imgReceivingCertifyUpload;

    //    本地相册的请求码
    public static final int ALBUM_REQUEST_CODE = 1;
    //    相机的请求码
    public static final int CAMERA_REQUEST_CODE = 2;
    /**
     * Static directory on external storage where camera shots are written; it is computed once,
     * when the class loads.
     */
    public static String SAVED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/mealboss/camera/";  // 用于保存调用相机拍照后所生成的文件
    //    图片的Uri
    private Uri avatarUri;
    /**
     * Full path of the file the camera writes into; initImagePath sets it and the camera result
     * reads it back.
     */
    private String cameraPath;
    /**
     * purchaseNum, receiptId and supplierId default to 0 and supplierName to null when the
     * starting intent lacks them; a purchaseNum of 0 or 1 takes the single-receipt merge path.
     */
    int purchaseNum;
    long receiptId;
    long supplierId;
    String supplierName;

    /**
     * The request bean is created once and reused on every press of the start button.
     */
    public ReceivingCertifyActivity() {
        mReceiptPapersRequestBean = new ReceiptPapersRequestBean();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_certify);
        // Injection fills mReceivingCertifyPresenter before initViews wires the handlers that call
        // it.
        DaggerReceivingCertifyComponent.builder()
                .appComponent(CanBossAppContext.getInstance()
                        .getmAppComponent())
                .receivingCertifyPresenterModule(new
                        ReceivingCertifyPresenterModule(this)).build().inject(this);
        purchaseNum = getIntent().getIntExtra("purchaseNum",0);
        receiptId = getIntent().getLongExtra("receiptId",0);
        supplierId = getIntent().getLongExtra("supplierId",0);
        supplierName = getIntent().getStringExtra("supplierName");
        setTitle(getResources().getString(R.string.receiving_certify));
        initViews();

    }


    /**
     * 初始化View
     */
    private void initViews() {
        llyReceivingCertifyUpload = $(R.id.lly_receiving_certify_upload);
        rcyReceivingCertifyPhotoList = $(R.id.rcy_receiving_certify_photo_list);
        btn_receiving_start = $(R.id.btn_receiving_start);
        imgReceivingCertifyUpload=$(R.id.img_receiving_certify_upload);
        // The chooser opens only while fewer than six photos are held; at six the tap does
        // nothing, and the icon is already gray.
        llyReceivingCertifyUpload.setOnClickListener(view->{
            if(imgPathes.size()<6){
                selectPhoto();
            }
        });

        btn_receiving_start.setOnClickListener(view -> {
            if(imgPathes.size()>0){
                // Clearing the list before the loop keeps server paths from an earlier, partly
                // failed attempt out of the completion count in onReceivingUploadCertify.
                uploadPathes.clear();
                mReceiptPapersRequestBean.setSupplierId(supplierId);
                mReceiptPapersRequestBean.setPaperPath(uploadPathes);
                //图片处理
                for(int i=0;i<imgPathes.size();i++){
                    // Loading is shown once per photo, and each upload reply calls hideLoading
                    // once.
                    showLoading();
                    // Each image is reloaded, then saved as a copy in the cache directory, and the
                    // upload reads that copy.
                    Bitmap bmp=BitmapUtils.getimage(imgPathes.get(i));
                    // Each photo gets its own numbered subfolder, so two photos with the same file
                    // name do not overwrite each other; for example, a/x.jpg and b/x.jpg become
                    // certify0/x.jpg and certify1/x.jpg under the cache directory.
                    File uploadFile = new File(new File(getCacheDir(), "certify" + i), new File(imgPathes.get(i)).getName());
                    uploadFile.getParentFile().mkdirs();
                    BitmapUtils.saveBitmapFile(bmp,uploadFile.getPath());
                    // If the bitmap could not be loaded, the original file is uploaded instead of
                    // the cached copy.
                    mReceivingCertifyPresenter.onReceivingUploadCertify(bmp == null ? new File(imgPathes.get(i)) : uploadFile);
                }
            }else {
                // With no photos the upload step is skipped, and the same branching as in
                // onReceivingPapers runs directly.
                if(purchaseNum>1){
                    startActivity(new Intent(ReceivingCertifyActivity.this,ReceivingMoreReceiptActivity.class)
                    .putExtra("supplierId",supplierId).putExtra("supplierName",supplierName));
                    finish();
                }else {
                    showLoading();
                    ReceiptPurchasesMergeBean bean = new ReceiptPurchasesMergeBean();
                    // The merge request carries a one-element list holding just this receipt's id.
                    List<Long> list = new ArrayList<>();
                    list.add(receiptId);
                    bean.setPurchasesId(list);
                    mReceivingCertifyPresenter.postReceiptPurchasesMerge(bean);
                }
            }
        });
        // The adapter reports the position of the photo the user deleted.
        mReceivingCertifyImageAdapter = new ReceivingCertifyImageAdapter(delNum -> {
            onDelCertifyImage(delNum);
        }, this,imgPathes);
        rcyReceivingCertifyPhotoList.setLayoutManager(new GridLayoutManager(ReceivingCertifyActivity.this, 4));
        rcyReceivingCertifyPhotoList.setAdapter(mReceivingCertifyImageAdapter);
    }

    /**
     * Removes by position and ignores a position past the end; the icon is gray only if six or
     * more photos remain.
     */
    private void onDelCertifyImage(int delNum) {
        if(imgPathes.size()>delNum){
            imgPathes.remove(delNum);
            if(imgPathes.size()>=6){
                imgReceivingCertifyUpload.setImageResource(R.mipmap.icon_public_upload_gray);
            }else {
                imgReceivingCertifyUpload.setImageResource(R.mipmap.icon_public_upload);
            }

            mReceivingCertifyImageAdapter.setmData(imgPathes);
            mReceivingCertifyImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only RESULT_OK results are handled, and only the camera and photo-picker request codes have
     * cases.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE: {
                    //4.4及以上获取图片的方法
                    String path = FilePathUtils.getPath(this, Uri.parse("file://" + cameraPath));
                    setImageDisplay(path);
                }
                break;
                // PhotoPicker.start(this) reports back with PhotoPicker.REQUEST_CODE. A missing
                // result or an empty list adds nothing.
                // The photos handed to the picker as selected come back with the new ones: kept once.
                case PhotoPicker.REQUEST_CODE:
                    // A missing intent or missing extra leaves photos null, and nothing is added.
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    }
                    if (photos != null) {
                        if (photos.size() > 0) {
                            for (int i = 0; i < photos.size(); i++) {
                                if (imgPathes.contains(photos.get(i))) {
                                    continue;
                                }
                                setImageDisplay(photos.get(i));
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Appends without a duplicate check; camera file names differ by timestamp, and picker results
     * are filtered before this call. The icon turns gray at six or more photos.
     */
    private void setImageDisplay(String path) {
        imgPathes.add(path);
        if(imgPathes.size()>=6){
            imgReceivingCertifyUpload.setImageResource(R.mipmap.icon_public_upload_gray);
        }else {
            imgReceivingCertifyUpload.setImageResource(R.mipmap.icon_public_upload);
        }
        mReceivingCertifyImageAdapter.setmData(imgPathes);
        mReceivingCertifyImageAdapter.notifyDataSetChanged();
    }

    //   初始化照片路径
    private void initImagePath() {
        // When external storage is not mounted, only a toast is shown and neither cameraPath nor
        // avatarUri is set here.
        if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {  // 判断SDCard是否存在
            //照片命名
            String cropFileName =  System.currentTimeMillis() + ".jpg";
            // The file name is the current time in milliseconds followed by .jpg.
            cameraPath = SAVED_IMAGE_DIR_PATH + cropFileName;
            String dirPath = SAVED_IMAGE_DIR_PATH;
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            //创建file
            File file = new File(cameraPath);
            // From Android M on, a FileProvider content URI is used, and its authority string must
            // match a provider declared with that authority; earlier versions get a plain file
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                avatarUri = FileProvider.getUriForFile(this, "com.galrovio.canboss.time.fileProvider", file);
            } else {
                avatarUri = Uri.fromFile(file);
            }
        } else {
            Toast.makeText(getApplication(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }


    public void selectPhoto() {
        // The camera target is prepared before the dialog shows, so the camera option has an
        // output file ready.
        initImagePath();
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog_select_photo).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_dialog_set_avatar);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        // After the dialog is shown, its window is stretched to the full display width and pinned
        // to the bottom of the screen.
        layoutParams.width = defaultDisplay.getWidth();
        window.setAttributes(layoutParams);
        TextView tv_camera = (TextView) dialog.findViewById(R.id.tv_camera);
        TextView tv_photo = (TextView) dialog.findViewById(R.id.tv_photo);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener((v) -> {
            dialog.dismiss();
        });
        tv_camera.setOnClickListener((v) -> {
            try {
                // Any exception while launching the camera closes the dialog and shows a toast
                // instead.
                photoCamera();
                dialog.dismiss();
            } catch (Exception e) {
                dialog.dismiss();
                CustomToast.showToastCenter(CanBossAppContext.getInstance(), "无法打开相机");
            }
        });

        tv_photo.setOnClickListener(v -> {
            // The picker allows six photos in total and starts with the current photos marked as
            // selected; its result arrives under PhotoPicker.REQUEST_CODE.
            PhotoPicker.builder()
                    .setPhotoCount(6)
                    .setShowCamera(false)
                    .setPreviewEnabled(false)
                    .setSelected(imgPathes)
                    .start(this);
            dialog.dismiss();
        });
    }

    /**
     * 调用相册
     */
    private void photoPhotoAlbum() {
        // On Android M and later, read-storage permission is requested with request code 100
        // before the image chooser opens; on earlier versions the chooser opens at once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                            albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            // setAction replaces ACTION_PICK with ACTION_GET_CONTENT while keeping
                            // the images URI and the image type.
                            albumIntent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(albumIntent, ALBUM_REQUEST_CODE);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "获取权限失败");
                        }
                    })
                    .start();
        } else {
            Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
            albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            albumIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(albumIntent, ALBUM_REQUEST_CODE);

        }


    }

    private void photoCamera() {
        // On Android M and later, both write-storage and camera permission must be granted before
        // the capture intent starts; on a denial only a toast is shown.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).requestCode(100)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            Intent cameraIntent = new Intent();
                            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            //临时授权
                            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            //这里指定了图片的url
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
                            startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "获取权限失败");
                        }
                    })
                    .start();
        } else {
            //        打开相机
            Intent cameraIntent = new Intent();
            // Before M no runtime permission is requested, and no read-URI flag is added because
            // avatarUri is a plain file URI here.
            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            //这里指定了图片的url
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
            startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
        }

    }

    @Override
    public void onReceivingUploadCertify(boolean success, FileInsertResponseBean fileInsertResponseBean, String msg) {
        hideLoading();
        if (success) {
            mReceiptPapersRequestBean.getPaperPath().add(fileInsertResponseBean.getPath());
            if(mReceiptPapersRequestBean.getPaperPath().size()==imgPathes.size()){
                showLoading();
                mReceivingCertifyPresenter.onReceivingPapers(mReceiptPapersRequestBean);
            }
        } else {
            Toast.makeText(this,""+msg,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReceivingPapers(boolean success, CommonResult fileInsertResponseBean, String msg) {
        hideLoading();
        if (success) {
            if(purchaseNum>1){
                startActivity(new Intent(ReceivingCertifyActivity.this,ReceivingMoreReceiptActivity.class)
                        .putExtra("supplierId",supplierId).putExtra("supplierName",supplierName));
                finish();
            }else {
                showLoading();
                ReceiptPurchasesMergeBean bean = new ReceiptPurchasesMergeBean();
                List<Long> list = new ArrayList<>();
                list.add(receiptId);
                bean.setPurchasesId(list);
                mReceivingCertifyPresenter.postReceiptPurchasesMerge(bean);
            }
        } else {
            Toast.makeText(this,""+msg,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReceiptPurchasesMerge(boolean success, ReceiptMergeBean fileInsertResponseBean, String msg) {
        hideLoading();
        if (success) {
            if(fileInsertResponseBean!=null){
                startActivity(new Intent(this,ReceivingDetailActivity.class)
                        .putExtra("receiptId",fileInsertResponseBean.getReceiptId())
                        .putExtra("supplierName",supplierName));
                finish();

            }
        } else {
            CommonErrorAlert alert = new CommonErrorAlert(this, "" + msg);
            alert.setGotIt();
            alert.show();
        }
    }

}
