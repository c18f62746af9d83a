/*
 * Builds the app's theme catalogs and hands out filtered and ordered views of them. There are two
 * parallel lists of 36 entries each, indexed 0 to 35. Both lists are filtered through the shared
 * hiddenIds list at call time. getSortedThemes also writes flags onto the shared icon entries,
 * depending on the selected background, the user level and the trial window, before ordering them.
 * The returned lists are fresh, but the TextStyle objects in them are the catalog's own instances,
 * so changes to them are seen by every later reader.
 */
@file:JvmName("ThemeCatalog")

package com.galmenex.utils

import com.galmenex.R
import com.galmenex.style.TextStyle
import com.galmenex.prefs.BackgroundPreferences
import com.galmenex.prefs.AppSettings
import com.galmenex.prefs.UserPrefs

/**
 * Icon catalog with indices 0 to 35; each index and name pairs with the entry of the same index in
 * themeBackgrounds. The index is what hiddenIds and the selected background id are compared
 * against. Entries 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 26, 28, 30, 31, 33 and 35 carry true in
 * the fourth argument, the same indices flagged enabled in themeBackgrounds.
 */
val iconThemes = arrayListOf(
    TextStyle(0, "简素木鱼", R.drawable.icon_settings_default_bg, false, false),
    TextStyle(1, "涅槃之光", R.drawable.icon_settings_bg_thumb_0, false, false),
    TextStyle(2, "释迦摩尼", R.drawable.icon_settings_bg_thumb_1, false, false),
    TextStyle(3, "伽蓝神", R.drawable.icon_settings_bg_thumb_2, false, false),
    TextStyle(4, "观音菩萨", R.drawable.icon_settings_bg_thumb_3, false, false),
    TextStyle(5, "星光禅修", R.drawable.icon_settings_bg_thumb_4, true, false),
    TextStyle(6, "慈悲普渡", R.drawable.icon_settings_bg_thumb_5, false, false),
    TextStyle(7, "莲花明光", R.drawable.icon_settings_bg_thumb_6, true, false),
    TextStyle(8, "泰然自若", R.drawable.icon_settings_bg_thumb_7, false, false),
    TextStyle(9, "闲适禅意", R.drawable.icon_settings_bg_thumb_8, true, false),
    TextStyle(10, "宝莲祈愿", R.drawable.icon_settings_bg_thumb_9, false, false),
    TextStyle(11, "禅心合一", R.drawable.icon_settings_bg_thumb_10, true, false),
    TextStyle(12, "诸事顺利", R.drawable.icon_settings_bg_thumb_11, false, false),
    TextStyle(13, "曼陀罗", R.drawable.icon_settings_bg_thumb_12, true, false),
    TextStyle(14, "悠然禅趣", R.drawable.icon_settings_bg_thumb_13, false, false),
    TextStyle(15, "日进斗金", R.drawable.icon_settings_bg_thumb_14, true, false),
    TextStyle(16, "聚财招福", R.drawable.icon_settings_bg_thumb_15, false, false),
    TextStyle(17, "诸邪退散", R.drawable.icon_settings_bg_thumb_16, true, false),
    TextStyle(18, "天地人和", R.drawable.icon_settings_bg_thumb_17, false, false),
    TextStyle(19, "祈福如愿", R.drawable.icon_settings_bg_thumb_18, true, false),
    TextStyle(20, "无所畏惧", R.drawable.icon_settings_bg_thumb_19, false, false),
    TextStyle(21, "心静修道", R.drawable.icon_settings_bg_thumb_20, true, false),
    TextStyle(22, "健康符", R.drawable.icon_settings_bg_thumb_21, false, false),
    TextStyle(23, "好事发生", R.drawable.icon_settings_bg_thumb_22, true, false),
    TextStyle(24, "瘦成闪电", R.drawable.icon_settings_bg_thumb_23, false, false),
    TextStyle(25, "提升自我", R.drawable.icon_settings_bg_thumb_24, false, false),
    TextStyle(26, "心想事成", R.drawable.icon_settings_bg_thumb_25, true, false),
    TextStyle(27, "禅悟自在", R.drawable.icon_settings_bg_thumb_26, false, false),
    TextStyle(28, "一禅好运", R.drawable.icon_settings_bg_thumb_27, true, false),
    TextStyle(29, "没有烦恼", R.drawable.icon_settings_bg_thumb_28, false, false),
    TextStyle(30, "预见发财", R.drawable.icon_settings_bg_thumb_29, true, false),
    TextStyle(31, "不差钱", R.drawable.icon_settings_bg_thumb_30, true, false),
    TextStyle(32, "祈福安康", R.drawable.icon_settings_bg_thumb_31, false, false),
    TextStyle(33, "梵天祈愿", R.drawable.icon_settings_bg_thumb_32, true, false),
    TextStyle(34, "八卦文化", R.drawable.icon_settings_bg_thumb_33, false, false),
    TextStyle(35, "六道金刚", R.drawable.icon_settings_bg_thumb_34, true, false)
)

/**
 * Full-size backgrounds keyed by the same indices as iconThemes. This list is private and reached
 * only through getFilteredBackgrounds, so callers never get this list object itself.
 */
private val themeBackgrounds = arrayListOf(
    TextStyle(0, "简素木鱼", R.drawable.bg_main, offset = 4),
    TextStyle(1, "涅槃之光", R.drawable.niepanzhiguang, offset = 2, size = 1),
    TextStyle(2, "释迦摩尼", R.drawable.shijiamoni, offset = 1, size = 1),
    TextStyle(3, "伽蓝神", R.drawable.qielanshen, offset = 1, size = 1),
    TextStyle(4, "观音菩萨", R.drawable.guanyinpusa, offset = 1, size = 1),
    TextStyle(5, "星光禅修", R.drawable.xingguangchanxiu, offset = 2, size = 1, enabled = true),
    TextStyle(6, "慈悲普渡", R.drawable.cibeipudu, offset = 3, size = 4),
    TextStyle(7, "莲花明光", R.drawable.lianhuamingguang, offset = 3, size = 4, enabled = true),
    TextStyle(8, "泰然自若", R.drawable.tairanziruo, offset = 2),
    TextStyle(9, "闲适禅意", R.drawable.xianshichanyi, offset = 2, size = 3, enabled = true),
    TextStyle(10, "宝莲祈愿", R.drawable.baolianqiyuan, offset = 2, size = 2),
    TextStyle(11, "禅心合一", R.drawable.chanxinheyi, offset = 2, size = 1, enabled = true),
    TextStyle(12, "诸事顺利", R.drawable.zhushishunli, offset = 3, size = 4),
    TextStyle(13, "曼陀罗", R.drawable.mantuoluo, offset = 2, enabled = true),
    TextStyle(14, "悠然禅趣", R.drawable.youranchanqu, offset = 2, size = 3),
    TextStyle(15, "日进斗金", R.drawable.rijindoujin, offset = 3, size = 2, enabled = true),
    TextStyle(16, "聚财招福", R.drawable.jucaizhaofu, offset = 2, size = 2),
    TextStyle(17, "诸邪退散", R.drawable.zhuxietuisan, offset = 2, size = 3, enabled = true),
    TextStyle(18, "天地人和", R.drawable.tiandirenhe, offset = 2),
    TextStyle(19, "祈福如愿", R.drawable.qifuruyuan, offset = 2, enabled = true),
    TextStyle(20, "无所畏惧", R.drawable.wusuoweiju, offset = 2, size = 4),
    TextStyle(21, "心静修道", R.drawable.xinjingxiudao, offset = 2, enabled = true),
    TextStyle(22, "健康符", R.drawable.jiankangfu, offset = 2, size = 4),
    TextStyle(23, "好事发生", R.drawable.haoshifasheng, offset = 2, size = 3, enabled = true),
    TextStyle(24, "瘦成闪电", R.drawable.shouchengshandian, offset = 2, size = 4),
    TextStyle(25, "提升自我", R.drawable.tishengziwo, offset = 2, size = 4),
    TextStyle(26, "心想事成", R.drawable.xinxiangshicheng, offset = 3, size = 4, enabled = true),
    TextStyle(27, "禅悟自在", R.drawable.chanwuzizai, offset = 2),
    TextStyle(28, "一禅好运", R.drawable.yichanhaoyun, offset = 2, size = 3, enabled = true),
    TextStyle(29, "没有烦恼", R.drawable.meiyoufannao, offset = 2, size = 4),
    TextStyle(30, "预见发财", R.drawable.yujianfacai, offset = 2, size = 2, enabled = true),
    TextStyle(31, "不差钱", R.drawable.buchaqian, offset = 3, size = 2, enabled = true),
    TextStyle(32, "祈福安康", R.drawable.qifuankang, offset = 2),
    TextStyle(33, "梵天祈愿", R.drawable.fantianqiyuan, offset = 2, enabled = true),
    TextStyle(34, "八卦文化", R.drawable.baguawenhua, offset = 2),
    TextStyle(35, "六道金刚", R.drawable.liudaojingang, offset = 2, enabled = true)
)

// Ids left out of both catalogs
val hiddenIds: MutableList<Int> = ArrayList()

/**
 * Starts empty; nothing shown here reads or writes it.
 */
val pinnedIds: MutableList<Int> = ArrayList()

/**
 * Insertion-ordered map, empty at start: iteration follows the order in which keys were first put,
 * and putting an existing key again does not move it.
 */
val progressMap: MutableMap<Int, Int> = LinkedHashMap()

/**
 * Same shape as progressMap: an insertion-ordered Int-to-Int map, empty at start.
 */
val countMap: MutableMap<Int, Int> = LinkedHashMap()

/**
 * Returns a new list in catalog order, leaving the source list untouched. With hiddenIds empty,
 * every entry passes; each entry costs a linear scan of hiddenIds.
 */
private fun excludeHidden(list: ArrayList<TextStyle>): List<TextStyle> = list.filter { it.index !in hiddenIds }

/**
 * Copies into a new ArrayList so callers may add or remove items without touching the private
 * catalog, though the entries themselves are shared.
 */
fun getFilteredBackgrounds(): List<TextStyle> {
    val result = ArrayList<TextStyle>()
    result.addAll(excludeHidden(themeBackgrounds))
    return result
}

fun getSortedThemes(): List<TextStyle> {
    // Any level above 0 counts as VIP; 0 or a negative level does not.
    val isVip = UserPrefs.getLevel() > 0
    val unlocked = ArrayList<TextStyle>()
    val locked = ArrayList<TextStyle>()
    // May be null, in which case no entry is marked visible below.
    val current = AppSettings.getSelectedFishBgId()
    val all = excludeHidden(iconThemes)
    // Read once, so every trial check in this pass uses the same moment.
    val now = System.currentTimeMillis()

    all.forEach { bg ->
        bg.visible = current != null && current == bg.index
        if (bg.enabled) {
            // Example: for a non-VIP user with no active trial for entry 5, the flag stays true
            // and the entry is locked. For a VIP user, it becomes false. The write lands on the
            // shared catalog object and only flagged entries are re-checked, so once cleared the
            // flag stays false on later calls.
            bg.enabled = !isVip && !BackgroundPreferences.isWithinTrial(bg.index, now)
        }
        if (bg.enabled) {
            locked.add(bg) // Move locked backgrounds to the end
        } else {
            unlocked.add(bg)
        }
    }

    // Unlocked entries come first, then locked ones, each group keeping catalog order.
    val result = ArrayList<TextStyle>()
    result.addAll(unlocked)
    result.addAll(locked)
    return result
}
