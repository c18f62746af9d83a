package com.galmenex.ui

import com.galmenex.http.entity.ConfigureEntity
import com.galmenex.http.entity.MainEntity

/** What MainPagePresenter hands back to the main screen. */
interface IMainPageView {
    fun onFetchAnimationEffect()

    fun onFetchedConfigure(configure: ConfigureEntity)

    fun onFetchedMain(entity: MainEntity)
}
