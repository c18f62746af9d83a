package com.galmenex.ui.activity

import android.content.Context
import android.os.Bundle
import com.galmenex.R
import com.galmenex.utils.ActivityUtils

/** The main screen, where the wooden fish is knocked. */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    companion object {
        fun startActivity(context: Context?) {
            ActivityUtils.startActivitySafely(context, MainActivity::class.java)
        }
    }
}
