package com.galmenex.ui.activity

import android.os.Bundle
import com.galmenex.R

/** The main screen, where the wooden fish is knocked. */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
