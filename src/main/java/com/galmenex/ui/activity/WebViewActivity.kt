/*
 * Shows an H5 page in a WebView under a custom title bar, with a progress bar and three mutually
 * exclusive panels (loading, error, page) switched by showLoading, showSuccess and showError.
 * Callers launch it through the companion's startActivity, which packs url, title, title bar style
 * and an optional Parcelable into the intent; onCreate inflates the binding, registers with
 * EventBus and then runs initView, which reads those extras and calls initWebView. The chrome and
 * view clients drive the panels from load progress, and mLoadError keeps the error panel up once
 * the start page fails. EventBus events for login, payment results and finish requests are
 * forwarded to the WebBridge or close the activity.
 */
package com.galmenex.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.device.ToastUtils
import com.galmenex.R
import com.galmenex.databinding.ActivityWebviewBinding
import com.galmenex.eventbus.EventFinishWeb
import com.galmenex.http.ApiList
import com.galmenex.eventbus.EventLoginViaPlayWay
import com.galmenex.eventbus.EventUserState
import com.galmenex.eventbus.PayResultEvent
import com.galmenex.http.entity.StrategyFish
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.topOn.RewardVideoManager
import com.galmenex.ui.dialog.FreeTimeHintDialog
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.DensityUtils
import com.galmenex.utils.NetworkUtils
import com.galmenex.utils.OnLimitClickListener
import com.galmenex.utils.StatusBarUtils
import com.galmenex.web.WebBridge
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * web页面Activity，用于展示h5
 */
class WebViewActivity : BaseActivity() {

    /**
     * Set first in onCreate, so initView can pass the activity as a Context when measuring the
     * status bar.
     */
    private lateinit var thiz: WebViewActivity
    private lateinit var mBinding: ActivityWebviewBinding

    //h5 url
    private var mUrl: String? = null

    //标题
    private var mTitle: String? = null

    //标题栏样式，1.浅色，0深色
    private var mTitleBarStyle: Int = 0

    //JS交互类（单独处理JS）
    private lateinit var mJsManager: WebBridge

    //额外数据
    private var mExtraData: Parcelable? = null

    //是否试用玩法
    private var mTryPlayWay: Boolean = false

    //购买成功
    private var mPaySuccess: Boolean = false

    //起始页加载失败，保持错误布局
    private var mLoadError: Boolean = false

    private fun initView() {
        mBinding.apply {
            setClipPaddingView(titleBar)
            ivBack.setOnClickListener(ActivityClickListener {
                onBackPressedSupport()
            })

            intent?.apply {
                mTitle = getStringExtra(TITLE_KEY)
                // A missing url extra becomes an empty string before ApiList.pageUrl builds the
                // address; initWebView skips loading when the result is blank.
                mUrl = ApiList.pageUrl(getStringExtra(URL_KEY) ?: "")
                // Any value other than STYLE_LIGHT falls into the dark branch below, so unknown
                // styles render dark.
                mTitleBarStyle = getIntExtra(TITLE_BAR_STYLE_KEY, STYLE_DARK)
                mExtraData = getParcelableExtra(EXTRA_DATA_KEY)
            }
            titleText.text = mTitle

            (progressBar.layoutParams as ViewGroup.MarginLayoutParams).also {
                // Pushes the progress bar below the 48dp title bar plus the status bar height,
                // because the status bar is made transparent in onCreate.
                it.topMargin = DensityUtils.dpToPx(48F) + StatusBarUtils.getStatusBarHeight(window, thiz)
            }

            if (mTitleBarStyle == STYLE_LIGHT) {
                titleText.setTextColor(Color.parseColor("#666666"))
                ivBack.setImageResource(R.drawable.icon_back_grey)
                titleBar.setBackgroundColor(Color.parseColor("#EFEFEF"))
                setStatusBarMode(true)
            } else {
                titleText.setTextColor(Color.parseColor("#ffffff"))
                ivBack.setImageResource(R.drawable.icon_back_with_bg)
                titleBar.setBackgroundColor(Color.parseColor("#383838"))
                setStatusBarMode(false)
            }
            initWebView()
        }
    }

    private fun initWebView() {
        // The loading panel goes up before the WebView is configured, so the page stays hidden
        // until progress reaches 15 or the page finishes.
        showLoading()
        mBinding.webView.apply {
            //设置WebView属性
            settings.apply {
                javaScriptEnabled = true
                builtInZoomControls = false
                displayZoomControls = false
                loadWithOverviewMode = true
                // Each load bypasses the HTTP cache, while DOM storage and the database stay
                // enabled for page-side state.
                cacheMode = WebSettings.LOAD_NO_CACHE
                setAppCacheEnabled(true)
                domStorageEnabled = true
                databaseEnabled = true
                useWideViewPort = true
                mediaPlaybackRequiresUserGesture = false
                val userAgentString = this.userAgentString
                // Appends fixed markers to the default user agent so the page can tell it runs
                // inside this WebView.
                val userAgent = "$userAgentString RJWebView-Android/0.1.0 WoodenFish/1.2 Initiator/WebView"
                this.userAgentString = userAgent
            }
            isHorizontalScrollBarEnabled = false
            val dir = applicationContext.cacheDir.absolutePath
            settings.apply {
                setAppCachePath(dir)
                allowFileAccess = true
            }
            val cm = CookieManager.getInstance()
            cm.setAcceptCookie(true)

            webChromeClient = CustomWebChromeClient()
            webViewClient = CustomWebViewClient()
            // The bridge must exist before the first load and before any EventBus event or
            // lifecycle call, since the login, pay, pause, resume and destroy handlers all use
            // this lateinit field.
            mJsManager = WebBridge(this@WebViewActivity, this)
            // Offline, the error panel replaces the loading panel and nothing is loaded; the retry
            // button later loads mUrl.
            if (!NetworkUtils.isNetworkAvailable) {
                showError(TYPE_NO_NETWORK)
                return
            }
            mUrl?.let {
                if (it.isNotBlank())
                    this.loadUrl(it)
            }
        }
    }

    /**
     * 刷新错误布局
     */
    private fun refreshErrorView(type: Int) {
        mBinding.networkErrorBinding.run {
            // The listener is rebuilt each time the error panel is shown and reads network state
            // and the WebView URL at click time.
            retryView.setOnClickListener(ActivityClickListener(object : OnLimitClickListener {
                override fun onClick(v: View?) {
                    if (!NetworkUtils.isNetworkAvailable) {
                        showError(TYPE_NO_NETWORK)
                        ToastUtils.showNetworkError()
                        return
                    }

                    val url = mBinding.webView.url ?: ""
                    // Only a retry of the start page brings the loading panel back; for any other
                    // URL, including an empty one, the error panel stays until onProgressChanged
                    // or onPageFinished calls showSuccess.
                    if (url == mUrl) {
                        showLoading()
                    }
                    // An empty WebView URL means nothing has loaded yet, so reload would have no
                    // target and mUrl is loaded instead.
                    if (url.isBlank()) {
                        mBinding.webView.loadUrl(mUrl ?: "")
                    } else {
                        mBinding.webView.reload()
                    }
                }
            }))

            // Every type other than TYPE_NO_NETWORK gets the generic request-failed icon and text.
            if (type == TYPE_NO_NETWORK) {
                iconView.setImageResource(R.drawable.holidays_img_nonetwork)
                messageView.setText(R.string.networking_retry)
            } else {
                iconView.setImageResource(R.drawable.holidays_img_error)
                messageView.setText(R.string.network_request_failed)
            }
        }
    }

    private fun setLoadProgressBarVisible(isVisible: Boolean) {
        mBinding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setPageErrorLayoutVisible(isVisible: Boolean, type: Int) {
        mBinding.networkErrorBinding.run {
            root.visibility = if (isVisible) View.VISIBLE else View.GONE
            if (isVisible) {
                refreshErrorView(type)
            }
        }
    }

    /**
     * 设置标题栏可见性
     */
    fun setTitleBarVisibility(isVisible: Boolean) {
        mBinding.titleBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setWebViewLayoutVisible(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the WebView laid out while the loading or error panel
        // covers it.
        mBinding.webView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    private fun showError(type: Int) {
        setLoadingLayoutVisible(false)
        setWebViewLayoutVisible(false)
        setPageErrorLayoutVisible(true, type)
    }

    private fun showSuccess() {
        setLoadingLayoutVisible(false)
        setWebViewLayoutVisible(true)
        // The type argument is only read when the panel becomes visible, so any value works when
        // hiding it.
        setPageErrorLayoutVisible(false, TYPE_REQ_ERROR)
    }

    private fun showLoading() {
        setLoadingLayoutVisible(true)
        setWebViewLayoutVisible(false)
        setPageErrorLayoutVisible(false, TYPE_REQ_ERROR)
    }

    private fun setLoadingLayoutVisible(isVisible: Boolean) {
        mBinding.loadingBinding.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * 播放激励视频广告
     */
    private fun startRewardVideoAd(strategyFish: StrategyFish) {
        // A fresh flag for each ad showing is handed to RewardCallback together with the strategy
        // and this activity.
        val rewardFinished = Ref.BooleanRef()
        RewardVideoManager.showRewardVideo(this@WebViewActivity, "YOUR_TOPON_PLACEMENT_ID",
            RewardCallback(rewardFinished, strategyFish, this@WebViewActivity))
    }

    /**
     * 展示dialog提示用户
     */
    private fun showOutTimeDialog(strategy: StrategyFish) {
        // A null title falls back to "新玩法", which is inserted into the confirm text.
        val fishName = strategy.title ?: "新玩法"
        // Touching outside can't dismiss the dialog, so the user either confirms to watch the ad
        // or cancels, which closes the page.
        val dialog = FreeTimeHintDialog(this@WebViewActivity)
            .setTitle(getString(R.string.free_time_guide_title))
            .setConfirmText(getString(R.string.free_time_guide_content, fishName))
            .setCanceledOutside(false)
            .setOnConfirmClickListener(object : FreeTimeHintDialog.OnConfirmClickListener {
                override fun onConfirmClick() {
                    startRewardVideoAd(strategy)
                    // Each dialog outcome and each showing is reported with its own event name and
                    // parameter.
                    StatisticsUtil.onEventWithParam("memberGuideClick", "playclick", "次数")
                }

                override fun onCancel() {
                    StatisticsUtil.onEventWithParam("memberGuideClick", "giveup", "次数")
                    finish()
                }
            })
        dialog.show()
        StatisticsUtil.onEventWithParam("memberGuideShow", "play", "次数")
    }

    /**
     * 处理进度条滚动
     */
    private fun setLoadingProgress(progress: Float) {
        mBinding.progressBar.setProgress(progress)
    }

    /**
     * 监听登陆事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: EventUserState) {
        // Only state 1 is forwarded to the page; other states are ignored.
        if (event.state == 1) {
            mJsManager.notifyLoginSuccess()
        }
    }

    override fun onBackPressedSupport() {
        (mExtraData as? StrategyFish)?.let {
            showOutTimeDialog(it)
        } ?: super.onBackPressedSupport()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        thiz = this
        mBinding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setTransparentStatusBar()
        // Registration comes before initView and is paired with unregistration in onDestroy.
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bridge is torn down after super.onDestroy, alongside EventBus unregistration.
        mJsManager.destroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // hide here and show in onResume keep the bridge in step with the activity's visibility.
        mJsManager.hide()
    }

    /**
     * 监听支付结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(event: PayResultEvent) {
        mBinding.run {
            event.payExtra?.apply {
                // A pageDown outside 100..999 marks a payment not started from a web page, so the
                // event is dropped without notifying the bridge; for example 50 is ignored, while
                // 101 notifies and then closes.
                if (pageDown < 100 || pageDown > 999) {
                    return
                }
                // After the page is told the result, 101 closes the page; 102 with code 0 marks a
                // trial and posts EventLoginViaPlayWay, and 102 with any other code closes; other
                // values leave the page open.
                mJsManager.notifyPayResult(event.payMode, event.code, event.message, event.payExtra)
                //关闭web页面
                if (pageDown == 101) {
                    finish()
                } else if (pageDown == 102) {
                    if (event.code == 0) {
                        mTryPlayWay = true
                        EventBus.getDefault().post(EventLoginViaPlayWay(mTryPlayWay))
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * 关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFinishEvent(event: EventFinishWeb) {
        // A finish request closes the page only after a trial was granted or mPaySuccess is set;
        // otherwise it is ignored.
        if (mTryPlayWay || mPaySuccess) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        mJsManager.show()
    }

    //自定义chromeClient
    private inner class CustomWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // The intent title wins when non-empty; otherwise the page title is used only if it
            // has at most 10 characters. With no intent title, "Home" is shown, but a 12-character
            // title leaves the text empty.
            mBinding.titleText.text = if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title) && title.length <= 10) title
            else if (!TextUtils.isEmpty(mTitle)) mTitle else ""
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            setLoadingProgress(newProgress.toFloat())
            // Reveals the page at 15% instead of waiting for completion, unless the start page
            // already failed.
            if (newProgress >= 15 && !mLoadError) {
                showSuccess()
            }
        }
    }

    //自定义客户端
    private inner class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning true cancels the navigation when offline and shows the error panel; false
            // lets the WebView load it normally.
            if (!NetworkUtils.isNetworkAvailable) {
                showError(TYPE_NO_NETWORK)
                return true
            }
            return false
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Each new load clears the error flag, so a retry can leave the error panel once
            // progress arrives.
            mLoadError = false
            setLoadingProgress(2F)
            setLoadProgressBarVisible(true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // Skips UI updates once the activity is finishing.
            if (this@WebViewActivity.isFinishing) {
                return
            }
            setLoadingProgress(100F)
            setLoadProgressBarVisible(false)
            if (!mLoadError) {
                showSuccess()
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Every certificate error cancels the request, so such pages don't load.
            handler.cancel()
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            try {
                // Only a failure of the start URL switches to the error panel; errors for other
                // URLs leave the page visible. The flag then blocks showSuccess in both clients
                // until the next onPageStarted.
                if (failingUrl == mUrl) {
                    mLoadError = true
                    showError(TYPE_REQ_ERROR)
                    setLoadProgressBarVisible(false)
                }
            } catch (e: Exception) {
            }
        }
    }

    companion object {

        private const val TITLE_BAR_STYLE_KEY = "titleBarStyle"

        const val STYLE_LIGHT = 1

        const val STYLE_DARK = 0

        private const val TITLE_KEY = "title"

        private const val URL_KEY = "url"

        private const val EXTRA_DATA_KEY = "extraData"

        /**
         * A null context makes this a no-op; NEW_TASK lets contexts that aren't activities start
         * the page.
         */
        fun startActivity(context: Context?, url: String?, title: String? = "", titleBarStyle: Int = STYLE_DARK, extraData: Parcelable? = null) {
            context ?: return
            val intent = Intent(context, WebViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(TITLE_BAR_STYLE_KEY, titleBarStyle)
            intent.putExtra(EXTRA_DATA_KEY, extraData)
            context.startActivity(intent)
        }
    }

    /**
     * Error panel types passed to showError and refreshErrorView.
     */
    private val TYPE_NO_NETWORK = 1
    private val TYPE_REQ_ERROR = 2
}
