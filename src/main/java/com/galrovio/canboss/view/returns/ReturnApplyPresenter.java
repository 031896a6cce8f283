/*
 * Collects the data for a return request and sends it to ReturnService, and reports each outcome
 * to the bound view on the main thread. init stores the material and department that every request
 * carries. Pictures can take one of two paths. In the first, uploadImg posts each file through
 * ReturnService and hands the collected paths to the view. In the second, each UploadThread
 * fetches a token over HTTP, pushes its file with the UploadManager, adds its path to the static
 * pathes list and counts down the static latch; a SubmitThread waits on that latch and then
 * submits. Every Rx chain is bound to the view's DESTROY event.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.ReturnService;
import com.galrovio.canboss.model.bean.FileInsertResponseBean;
import com.galrovio.canboss.model.bean.ReturnReq;
import com.galrovio.canboss.utils.ThreadPoolUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReturnApplyPresenter implements ReturnApplyContract.Presenter {

    ReturnApplyContract.View mView;
    ReturnService mReturnService;
    UploadManager mUploadManager;
    @Inject
    StoreHolder mStoreHolder;
    /**
     * Material and department ids copied into every ReturnReq; both stay zero until init is
     * called.
     */
    long currentMaterilId;
    long dept;

    @Inject
    public ReturnApplyPresenter(ReturnService returnService, UploadManager uploadManager, ReturnApplyContract.View view) {
        mReturnService = returnService;
        mView = view;
        mUploadManager = uploadManager;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }


    /**
     * Must run before submit or any SubmitThread, because both read these two fields when they
     * build the request.
     */
    @Override
    public void init(long currentMaterilId, long dept) {
        this.currentMaterilId = currentMaterilId;
        this.dept = dept;
    }

    @Override

    public void findReturnReasons() {
       // Reasons for the store in PermissionsHolder.piStoreId are fetched on an IO thread and
       // delivered on the main thread. The subscription ends at the view's DESTROY event, so
       // neither callback fires after that.
       mReturnService.findReturnReasons(PermissionsHolder.piStoreId).subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
               .subscribe(list -> {
                   mView.showReasons(list);
               }, throwable -> {
           // Each error maps to one message: a GalroVioException supplies its own text, an
           // IOException becomes the network_error string, and anything else becomes the
           // system_error string.
           if (throwable instanceof GalroVioException) {
               mView.findReturnReasonsError(((GalroVioException) throwable).getError());
           } else if (throwable instanceof IOException) {
               mView.findReturnReasonsError(CanBossAppContext.getInstance().getString(R.string.network_error));
           } else {
               mView.findReturnReasonsError(CanBossAppContext.getInstance().getString(R.string.system_error));

           }
       });

    }

    @Override
    public void submit(String count,long reasonId,String message,List<String> pathes,long receiptDetail,long receiptId,long supplierId) {
        ReturnReq request = new ReturnReq();
        request.materialId = currentMaterilId;
        request.departmentId = dept;
        request.reasonId = reasonId;
        request.returnNote = message;
        // A null list leaves pictureList as ReturnReq initialises it, instead of setting it to
        // null.
        if (pathes != null) {
            request.pictureList = pathes;
        }
        request.returnNum = count;
        request.supplierId = supplierId;
        request.receiptDetailId = receiptDetail;
        request.receiptId = receiptId;
        mReturnService.submitReturn(PermissionsHolder.piStoreId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(returnHistory -> {
                    mView.onSubmit(true,returnHistory);
                }, throwable -> {
            // Uses the same error-to-message mapping as findReturnReasons, routed to submitFail;
            // nothing is retried.
            if (throwable instanceof GalroVioException) {
                mView.submitFail(((GalroVioException) throwable).getError());
            } else if (throwable instanceof IOException) {
                mView.submitFail(CanBossAppContext.getInstance().getString(R.string.network_error));
            } else {
                mView.submitFail(CanBossAppContext.getInstance().getString(R.string.system_error));

            }
        });
    }

    public void uploadImg(final ArrayList<String> files) {

        // Each path becomes its own upload request. flatMap merges the results as they finish, so
        // the collected list follows completion order, not the order of files.
        Observable.from(files)
                .flatMap(new Func1<String, Observable<FileInsertResponseBean>>() {
                    @Override
                    public Observable<FileInsertResponseBean> call(String path) {
                        File imgFile = new File(path);
                        // The multipart part is named "file" and keeps the local file name; the
                        // literal "5" is passed through unchanged as the second argument.
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imgFile);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", imgFile.getName(), requestFile);
                        // The inner subscribeOn gives each request its own IO subscription, so the
                        // uploads can run at the same time.
                        return mReturnService.uploadImg(body, "5").subscribeOn(Schedulers.io());
                    }
                }).map(FileInsertResponseBean::getPath)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(s -> {
                    // toList emits once, after every upload has completed. Success needs one path
                    // per input file, for example 3 files and 3 paths. An empty files list yields
                    // an empty list whose size 0 matches, so uploadImgSuccess receives an empty
                    // list. A single failed upload sends the whole chain to the error callback
                    // instead.
                    if (s != null && s.size() == files.size()) {
                        mView.uploadImgSuccess(s);
                    } else {
                        mView.onImgUploadError();
                    }
                }, throwable -> mView.onImgUploadError());
    }

    /**
     * Uploads one local file through the UploadManager using a token fetched over HTTP. Each
     * instance must be matched by one count in the latch of the current SubmitThread, so create
     * that SubmitThread first.
     */
    public class UploadThread implements Runnable {
        String mPath;
        UploadManager mUploadManager;

        private UploadThread() {
        }

        public UploadThread(String path, UploadManager uploadManager) {
            mPath = path;
            mUploadManager = uploadManager;
        }

        @Override
        public void run() {
            String uuid = String.valueOf(UUID.randomUUID());
            // The storage key is a random UUID followed by the file name after the last separator.
            // For example, "/sdcard/a.jpg" gives the UUID followed by "a.jpg", so two files with
            // the same name still get different keys.
            getToken(uuid + mPath.substring(mPath.lastIndexOf(File.separator) + 1));
        }

        private void getToken(String key) {
            HttpURLConnection conn = null;
            try {
                // The key is URL-encoded into the query string; the connect and read timeouts are
                // both 15 seconds.
                URL url = new URL("https://203.0.113.10:7901/genToken?key=" + URLEncoder.encode(key, "UTF-8"));
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // A non-200 status counts the latch down here, so the waiting SubmitThread still
                // wakes and then finds one path fewer than it expects.
                if (conn.getResponseCode() == 200) {
                    InputStream inputStream = conn.getInputStream();
                    byte[] data = readStream(inputStream);
                    // The body must be a JSON object with "token" and "path" strings. A missing
                    // field throws a JSONException, which the catch below handles like any other
                    // failure, counting down as well.
                    String string = new String(data);
                    JSONObject jsoS = new JSONObject(string);
                    upload(key, jsoS.getString("token"), jsoS.getString("path"));
                }else {
                    mCountDownLatch.countDown();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mCountDownLatch.countDown();
            } finally {
                // The connection is closed whether the token request succeeded or threw.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        public void upload(String key, String token, final String path) {
            // The handler runs once the put finishes. It adds the path from the token response,
            // not the local file path, and only when the upload succeeded. It counts the latch
            // down in both cases.
            mUploadManager.put(mPath, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                ReturnApplyPresenter.pathes.add(path);
                            }
                            mCountDownLatch.countDown();
                        }
                    }, null);
        }

        /**
         * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams;
         * the caller decodes the bytes with the platform default charset.
         */
        private byte[] readStream(InputStream inStream) throws Exception {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            inStream.close();
            return outStream.toByteArray();
        }
    }
     /**
      * Shared by every UploadThread. Vector's synchronized add keeps concurrent completions from
      * losing entries. SubmitThread's constructor makes it, so build that before any upload runs.
      */
     static Vector<String> pathes ;

    /**
     * Made by SubmitThread's constructor with one count per picture, which must equal the number
     * of UploadThreads started. SubmitThread waits until all of them have counted down.
     */
    private static CountDownLatch mCountDownLatch;
    ThreadPoolUtils mThreadPoolUtils;
    /**
     * Waits for all UploadThreads of one batch, then submits the return with the collected picture
     * paths. Its constructor replaces the shared pathes list and latch, so creating another
     * SubmitThread resets them for every upload that finishes afterwards.
     */
    public class SubmitThread implements Runnable {
        String count;
        long reasonId;
        String reason;
        public int size;
        long receiptDetailId;
        long receiptId;
        long supplierId;

        private SubmitThread() {
        }

        public SubmitThread(String count, long reasonId, String reason, int size,long receiptDetailId,long receiptId,long supplierId) {
            this.reason = reason;
            this.reasonId = reasonId;
            this.count = count;
            this.size = size;
            this.receiptDetailId = receiptDetailId;
            this.receiptId = receiptId;
            this.supplierId = supplierId;
            pathes = new Vector<>();
            // size is the number of pictures. With size 0 the latch starts open, await returns at
            // once, and the request goes out with an empty pictureList.
            mCountDownLatch = new CountDownLatch(size);
        }

        @Override
        public void run() {
            try {
                // Blocks this pool thread. An interrupt ends up in the catch, which reports the
                // failure to the view.
                mCountDownLatch.await();
                // A failed upload counts down but adds no path. For example, 3 pictures with 1
                // failure leave 2 paths, and nothing is submitted.
                if (pathes.size() != size) {
                    mView.onImgUploadError();
                    return;
                }
                ReturnReq request = new ReturnReq();
                request.pictureList = pathes;
                request.materialId = currentMaterilId;
                request.departmentId = dept;
                request.reasonId = reasonId;
                request.returnNote = reason;
                request.returnNum = count;
                request.supplierId = supplierId;
                request.receiptDetailId = receiptDetailId;
                request.receiptId = receiptId;
                // Uses the same IO-then-main-thread chain and error mapping as submit.
                mReturnService.submitReturn(PermissionsHolder.piStoreId, request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(returnHistory -> {
                            mView.onSubmit(true,returnHistory);
                        }, throwable -> {
                            if (throwable instanceof GalroVioException) {
                                mView.submitFail(((GalroVioException) throwable).getError());
                            } else if (throwable instanceof IOException) {
                                mView.submitFail(CanBossAppContext.getInstance().getString(R.string.network_error));
                            } else {
                                mView.submitFail(CanBossAppContext.getInstance().getString(R.string.system_error));

                            }
                        });
            } catch (Exception e) {
                // The catch runs on the pool thread, so the failure message is scheduled onto the
                // main thread before it reaches the view.
                AndroidSchedulers.mainThread().createWorker().schedule(() ->
                        mView.submitFail(CanBossAppContext.getInstance().getString(R.string.system_error)));
                return;
            }
        }


    }

    @Override
    public void onDestroy() {
       // Shuts the pool down only when one exists and is still running; the Rx chains end
       // separately through the DESTROY binding.
       if(mThreadPoolUtils != null && !mThreadPoolUtils.isShutDown()){
           mThreadPoolUtils.shutDownNow();
       }
    }

}
