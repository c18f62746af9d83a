/*
 * Forces the animator duration scale back to normal by reading and writing ValueAnimator's private
 * static sDurationScale field through reflection; failures are only printed.
 */
package com.galmenex.utils;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public class AnimatorUtils {


    private static String TAG = "ValueAnimatorUtil";

    private static float getDurationScale() {
        // Stays -1 when reflection fails, which resetDurationScaleIfChanged treats as changed, so
        // it attempts the reset anyway.
        float result = - 1;
        try {
            Field field = getDurationScaleField();
            result = field.getFloat(null);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        return result;
    }

    @NonNull
    private static Field getDurationScaleField() throws NoSuchFieldException {
        Field sDurationScaleField = ValueAnimator.class.getDeclaredField("sDurationScale");
        sDurationScaleField.setAccessible(true);
        return sDurationScaleField;
    }

    public static void resetDurationScale() {
        try {
            Field field = getDurationScaleField();
            // The field is static, so the target object is null.
            field.setFloat(null, 1.0f);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public static void resetDurationScaleIfChanged() {
        // 获取倍数
        float duration = getDurationScale();
        if (duration != 1.0f) { // 正常为 1
            resetDurationScale();
        }
    }
}
