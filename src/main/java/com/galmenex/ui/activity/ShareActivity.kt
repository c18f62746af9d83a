/*
 * Shows a share panel that offers WeChat and WeChat Moments for a title, content, icon resource
 * and URL passed in by start(). start() packs these values into intent extras, and onCreate reads
 * them back into fields before it wires up the ShareView listener. Tapping a platform logs a
 * statistics event, hands the stored fields to ShareHelper and closes the screen, while cancelling
 * only closes it. finish() plays a fade unless the first element of isForBiddenBack is true.
 */
package com.galmenex.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.galmenex.R
import com.galmenex.share.ShareHelper
import com.galmenex.share.SharePlatform
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.ui.view.ShareView

//分享界面
class ShareActivity : BaseActivity() {
    private lateinit var mShareImgView: ImageView
    private lateinit var mShareView: ShareView
    /**
     * A one-element flag array; when its first element is true, finish skips the closing fade.
     */
    private var isForBiddenBack = booleanArrayOf(false)

    private var mShareTitle: String? = null
    private var mShareContent: String? = null
    /**
     * Holds 0 when the caller passed no icon extra, because getIntExtra falls back to 0.
     */
    private var mShareIcon: Int = 0
    private var mShareUrl: String? = null

    companion object {
        //分享标题
        private const val EXTRA_TITLE = "shareTitle"

        //分享图标
        private const val EXTRA_ICON = "shareIcon"

        //分享内容
        private const val EXTRA_CONTENT = "shareContent"

        //分享连接
        private const val EXTRA_URL = "shareUrl"

        //开始分享
        fun start(context: Context, title: String?, content: String?, icon: Int, url: String?) {
            val intent = Intent(context, ShareActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_CONTENT, content)
            intent.putExtra(EXTRA_ICON, icon)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }


    //绑定事件
    private fun bindEvent() {
        //分享事件

        mShareView.setOnEventListener(object : ShareView.OnEventListener {
            override fun onPlatformClick(sharePlatform: SharePlatform) {
                // The label is sent as the "way" parameter; any platform other than the two WeChat
                // ones uses this default label.
                var type = "保存图片"
                when (sharePlatform) {
                    SharePlatform.WECHAT -> {
                        type = "微信"
                    }
                    SharePlatform.WECHATMOMENTS -> {
                        type = "朋友圈"
                    }
                    else -> {
                        type = "保存图片"
                    }
                }
                StatisticsUtil.onEventWithParam("shareClick", "way", type)

                // share() also finishes the activity, so the panel closes right after the event is
                // logged.
                share(sharePlatform)
            }

            override fun onCancel() {
                finish()
            }
        })
    }

    /**
     * 获取传递过来的分享参数
     */
    private fun getIntentData() {
        if (intent != null) {
            val intent = intent
            mShareTitle = intent.getStringExtra(EXTRA_TITLE)
            mShareContent = intent.getStringExtra(EXTRA_CONTENT)
            mShareIcon = intent.getIntExtra(EXTRA_ICON, 0)
            mShareUrl = intent.getStringExtra(EXTRA_URL)
        }
    }

    //分享
    private fun share(platform: SharePlatform) {
        ShareHelper.shareWithResourceImage(this, mShareTitle, mShareContent, mShareIcon, mShareUrl, platform)
        // The overridden finish() adds the fade-out here.
        finish()
    }

    private fun initView() {
        mShareImgView = findViewById(R.id.iv_share)
        mShareView = findViewById(R.id.view_share)
        mShareView.setShareType(listOf(SharePlatform.WECHAT, SharePlatform.WECHATMOMENTS))
    }

    override fun finish() {
        super.finish()
        // The size is checked before indexing, so an empty array cannot throw.
        if (isForBiddenBack.isNotEmpty() && isForBiddenBack[0]) {
            return //不执行 overridePendingTransition
        }
        // Called after super.finish() so that it sets the closing transition.
        overridePendingTransition(
            R.anim.anim_alpha_in,
            R.anim.anim_alpha_out
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        setTransparentStatusBar()
        // Fades in on open, matching the fade used on close.
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
        // The order matters: initView must assign the lateinit mShareView before bindEvent uses
        // it, or that access throws.
        getIntentData()
        initView()
        bindEvent()
    }
}
