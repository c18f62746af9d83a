/*
 * Builds styled privacy text in which the privacy-policy and user-agreement titles become
 * clickable PrivacyLinkSpans, id 0 for privacy and 1 for agreement. buildPrivacyText takes its
 * text from a string resource or from caller-supplied content, puts the titles where the holder
 * appears and then links them. buildPrivacyHint links fixed ranges of a bundled hint string. In
 * both, the click callback is the listener only when it implements InnerPrivacyCallback, otherwise
 * null.
 */
package app.permission.dialog.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import app.permission.dialog.model.AgreementParams;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.ui.dialog.PrivacyLinkSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivacyTextBuilder {

    private static final String PRIVACY_TITLE_DEFAULT = "《隐私政策》";
    private static final String USER_AGREEMENT_TITLE_DEFAULT = "《用户协议》";
    private static final String HOLDER_PLACEHOLDER = "#HOLDER#";

    /**
     * Returns the application label, or null for a null context, an empty package name, or any
     * exception during the lookup.
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager;
        ApplicationInfo applicationInfo;
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        String appName = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 隐私政策文案
     */
    public static SpannableStringBuilder buildPrivacyText(Context context,
                                                          int defaultRes,
                                                          AgreementParams privacyParams,
                                                          OnConfirmClickListener listener) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        if (context == null) {
            return result;
        }
        InnerPrivacyCallback callback = (listener instanceof InnerPrivacyCallback) ? (InnerPrivacyCallback) listener : null;
        try {
            String defaultContent = null;
            String appName = getAppName(context);
            if (defaultRes != 0) {
                // The resource string is formatted with the app name passed three times, so it may
                // use up to three format arguments.
                defaultContent = context.getString(defaultRes, appName, appName, appName);
            }

            String privacyTitle = PRIVACY_TITLE_DEFAULT;
            String userAgreementTitle = USER_AGREEMENT_TITLE_DEFAULT;
            String holder = HOLDER_PLACEHOLDER;
            int linkColorHex = Color.parseColor("#3097FD");
            if (privacyParams != null) {
                // Caller content replaces the resource text only when a holder is also given, so
                // content with an empty holder is ignored.
                if (!TextUtils.isEmpty(privacyParams.content) && !TextUtils.isEmpty(privacyParams.holder)) {
                    defaultContent = privacyParams.content;
                    holder = privacyParams.holder;
                }

                // A linkColor of 0 means unset, so pure transparent black can never be chosen and
                // falls back to the default blue.
                linkColorHex = privacyParams.linkColor != 0 ? privacyParams.linkColor : linkColorHex;

                if (!TextUtils.isEmpty(privacyParams.privacyTitle)) {
                    privacyTitle = privacyParams.privacyTitle;
                }

                if (!TextUtils.isEmpty(privacyParams.userAgreementTitle)) {
                    userAgreementTitle = privacyParams.userAgreementTitle;
                }
            }

            // Returns an empty builder when there is no resource and no usable caller content.
            if (TextUtils.isEmpty(defaultContent)) {
                return result;
            }

            int privacySPos;
            int agreementSPos;

            // holder and the titles are quoted, so replaceFirst takes them literally, as indexOf
            // does. The first holder becomes the privacy title and the second the agreement title.
            // "Read #HOLDER# and #HOLDER#" gets both links.
            if (defaultContent.indexOf(holder) != -1) {
                defaultContent = defaultContent.replaceFirst(Pattern.quote(holder), Matcher.quoteReplacement(privacyTitle));
            }
            // indexOf finds the title even when the text already contains it literally with no
            // holder, so resource text that spells out the titles still gets linked.
            privacySPos = defaultContent.indexOf(privacyTitle);
            if (defaultContent.indexOf(holder) != -1) {
                defaultContent = defaultContent.replaceFirst(Pattern.quote(holder), Matcher.quoteReplacement(userAgreementTitle));
            }
            // Example: "Read #H# and #H#" with holder "#H#" and the six-character default titles
            // gives privacy at 5 to 11 and agreement at 16 to 22.
            agreementSPos = defaultContent.indexOf(userAgreementTitle);
            result.append(defaultContent);
            if (privacySPos != -1) {
                // Spans are set only after the text is appended. On an exception, the caught
                // builder is returned as it stands, possibly empty or without spans.
                PrivacyLinkSpan privacyTextSpan = new PrivacyLinkSpan(0, linkColorHex, callback);
                result.setSpan(privacyTextSpan, privacySPos, privacySPos + privacyTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (agreementSPos != -1) {
                PrivacyLinkSpan agreementTextSpan = new PrivacyLinkSpan(1, linkColorHex, callback);
                result.setSpan(agreementTextSpan, agreementSPos, agreementSPos + userAgreementTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // 捕获可能的异常，如资源未找到等
            e.printStackTrace();
        }
        return result;
    }

    public static SpannableStringBuilder buildPrivacyHint(Context context, AgreementParams privacyParams, OnConfirmClickListener listener) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        if (context == null) {
            // Unlike buildPrivacyText, a null context yields null rather than an empty builder.
            return null;
        }
        InnerPrivacyCallback callback = (listener instanceof InnerPrivacyCallback) ? (InnerPrivacyCallback) listener : null;
        String content = context.getString(R.string.pms_privacy_check_hint);
        result.append(content);
        int color = Color.parseColor("#3968fe");
        // The ranges 7 to 13 and 14 to 20 are fixed. The hint resource must be at least 20
        // characters long, because setSpan throws for ranges past the end and nothing here catches
        // it.
        result.setSpan(new PrivacyLinkSpan(0, color, callback), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new PrivacyLinkSpan(1, color, callback), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
