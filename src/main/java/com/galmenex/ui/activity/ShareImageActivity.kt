/*
 * Shows an image passed in by file path and lets the user share it to a chat platform or save it
 * to the gallery. onCreate decodes the image and an optional logo, starts a background job that
 * writes a share-ready file, wires the platform buttons and shows a scaled preview. The background
 * job and the click handler share shareFilePath and pendingSharePlatform under a lock on the
 * activity, so a click made before the file exists is parked and replayed on the main thread once
 * the path is set. Saving first goes through a storage-permission check, and the request result
 * comes back to onRequestPermissionsResult.
 */
package com.galmenex.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.device.ToastUtils
import com.galmenex.R
import com.galmenex.eventbus.EventShareImage
import com.galmenex.prefs.PermissionStore
import com.galmenex.share.ISavePicCallback
import com.galmenex.share.ShareHelper
import com.galmenex.share.SharePlatform
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.ui.dialog.CommonDialog
import com.galmenex.ui.view.ShareView
import com.galmenex.utils.BitmapUtils
import com.galmenex.utils.DensityUtils
import org.greenrobot.eventbus.EventBus

class ShareImageActivity : BaseActivity() {
    private var shareContent: String?=null

    private var comeFrom: String?=null

    //是否添加logo
    private var isAddLogo:Boolean =true

    private lateinit var shareImageView: ImageView
    private lateinit var shareView: ShareView

    /**
     * When non-null, prepareData composes this logo onto the image instead of calling
     * saveBitmapWithOptions.
     */
    private var logoBitmap: Bitmap?=null

    /**
     * Decoded from the filePath extra. It stays null when the path is empty or decoding fails, and
     * then no file is prepared and no preview is shown.
     */
    private var originalShareBitmap: Bitmap?=null

    //待展示分享图片: UI展示用图,可能是原图或者按比例缩放后的图片
    private var showBitmap: Bitmap?=null

    //待分享图片的存储地址
    private var shareFilePath: String ?= null

    //待分享的平台: 若在异步处理shareFilePath未完成前点击了分享按钮，则将点击的分享平台事件缓存下来，当异步处理完成后进行分享操作
    private var pendingSharePlatform: SharePlatform?=null

    private var pageName:String ?= null
    /**
     * Banner shown while the system permission prompt is up; it is dismissed when the request
     * result arrives.
     */
    private var storageHintDialog: Dialog? = null

    /**
     * A value of 2 turns on click statistics. The value is also passed to the share helper and
     * sent with EventShareImage on back.
     */
    private var from:Int=0

    /**
     * Hint banner whose window is pinned to the top of the screen, 40dp down, and is as wide as
     * the screen minus 15dp.
     */
    private class PermissionHintDialog(activity: FragmentActivity,private val title:String,private val desc:String): Dialog(activity,R.style.PopupDialogNormal){

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.pms_dialog_hint)
            val window = getWindow()
            if (window != null) {
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                val layoutParams = window.attributes
                layoutParams.gravity = Gravity.TOP
                layoutParams.y = DensityUtils.dp2px(40f)
                layoutParams.width = screenWidth - DensityUtils.dp2px(15f)
                window.attributes = layoutParams
            }
            val tvTitle: TextView = findViewById<TextView>(R.id.tv_pms_hint_title)
            val tvDesc: TextView = findViewById<TextView>(R.id.tv_pms_hint_content)
            tvTitle.text = title
            tvDesc.text = desc
        }
    }

    private fun bindShareViewEvent() {
        shareView.setOnEventListener(object : ShareView.OnEventListener {
            override fun onCancel() {
                // Routes through onBackPressedSupport so the cancel event is posted before the
                // page closes.
                onBackPressedSupport()
            }

            override fun onPlatformClick(sharePlatform: SharePlatform) {
                // Platforms not matched below keep the default save label.
                if (from == 2){
                    var shareName: String = "保存图片"
                    when (sharePlatform) {
                        SharePlatform.WECHATMOMENTS -> shareName = "朋友圈"
                        SharePlatform.WECHAT -> shareName = "微信"
                        SharePlatform.SAVE -> shareName = "保存图片"
                    }
                    StatisticsUtil.onEventWithParam("giflistclick", "share", shareName);
                }
                share(sharePlatform)
            }
        })
    }

    companion object{
        /**
         * Short form of launch with comeFrom and pageName left null.
         */
        fun start(context: Context,shareContent:String? = null, isAddLogo:Boolean? = true,filePath:String?=null, from:Int) {
            launch(context,shareContent,null,isAddLogo,filePath,null,from)
        }

        fun launch(context: Context,shareContent:String? = null,comeFrom:String? = null, isAddLogo:Boolean? = true,filePath:String?=null,pageName:String?=null,from:Int,) {
            val intent = Intent(context, ShareImageActivity::class.java)
            intent.putExtra("shareContent", shareContent)
            intent.putExtra("comeFrom", comeFrom)
            intent.putExtra("isAddLogo", isAddLogo)
            intent.putExtra("filePath",filePath)
            intent.putExtra("pageName",pageName)
            intent.putExtra("from",from)
            context.startActivity(intent)
        }
    }

    /**
     * Decoding runs on the main thread. An empty path leaves the bitmap null.
     */
    private fun getIntentData() {
        intent?.let {
            shareContent=it.getStringExtra("shareContent")
            comeFrom=it.getStringExtra("comeFrom")
            isAddLogo=it.getBooleanExtra("isAddLogo",true)
            // This local shadows the field, so the field stays empty until prepareData stores the
            // processed file, and any click before then is parked.
            var shareFilePath=it.getStringExtra("filePath")
            var logoFilePath=it.getStringExtra("logoFilePath")
            pageName=it.getStringExtra("pageName")
            from=it.getIntExtra("from",0)
            if (!TextUtils.isEmpty(shareFilePath))originalShareBitmap = BitmapFactory.decodeFile(shareFilePath)
            if (!TextUtils.isEmpty(logoFilePath)) logoBitmap = BitmapFactory.decodeFile(logoFilePath)
        }
    }

    private fun initView() {
        shareImageView = findViewById(R.id.iv_share)
        shareView = findViewById(R.id.view_share)
    }

    /**
     * Writes the share-ready file on a pool thread. With a logo it composes the logo onto the
     * image, otherwise it saves with the isAddLogo option. It then replays any parked click on the
     * main thread.
     */
    private fun prepareData() {
        try {
            originalShareBitmap?.let {
                val activity = this
                runOnThreadPool {
                    val logo = logoBitmap
                    val path = if (logo != null) ShareHelper.composeAndSaveBitmap(activity, it, logo,false)
                    else ShareHelper.saveBitmapWithOptions(activity, it,isAddLogo,false)
                    // Pairs with the lock in share(): either share() sees the path, or it parks
                    // its platform before this block reads it, so a click is not lost between the
                    // two threads.
                    val platformToShare = synchronized(activity) {
                        shareFilePath = path
                        pendingSharePlatform
                    }
                    platformToShare?.let {platform->
                        activity.post2 {
                            activity.share(platform)
                            // SAVE is not closed here because its save callbacks call finish
                            // themselves once the permission and save steps end.
                            if (platform != SharePlatform.SAVE) finish()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shares at once when the file is ready, otherwise only records the platform. A later click
     * overwrites an earlier one, so tapping WECHAT and then SAVE before the file exists replays
     * only SAVE.
     */
    private fun share(sharePlatform: SharePlatform) {
        val isPending = synchronized(this) {
            TextUtils.isEmpty(shareFilePath).also { if (it) pendingSharePlatform = sharePlatform }
        }
        if (isPending) return
        when (sharePlatform) {
            SharePlatform.SAVE ->{
                // Each outcome shows its own toast and closes the page.
                checkPermissionAndSavePic(this@ShareImageActivity, shareFilePath, object : ISavePicCallback {
                    override fun onSaveSuccess() {
                        ToastUtils.showResource(R.string.share_save_success)
                        finish()
                    }

                    override fun onSaveFailed() {
                        ToastUtils.showResource(R.string.user_save_fail)
                        finish()
                    }

                    override fun onRejected() {
                        ToastUtils.showResource(R.string.user_save_fail_no_permission)
                        finish()
                    }
                })
            }
            else ->{
                // Other platforms hand off to the share helper and close immediately.
                ShareHelper.shareImageWithPlatform(this@ShareImageActivity, shareFilePath, sharePlatform, comeFrom ?:"", pageName, from)
                finish()
            }
        }
    }

    /**
     * The platform row is always the same three entries. The preview is built once and then reused
     * on later calls.
     */
    private fun refreshView() {
        shareView.setShareType(mutableListOf(SharePlatform.WECHAT, SharePlatform.WECHATMOMENTS, SharePlatform.SAVE))
        try {
            originalShareBitmap?.let {
                if (!it.isRecycled) {
                    //创建显示用图
                    if(showBitmap==null) showBitmap = BitmapUtils.scaleBitmap(it, DensityUtils.getScreenWidth() - DensityUtils.dp2px(80f), (DensityUtils.getScreenHeight() - resources.getDimension(R.dimen.share_view_height) - DensityUtils.dp2px(30f)).toInt())
                    showBitmap?.let {it2-> shareImageView.setImageBitmap(it2) }
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

    }

    /**
     * Kept so that onRequestPermissionsResult can finish a save that had to wait for the
     * permission prompt.
     */
    private var imagePath:String?=null
    private var saveCallback: ISavePicCallback? = null
    /**
     * Takes one of three routes: save now if the permission is held, ask with a hint banner if
     * asking is still allowed, or point to app settings if the user has blocked further prompts.
     */
    private fun checkPermissionAndSavePic(activity: FragmentActivity?, imgPath: String?, callback: ISavePicCallback?) {
        // A missing or closing activity fails straight away and never prompts.
        if (activity == null || activity.isFinishing) {
            callback?.onSaveFailed()
            return
        }
        this.imagePath = imgPath
        this.saveCallback = callback

        //判定本地存储权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //已经有了存储权限
            ShareHelper.saveImageToGallery(imgPath, callback)
        } else {
            //如果是第一次请求权限
            if (!PermissionStore.isStoragePermissionRequested()) {
                val title = getString(R.string.permission_item_title_storage)
                val desc = getString(R.string.permission_item_desc_storage)
                storageHintDialog = showHintDialog(activity, title, desc)
                // Request code 12 is the one matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 12)
                // After this, later calls take the rationale branch instead of the first-time
                // branch.
                PermissionStore.markStoragePermissionRequested()
            } else {
                //不是第一次请求权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //只要用户没有选择不再提醒的选项，就继续请求权限
                    val title = getString(R.string.permission_item_title_storage)
                    val desc = getString(R.string.permission_item_desc_storage)
                    storageHintDialog = showHintDialog(activity, title, desc)
                    // Same request as the first-time branch. The banner is dismissed when the
                    // result arrives.
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 12)
                } else {
                    //用户选择了不再提醒,自定义弹窗来向用户解释应用存储权限
                    CommonDialog(activity)
                        .setCanceledOutside(false)
                        .setTitle(getString(R.string.request_storage_permission_title))
                        .setContent(getString(R.string.request_storage_permission_content))
                        .setOnConfirmClickListener(object : CommonDialog.OnConfirmClickListener {
                            // Opens the app settings page. The save callback is not called on this
                            // path, so the page stays open.
                            override fun onConfirmClick() {
                                jumpAppInformation(activity)
                            }
                        })
                        .show()
                }
            }
        }
    }

    /**
     * 跳转应用详情
     */
    fun jumpAppInformation(context: Context): Boolean {
        // Returns true only when starting the settings page did not throw. NEW_TASK lets a
        // non-activity context start it.
        var result = false
        try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            context.startActivity(intent)
            result = true
        } catch (throwable: Throwable) {
        }
        return result
    }

    /**
     * Non-cancelable and shown before it is returned, so the caller can keep the reference and
     * dismiss it later.
     */
    fun showHintDialog(activity: FragmentActivity, title: String, desc: String): Dialog {
        val pmsDialog = PermissionHintDialog(activity,title,desc).also{it->
            it.setCancelable(false)
            it.show()
        }
        return pmsDialog
    }

    override fun finish() {
        super.finish()
        // The fade transition is skipped only when the first flag is true. The array is private
        // and starts false.
        if(forbidBackFlag.isNotEmpty() && forbidBackFlag[0]){
            return
        }
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }

    private var forbidBackFlag = booleanArrayOf(false)
    override fun onBackPressedSupport() {
        // Tells listeners that the share page was left without a share, using the caller's from
        // value.
        EventBus.getDefault().post(EventShareImage(from,false))
        super.onBackPressedSupport()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        setTransparentStatusBar()
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);

        // Must run before prepareData and refreshView, which both read the decoded bitmap.
        // initView must run before any use of the lateinit views.
        getIntentData()
        initView()
        prepareData()
        bindShareViewEvent()
        refreshView()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Only drops the references. The bitmaps are not recycled here.
        showBitmap = null
        originalShareBitmap = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            12 -> {
                storageHintDialog?.dismiss()
                //如果请求被取消，则结果数组为空
                if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    //允许权限,和保存图片按钮绑定的事件
                    ShareHelper.saveImageToGallery(imagePath, saveCallback)
                } else {
                    saveCallback?.onRejected()
                }
            }
        }
    }
}
