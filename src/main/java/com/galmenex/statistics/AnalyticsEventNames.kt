/*
 * Holds the string constants used as analytics event names and values, so every caller shares one
 * spelling for each key. Two of them, the wrong-time pair, are sent by UmengStatistics when queued
 * page start and end calls arrive out of order. The rest are plain identifiers and display labels
 * whose meaning is set by the code that sends them. Each is a const val, so its value is inlined
 * into the code that reads it, and changing one requires recompiling those callers.
 */
package com.galmenex.statistics

object AnalyticsEventNames {

    const val SHARE_CLICK = "shareClick"
    /**
     * Sent as an event when a queued page start still finds an earlier page on the stack after its
     * wait has run out.
     */
    const val PAGE_START_WRONG_TIME = "event_page_start_wrong_time"
    /**
     * Sent as an event when a queued page end cannot find its own page name on top of the stack.
     */
    const val PAGE_END_WRONG_TIME = "event_page_end_wrong_time"

    const val HOME_PAGE_CLICK = "homePageClick"
    const val HOME_PAGE_SHOW = "homePageShow"
    const val FUNCTION_PAGE_CLICK = "functionPageClick"
    const val FUNCTION_PAGE_SHOW = "functionPageShow"
    const val SET_CLICK = "setClick"
    const val RANK_LIST_CLICK = "rankListClick"
    const val MUSIC_LIST_CLICK = "musiclistClick"
    const val GAMEPLAY_PAGE_SHOW = "gameplayPageShow"
    const val GAMEPLAY_PAGE_CLICK = "gameplayPageClick"
    const val MEMBER_GUIDE_CLICK = "memberGuideClick"
    const val MEMBER_GUIDE_SHOW = "memberGuideShow"
    const val GIF_LOG_CLICK = "giflogclick"
    const val GIF_LIST_SHOW = "giflistshow"
    const val TRY_BACK = "tryback"
    const val GIF_LIST_CLICK = "giflistclick"

    const val SET = "set"
    const val CHANGE_VOICE = "changeVoice"
    const val TAB = "tab"
    const val WOODEN_FISH = "woodenFish"
    const val CHANGE_SKIN = "changeSkin"
    const val WAY = "way"
    const val FINISH_BUTTON = "finishButton"
    const val MODE_SWITCH = "modeSwitch"
    const val BACKGROUND_SET = "backgroudset"
    const val IDIOM = "idiom"
    const val SCRIPTURE = "scripture"
    const val FUNCTION_BUTTON = "functionButton"
    const val RESET_BUTTON = "resetButton"
    const val ACCOUNT_SETTING = "accountSetting"
    const val MEMBER = "member"

    const val PLAYER = "player"
    const val PLAY_BUTTON = "playbutton"
    const val LAND = "land"
    const val GAMEPLAY1 = "gameplay1"
    const val GAMEPLAY2 = "gameplay2"
    const val SHARING = "sharing"
    const val RANKING = "ranking"
    const val USER_FEEDBACK = "userFeedback"
    const val ABOUT_US = "aboutus"
    const val RETURN_PLAY_WAY = "returnPlayWay"
    const val MODE_SELECTION = "modeSelection"
    const val VERSION_UPDATE = "versionUpdate"
    const val PLAY_WAY = "playWay"
    const val SETUP_PLAY_WAY = "setupPlayWay"
    const val PLAY = "play"

    const val PLAY_CLICK = "playclick"
    const val GIVE_UP = "giveup"

    const val PLAY_AGAIN = "playagain"

    const val CARD_LIST = "cardlist"
    const val CARD_SHARE = "cardshare"

    const val IMMERSE = "immerse"
    const val SLIDE = "slide"
    const val BACKGROUND = "backgroud"

    const val UNLOCK_IMAGE = "unlockimage"

    const val GIF_LOG_SHOW = "giflogshow"

    const val GIF_SHOW = "gifshow"

    const val WATCH_AD = "watchAD"
    /**
     * Has the same value as MEMBER, so the two constants produce identical strings wherever they
     * are compared or reported.
     */
    const val MEMBER_TAB = "member"

    /**
     * From here on most values are Chinese text rather than ASCII identifiers, and they are stored
     * and sent exactly as written.
     */
    const val NORMAL = "正常"
    const val WECHAT = "微信"
    const val WECHAT_MOMENTS = "朋友圈"
    const val SAVE_IMAGE = "保存图片"
    /**
     * BACKGROUND_LABEL, ANIMATION_LABEL and BLESSING_CARD_LABEL each end in a space, which is part
     * of the value and therefore part of any string built from it.
     */
    const val BACKGROUND_LABEL = "背景 "
    const val HIDE = "隐藏"
    const val ANIMATION_LABEL = "动效 "
    const val BLESSING_CARD_LABEL = "福卡 "
    const val PERSONAL_RANKING = "个人榜"

    const val GAME_PLAY_CLICK = "gamePlayClick"

    const val LOGON = "logon"
    /**
     * Has the same value as GIVE_UP, so either constant yields the identical string.
     */
    const val GIVE_UP_2 = "giveup"

    const val BACK = "back"
    const val GIVE = "give"
    const val PLAYER_BAR_CLICK = "播放器栏点击"
    const val CLEAR_TODAY_MERIT = "清空今日功德"
    const val SHARE = "share"

    const val REGIONAL_RANKING = "地区榜"

    const val AUTO = "自动"
    const val FIXED_COUNT = "定次"
    const val COUNT = "次数"

    const val VIEW_ALL = "viewall"

    const val PLAY_LABEL = "播放"
    const val PAUSE = "暂停"
    const val TIMER = "定时"
    const val TOP_LEFT_FUNCTION_BUTTON = "左上角功能按钮"
    const val MANUAL = "手动"

    const val CLOSE = "close"
}
