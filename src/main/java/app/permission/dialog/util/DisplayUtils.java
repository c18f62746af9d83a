/*
 * Converts between dp and px using the screen density, builds a rounded button background that
 * darkens while pressed, and sets view backgrounds from resource IDs without letting failures
 * escape. createButtonBackground relies on dpToPx for its default corner radius and its border
 * width; the other methods stand alone and keep no state.
 */
package app.permission.dialog.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 显示相关工具类
 */
public class DisplayUtils {

    /**
     * 将dp转换为px
     *
     * @param context 上下文
     * @param dp dp值
     * @return px值
     */
    public static int dpToPx(@NonNull Context context, float dp) {
        // A null context yields 0 instead of throwing, so callers get a zero size rather than a
        // crash.
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: 18dp
        // at density 2.75 is 49.5, plus 0.5 gives 50. Negative results are truncated toward zero
        // instead.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 将px转换为dp
     *
     * @param context 上下文
     * @param px px值
     * @return dp值
     */
    public static int pxToDp(@NonNull Context context, float px) {
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 50px at density 3 is 16.67, plus 0.5 gives 17.
        return (int) (px / density + 0.5f);
    }

    /**
     * 创建按钮背景Drawable，支持正常和按压状态
     *
     * @param context 上下文
     * @param normalColor 正常状态背景色
     * @param cornerRadiusDp 圆角半径，大于0时直接作为像素值使用，小于等于0表示使用默认值18dp
     * @param withBorder 是否需要边框
     * @return 创建的按钮背景Drawable
     */
    public static Drawable createButtonBackground(Context context, int normalColor,
                                                  int cornerRadiusDp, boolean withBorder) {
        if (context == null) {
            return null;
        }
        
        // A positive argument is used unchanged as pixels, so 12 gives a 12px radius, not 12dp.
        // Only zero or a negative value falls back to 18dp converted with the device density.
        int radius = cornerRadiusDp <= 0 ? dpToPx(context, 18) : cornerRadiusDp;
        int borderWidth = dpToPx(context, 1);
        
        // 正常状态背景
        GradientDrawable normalBg = new GradientDrawable();
        normalBg.setCornerRadius(radius);
        normalBg.setColor(normalColor);
        if (withBorder) {
            normalBg.setStroke(borderWidth, Color.parseColor("#FFD9D9D9"));
        }
        
        // 按压状态背景，叠加在正常背景之上的半透明蒙层
        int pressedColor = Color.parseColor("#1A000000"); // 10% 黑色
        // This layer is drawn over normalBg while pressed, so the base color shows through
        // darkened rather than replaced.
        GradientDrawable pressedBg = new GradientDrawable();
        pressedBg.setCornerRadius(radius);
        pressedBg.setColor(pressedColor);
        if (withBorder) {
            pressedBg.setStroke(borderWidth, pressedColor);
        }
        
        // 创建状态列表
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{normalBg, pressedBg});
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable picks the first entry whose states match, and the empty state set
        // matches everything. It must therefore stay after the pressed entry, or the pressed look
        // would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        stateListDrawable.addState(new int[]{}, normalBg);
        
        return stateListDrawable;
    }
    
    /**
     * 为ImageView设置背景，如果设置失败则忽略
     *
     * @param imageView ImageView
     * @param backgroundResId 背景资源ID
     */
    public static void setImageViewBackground(ImageView imageView, int backgroundResId) {
        // Resource ID 0 is treated as no background and skipped.
        if (imageView == null || backgroundResId == 0) {
            return;
        }
        
        // Failures such as a missing resource are printed and swallowed, so the caller carries on
        // with the view unchanged.
        try {
            imageView.setBackgroundResource(backgroundResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 为TextView设置背景，如果设置失败则忽略
     *
     * @param textView TextView
     * @param backgroundResId 背景资源ID
     */
    public static void setTextViewBackground(TextView textView, int backgroundResId) {
        if (textView == null || backgroundResId == 0) {
            return;
        }
        
        try {
            textView.setBackgroundResource(backgroundResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
