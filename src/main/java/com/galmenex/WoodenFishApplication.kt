/*
 * Application that prepares process-wide state in attachBaseContext, then in onCreate marks itself
 * ready, gives WebView a per-process data directory, and runs main-process setup. That setup
 * covers thread priority, statistics flush, activity tracking and the update manager. Third-party
 * SDKs start at launch only when AgreementSettings reports the protocol was agreed.
 */
package com.galmenex

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import app.base.BaseApplication
import app.device.AppInfo
import app.util.ProcessName
import com.rj.xupdate.UpdateManager
import com.galmenex.prefs.AgreementSettings
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.utils.ActivityLifecycleTracker
import com.galmenex.utils.FileUtils
import com.tencent.mmkv.MMKV
import me.weishu.reflection.Reflection

class WoodenFishApplication : BaseApplication() {

    companion object {
        /**
         * Flag shared through isReady and setReady; onCreate sets it to true before any other
         * startup step.
         */
        @JvmStatic
        var initialized: Boolean = false

        @JvmStatic fun isReady(): Boolean = initialized
        @JvmStatic fun setReady(value:Boolean) { initialized = value }
        fun getApplication(): Application = sApplication
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        Reflection.unseal(base)
        sApplication = this
        // Runs in attachBaseContext, so MMKV is ready before onCreate and before any code that
        // reads it later in startup.
        MMKV.initialize(this)
        AppInfo.init("com.galmenex",
            3, "1.2",
            FileUtils.getChannel(), false,
            true, "天天木鱼", 0, Build.VERSION.SDK_INT.toString()
        )
    }

    override fun onCreate() {
        super.onCreate()
        initialized = true
        if (Build.VERSION.SDK_INT >= 28) {
            val processName: String = Application.getProcessName()
            // From Android 9, processes may not share one WebView data directory, so each non-main
            // process gets its process name as a suffix, while the main process, whose name equals
            // the package, keeps the default.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        // Everything below runs only in the process that ProcessName.isCurrentProcessMatch
        // accepts.
        if (ProcessName.isCurrentProcessMatch()) {
            // 主线程优先级
            Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY)
            StatisticsUtil.flush()
            registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
            // 升级相关
            val defaultParam = UpdateManager.getInstance()
                .setDebug(false)
                .setChannel(FileUtils.getChannel())
            defaultParam.init(this)

            // When agreement is missing, the SDKs are not started in this call.
            if(AgreementSettings.hasAgreedProtocol()) {
                SdkInitializer.initSdks()
            }
        }
    }
}
