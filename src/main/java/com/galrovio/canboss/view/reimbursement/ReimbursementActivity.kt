/*
 * Hosts a reimbursement web page in a Tencent X5 WebView and lets that page call into the app
 * through a JavaScript bridge named "platform". When the page opens a file input, the chrome
 * client stores the page's callback in uploadFiles. A bottom dialog then leads to the camera or a
 * photo picker, and onActivityResult answers that callback. Voice input starts from the page
 * through speechRecognizer, runs on the iFlytek recognizer that setParam configures, and hands its
 * result back to the page through callSpeechRecognizer. Session and store data come from the
 * injected StoreHolder and from PermissionsHolder, and info() serves them to the page as JSON.
 */
package com.galrovio.canboss.view.reimbursement

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.iflytek.cloud.SpeechUtility
import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.common.StoreHolder
import com.galrovio.canboss.utils.CustomToast
import com.galrovio.canboss.utils.PinyinUtil
import com.galrovio.canboss.widget.MealTimeLoadingView
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener

import java.io.File
import java.util.ArrayList
import java.util.regex.Pattern

import javax.inject.Inject

import me.iwf.photopicker.PhotoPicker

import org.json.JSONArray
import org.json.JSONObject

/**
 * @类名描述 （报销详情页）
 */

class ReimbursementActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; every bridge call and callback that touches it relies on onCreate
     * having run first.
     */
    private lateinit var mWebView: WebView

    /**
     * Pending answer for the page's current file input. It holds a value from onShowFileChooser
     * until it is answered with URIs or with null, and is then cleared so it is answered no more
     * than once.
     */
    var uploadFiles: ValueCallback<Array<Uri>>? = null
    val ALBUM_REQUEST_CODE = 1
    val CAMERA_REQUEST_CODE = 2
    private var avatarUri: Uri? = null
    /**
     * Target folder for camera shots on shared external storage; initImagePath creates it on
     * demand.
     */
    var SAVED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/mealboss/"

    @Inject
    lateinit var storeHolder: StoreHolder

    var loadingView: MealTimeLoadingView? = null


    /**
     * On API 23 and above, storage and camera are runtime permissions, so they are requested (code
     * 101) before the chooser opens. Below 23 they were granted at install and the dialog opens
     * directly.
     */
    private fun openFileChooseProcess() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(101)
                    .permission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .callback(object : PermissionListener {
                        /**
                         * Successful authorization.
                         *
                         * @param requestCode the requested code to request permission.
                         * @param grantPermissions Request for permission has been granted.
                         */
                        override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
                            selectPhoto2()
                        }

                        /**
                         * Failed authorization.
                         *
                         * @param requestCode    the requested code to request permission.`
                         * @param deniedPermissions This permission was rejected.
                         */
                        override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
                            // The toast text reports that the permission request failed; the
                            // pending file input is answered with null so the page is not left
                            // waiting.
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "获取权限失败");
                            cancelUpload()
                        }
                    })
                    .start()
        } else {
            selectPhoto2()
        }

    }

    /**
     * Shows the camera/album/cancel dialog. Each button dismisses it before acting, and only the
     * cancel button answers uploadFiles with null.
     */
    fun selectPhoto2() {
        val chooseAvatarDialog = AlertDialog.Builder(this, R.style.dialog_select_photo).create()
        chooseAvatarDialog.show()
        val window = chooseAvatarDialog.window

        // The content view is set after show(), because the dialog's window is only fully set up
        // once it is shown.
        window!!.setContentView(R.layout.view_dialog_set_avatar)

        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        val d = windowManager.defaultDisplay
        // Stretches the dialog to the full display width; with bottom gravity it becomes a bottom
        // sheet.
        lp.width = d.width
        window.attributes = lp
        val tvCamera = chooseAvatarDialog.findViewById<TextView>(R.id.tv_camera)
        val tvPhoto = chooseAvatarDialog.findViewById<TextView>(R.id.tv_photo)
        val tvCancle = chooseAvatarDialog.findViewById<TextView>(R.id.tv_cancel)
        tvCancle!!.setOnClickListener {
            chooseAvatarDialog.dismiss()
            cancelUpload()
        }

        tvCamera?.setOnClickListener {
            chooseAvatarDialog.dismiss()
            // initImagePath must run first so avatarUri names the file that the camera app writes
            // into.
            initImagePath()
            photo2Camera()
        }
        tvPhoto?.setOnClickListener {
            chooseAvatarDialog.dismiss()
            // Lets the user pick up to 9 gallery images with no in-picker camera and no preview;
            // the paths come back in onActivityResult under PhotoPicker.REQUEST_CODE.
            PhotoPicker.builder()
                    .setPhotoCount(9)
                    .setShowCamera(false)
                    .setPreviewEnabled(false)
                    .start(this@ReimbursementActivity)
        }
    }

    /**
     * Answers the pending file input with null, which tells the page that nothing was chosen, and
     * drops the callback.
     */
    private fun cancelUpload() {
        uploadFiles?.onReceiveValue(null)
        uploadFiles = null
    }

    /**
     * Builds a file path named after the current time in milliseconds, e.g. SAVED_IMAGE_DIR_PATH +
     * "<millis>.jpg", and stores a URI for it in avatarUri. If storage is not mounted, only a
     * toast is shown and avatarUri keeps its earlier value.
     */
    private fun initImagePath() {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val timeStamp = (System.currentTimeMillis()).toString() + ".jpg"
            val imagePath = SAVED_IMAGE_DIR_PATH + timeStamp
            val file = SAVED_IMAGE_DIR_PATH
            val fileDirectory = File(file)
            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs()
            }
            val out = File(imagePath)
            // From API 23 a content URI from FileProvider is used, and its authority string must
            // match the provider that the manifest declares; older versions pass a plain file URI.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                //第二个参数为 Manifest provider注册的 "app包名.fileProvider"
                avatarUri = FileProvider.getUriForFile(this,
                        "com.galrovio.canboss.time.fileProvider", out)
            } else {
                avatarUri = Uri.fromFile(out)
            }
        } else {
            Toast.makeText(application, "请确认已经插入SD卡", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Starts the system camera with EXTRA_OUTPUT set to avatarUri, so the full image goes to that
     * file and the result Intent carries no image data.
     */
    private fun photo2Camera() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .callback(object : PermissionListener {
                        /**
                         * Successful authorization.
                         *
                         * @param requestCode the requested code to request permission.
                         * @param grantPermissions Request for permission has been granted.
                         */
                        override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
                            val intent = Intent()
                            intent.action = MediaStore.ACTION_IMAGE_CAPTURE
                            // The read grant lets the camera app open the FileProvider content
                            // URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri)
                            startActivityForResult(intent, CAMERA_REQUEST_CODE)
                        }

                        /**
                         * Failed authorization.
                         *
                         * @param requestCode    the requested code to request permission.`
                         * @param deniedPermissions This permission was rejected.
                         */
                        override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "获取权限失败");
                            cancelUpload()
                        }
                    })
                    .start()
        } else {
            val intent = Intent()
            intent.action = MediaStore.ACTION_IMAGE_CAPTURE
            intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri)
            startActivityForResult(intent, CAMERA_REQUEST_CODE)
        }
    }

    /**
     * Handles two request codes. The camera code answers with the single avatarUri, and the
     * PhotoPicker code turns each chosen path into a file URI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed capture or pick answers uploadFiles with null.
        if (resultCode != RESULT_OK) {
            cancelUpload()
            return
        }
        if (requestCode == CAMERA_REQUEST_CODE) {
            // Copied to a local val so the null check also covers the use on the next lines, since
            // the field is a mutable var.
            val avatarUri = this.avatarUri
            if (avatarUri != null) {
                uploadFiles?.onReceiveValue(arrayOf(avatarUri))
            }
        } else if (requestCode == PhotoPicker.REQUEST_CODE) {
            //选取照片返回（PhotoPicker 的请求码）
            var resultImgUrl = data?.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
            if (resultImgUrl != null) {
                val photoUris = resultImgUrl.map { Uri.fromFile(File(it)) }
                uploadFiles?.onReceiveValue(photoUris.toTypedArray())
            }

        }
        // Cleared after every OK result, so a later file input starts with a fresh callback.
        uploadFiles = null
    }

    /**
     * Created in setParam only when audio permission is present; it stays null otherwise, hence
     * the safe calls below.
     */
    private var mIat: SpeechRecognizer? = null // 语音听写对象

    private val mEngineType = "cloud"

    /**
     * Document context passed in by the launching Intent and exposed to the page through info();
     * null when no document was given.
     */
    private var msg: Msg? = null

    /**
     * Window format, hardware acceleration and title removal are set before setContentView,
     * because window features must be requested before content is added. Injection then fills
     * storeHolder before the page can call info().
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        requestWindowFeature(Window.FEATURE_NO_TITLE)//去掉标题

        setContentView(R.layout.activity_reimbursement)
        DaggerReimbursementComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .build()
                .inject(this)
        mWebView = findViewById(R.id.main_view)

        // Returning true tells the WebView that the app owns filePathCallback and will answer it
        // later, from cancelUpload or onActivityResult.
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                uploadFiles = filePathCallback
                openFileChooseProcess()
                return true
            }
        }
        mWebView.webViewClient = webviewClient
        // File access, JavaScript, DOM storage, databases, app cache and geolocation are enabled
        // for the page. Their storage paths point at private app directories made by getDir.
        mWebView.settings.setAllowFileAccess(true)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        mWebView.settings.setSupportZoom(false)
        mWebView.settings.builtInZoomControls = false
        mWebView.settings.useWideViewPort = true
        mWebView.settings.setSupportMultipleWindows(false)
        mWebView.settings.setAppCacheEnabled(true)
        mWebView.settings.setDomStorageEnabled(true)
        mWebView.settings.setDatabaseEnabled(true)
        mWebView.settings.setGeolocationEnabled(true)
        mWebView.settings.setAppCacheMaxSize(Long.MAX_VALUE)
        val appCachePath = getDir("database", Context.MODE_PRIVATE).path
        mWebView.settings.setDatabasePath(appCachePath)
        mWebView.settings.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).path)
        mWebView.settings.setGeolocationDatabasePath(getDir("geolocation",
                Context.MODE_PRIVATE).path)
        mWebView.settings.pluginState = WebSettings.PluginState.ON_DEMAND

        // A Msg is built only when docId is non-zero and the msg string is not blank; both ids
        // default to 0 when missing.
        val strMsg = intent.getStringExtra("msg")
        val docId = intent.getLongExtra("docId", 0)
        val msgId = intent.getLongExtra("msgId", 0)
        if (docId != 0L && strMsg.isNotBlank()) {
            msg = Msg()
            msg?.type = strMsg
            msg?.id = docId
            msg?.msgId = msgId
        }

        // 使用webview加载报销页面 (the canboss.reimbursementUrl setting points it at another host)
        mWebView.loadUrl(System.getProperty("canboss.reimbursementUrl", "https://reimburse.example/finance/index.html"))

        mWebView.view.overScrollMode = View.OVER_SCROLL_ALWAYS

        // 添加js监听 这样html就能调用客户端
        mWebView.addJavascriptInterface(this, "platform")

        //语音识别注入
        val param = "appid=YOUR_IFLYTEK_APP_ID"
        // The iFlytek utility must be created before setParam calls
        // SpeechRecognizer.createRecognizer.
        SpeechUtility.createUtility(this, param)
        Setting.setShowLog(false)

        // 语音识别权限判断
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // RECORD_AUDIO is needed before the recognizer is created. If it is denied, setParam
            // never runs, mIat stays null and xunfeiInit stays false, so speechRecognizer answers
            // the page with an error.
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(
                            Manifest.permission.RECORD_AUDIO)
                    .callback(object : PermissionListener {
                        /**
                         * Successful authorization.
                         *
                         * @param requestCode the requested code to request permission.
                         * @param grantPermissions Request for permission has been granted.
                         */
                        override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
                            setParam()
                        }

                        /**
                         * Failed authorization.
                         *
                         * @param requestCode    the requested code to request permission.`
                         * @param deniedPermissions This permission was rejected.
                         */
                        override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "获取权限失败,语音识别不可用");
                        }
                    })
                    .start()
        } else {
            setParam()
        }
    }

    /**
     * Creates the recognizer and sets its parameters. Cloud dictation in Mandarin with JSON output
     * is what recognizer and recognizerText parse as "ws" → "cw"[0] → "w".
     */
    fun setParam() {
        // 初始化识别无UI识别对象
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener)
        // 设置语法ID和 SUBJECT 为空
        mIat!!.setParameter("cloud_grammar", null)
        // Clearing grammar and subject keeps the engine in free dictation rather than
        // grammar-based recognition.
        mIat!!.setParameter("subject", null)
        // 设置返回结果格式
        mIat!!.setParameter("result_type", "json")
        //此处engineType为“cloud”
        mIat!!.setParameter("engine_type", mEngineType)
        // 设置语言为普通话
        mIat!!.setParameter("language", "zh_cn")
        mIat!!.setParameter("accent", "mandarin")
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat!!.setParameter("vad_bos", "5000")
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat!!.setParameter("vad_eos", "1000")
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat!!.setParameter("asr_ptt", "0")
    }


    /**
     * Set only by mInitListener on success; speechRecognizer checks it before listening.
     */
    var xunfeiInit = false

    /**
     * 初始化监听器。
     */
    private val mInitListener = InitListener { code ->
        // 0 表示初始化成功
        if (code != 0) {
            // Any non-zero init code leaves xunfeiInit false and shows a toast that the engine
            // failed to start.
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "语音识别引擎初始化错误");
        } else {
            xunfeiInit = true
        }
    }


    /**
     * Bridge call: lets the page close this screen.
     */
    @JavascriptInterface
    fun quit() {
        finish()
    }

    /**
     * Bridge call that returns one JSON object holding session, tenant, user, store and department
     * ids, the finance file URL, the store list and msg (null if no document was passed). Gson
     * serializes the Info fields as they are set here.
     */
    @JavascriptInterface
    fun info(): String {
        val info = Info()
        info.sessionId = storeHolder.sessionId
        info.storeId = PermissionsHolder.getUserStoreId()
        info.tenantId = storeHolder.tenantId
        info.userId = storeHolder.userId.toLong()
        info.qiniuPath = PermissionsHolder.getFinanceFileUrl()
        info.departmentId = PermissionsHolder.departmentId
        info.piStoreList = PermissionsHolder.piStoreList
        info.msg = msg
        return Gson().toJson(info)
    }

    /**
     * Finds the first run of digits followed by at least one more character. For "打车20元" it
     * matches "20元", which is then split off as the amount.
     */
    var pattern: Pattern = Pattern.compile("\\d+.+")

    private val TAG = "MainActivity"

    val IMAGE_PICKER = 23

    /**
     * Accepts an optional sign followed by any mix of digits and dots.
     */
    fun isNumber(amount: String): Boolean {
        val pattern = Pattern.compile("^[-\\+]?[.\\d]*$")
        return pattern.matcher(amount).matches()
    }

    /**
     * Splits dictated words into a subject and an amount, then answers the page. Words are read
     * until the first one that is all digits, or that contains digits followed by more text; that
     * word and every word after it form the amount.
     */
    fun recognizer(json: String, promiseId: String) {
        Log.d(TAG, "科目识别")
        try {
            //科目语音识别
            var texts = JSONObject(json).getJSONArray("ws")
            var filterText = ArrayList<String>()
            for (i in 0 until texts.length()) {
                // Each ws item holds candidates in "cw"; only the first candidate's "w" is used.
                // Commas are removed and the Chinese numerals for one, two and three are mapped to
                // digits.
                var text = texts.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w")
                filterText.add(text.replace(",", "")
                        .replace("一", "1")
                        .replace("两", "2")
                        .replace("二", "2")
                        .replace("三", "3"))
            }
            // 拆分文本
            var splitFlag = true
            var textTitle = ""
            var textAmount = ""
            // Trace of ["打车","20","块","5"]: "打车" has no digits and goes to the title; "20" is all
            // digits, so splitting stops and the amount is "20"; the rest gives "20块5".
            filterText.forEachIndexed { index, s ->
                var _s = s
                if (splitFlag) {
                    if (TextUtils.isDigitsOnly(_s)) {
                        splitFlag = false
                        textAmount = _s
                    } else {
                        //查找金额是否在s中
                        var m = pattern.matcher(s);
                        var _as = ""
                        if (m.find()) {
                            _as = m.group();
                        }
                        if (!TextUtils.isEmpty(_as)) {
                            splitFlag = false
                            // Removes the matched amount text from the word and keeps the rest as
                            // title text.
                            textTitle += _s.replace(_as, "")
                            textAmount += _as
                        } else {
                            textTitle += _s
                        }
                    }
                } else {
                    textAmount += _s
                }
            }

            // The units 角, 毛 and 分 are dropped, and 元 or 块 become the decimal point, so "20块5"
            // becomes "20.5".
            textAmount = textAmount
                    .replace("角", "")
                    .replace("毛", "")
                    .replace("分", "")
                    .replace("元", ".")
                    .replace("块", ".")
            textAmount = textAmount.trim()
            // A trailing unit such as "20元" leaves "20.", which is trimmed to "20".
            if (textAmount.endsWith(".")) {
                textAmount = textAmount.removeSuffix(".")
            }
            Log.d(TAG, textTitle)
            Log.d(TAG, textAmount)
            // Success needs an amount that passes isNumber and a title that is not empty;
            // otherwise the page gets {"success": false}.
            if (isNumber(textAmount) && textTitle.length > 0) {
                var result = Result()
                result.subject = textTitle;
                result.pinyin = PinyinUtil.toFirstSpell(textTitle)
                result.amount = textAmount
                var resultJson = Gson().toJson(result)
                // The result object is inserted as a JSON value; callSpeechRecognizer then quotes
                // the whole payload as a string.
                var sendJson = "{\"success\": true, \"text\": ".plus(resultJson).plus("}");
                Log.d(TAG, sendJson)
                callSpeechRecognizer(promiseId, sendJson)
                return
            }
            callSpeechRecognizer(promiseId, "{\"success\": false}")
        } catch (e: Exception) {
            Log.e(TAG, "错误", e)
            //错误
            callSpeechRecognizer(promiseId, "{\"success\": false}")
        }
    }

    /**
     * Runs onSpeechRecognizer(promiseId, resultJson) in the page, with both arguments JSON-quoted
     * as JS strings. loadUrl runs on the UI thread because recognizer callbacks may arrive on
     * other threads.
     */
    private fun callSpeechRecognizer(promiseId: String, result: String) {
        val script = "javascript:onSpeechRecognizer(" + JSONObject.quote(promiseId) + ", " + JSONObject.quote(result) + ")"
        runOnUiThread {
            mWebView.loadUrl(script
                    .replace("%", "\\u0025")
                    .replace("\u2028", "\\u2028")
                    .replace("\u2029", "\\u2029"))
        }
    }

    /**
     * Joins the first candidate of every ws item into one string with no splitting, e.g. "午餐" +
     * "报销" gives "午餐报销". The page gets it as a quoted JSON string.
     */
    fun recognizerText(json: String, promiseId: String) {
        Log.d(TAG, "摘要识别")
        try {
            //摘要语音识别
            var texts = JSONObject(json).getJSONArray("ws")
            var textString = ""
            for (i in 0 until texts.length()) {
                textString += texts.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w")
            }
            // JSONObject.quote escapes quotes and backslashes so the text stays a valid JSON
            // string.
            var sendJson = "{\"success\": true, \"text\": ".plus(JSONObject.quote(textString)).plus("}");
            callSpeechRecognizer(promiseId, sendJson)
        } catch (e: Exception) {
            Log.e(TAG, "错误", e)
            //错误
            callSpeechRecognizer(promiseId, "{\"success\": false}")
        }
    }

    /**
     * Bridge call that starts one dictation session. promiseId links the answer to the page's
     * pending call; taskId "0" selects subject-and-amount parsing, and any other value selects
     * plain text.
     */
    @JavascriptInterface
    fun speechRecognizer(promiseId: String, taskId: String) {
        //语音识别promiseId
        if (xunfeiInit) {
            mIat?.startListening(object : RecognizerListener {
                // Per-session state of this listener; onBeginOfSpeech resets it so the session
                // starts empty.
                var resultString = ""
                var wsList = JSONArray()
                override fun onVolumeChanged(p0: Int, p1: ByteArray?) {
                }

                override fun onBeginOfSpeech() {
                    resultString = ""
                    wsList = JSONArray()
                    Log.d(TAG, "开始语音识别")
                }

                override fun onEndOfSpeech() {
                    Log.d(TAG, "结束语音识别")
                }

                // Partial results are joined, and the whole text is answered once, on the last result.
                override fun onResult(result: RecognizerResult?, isLast: Boolean) {
                    if (result != null) {
                        Log.d(TAG, result.resultString)
                        // A partial result that cannot be parsed, or that has no "ws", adds
                        // nothing rather than ending the session.
                        val ws = try { JSONObject(result.resultString).optJSONArray("ws") } catch (e: Exception) { null }
                        if (ws != null) {
                            for (i in 0 until ws.length()) {
                                wsList.put(ws.get(i))
                            }
                        }
                    }
                    if (isLast) {
                        // Words from all partial results are merged into one {"ws": [...]}
                        // document, which matches the format recognizer and recognizerText parse.
                        resultString = JSONObject().put("ws", wsList).toString()
                        if ("0".equals(taskId)) {
                            recognizer(resultString, promiseId)
                        } else {
                            recognizerText(resultString, promiseId)
                        }
                    }

                }

                // Errors answer the page with success false and the engine's description, or 错误 if
                // the error is null.
                override fun onError(error: SpeechError?) {
                    var errorText = error?.errorDescription ?: "错误"
                    //错误
                    callSpeechRecognizer(promiseId,
                            "{\"success\": false, \"error\": ".plus(JSONObject.quote(errorText)).plus("}"))
                    Log.e(TAG, "语音识别错误", error)
                }

                override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {
                }

            })
        } else {
            //错误
            callSpeechRecognizer(promiseId,
                    "{\"success\": false, \"error\": \"讯飞语音识别初始化失败\"}")
        }

    }

    /**
     * Bridge call: shows the page's text as a short native toast.
     */
    @JavascriptInterface
    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Hides any loading overlay, then destroys the WebView and removes it from its parent. It also
     * cancels and destroys the recognizer, and calls super last.
     */
    override fun onDestroy() {
        loadingView?.hideLoading()
        mWebView.destroy()
        (mWebView.parent as ViewGroup).removeAllViews()
        //销毁语音识别的引擎
        mIat?.cancel();
        mIat?.destroy();
        super.onDestroy()
    }


    /**
     * Back moves through the page's own history first and leaves the screen only when there is no
     * earlier page.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack()//返回上一页面
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shows a loading overlay for each page load and removes it when the load ends.
     */
    private val webviewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.d(TAG, "onPageStarted")
            // A new overlay is made on every page start, and onPageFinished hides it and clears
            // the field.
            loadingView = MealTimeLoadingView(this@ReimbursementActivity)
            loadingView?.showLoading()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d(TAG, "onPageFinished")
            loadingView?.hideLoading()
            loadingView = null
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            Log.d(TAG, "onReceivedError")
        }

        override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
            // 证书校验失败时不继续加载
            sslErrorHandler?.cancel()
        }
    }

}
