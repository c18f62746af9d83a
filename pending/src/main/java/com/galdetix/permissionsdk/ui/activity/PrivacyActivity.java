/*
 * Shows a privacy consent screen built from a PrivacyConfig passed in the EXTRA_PRIVACY extra, and
 * reports the user's choice back through setResult. onCreate inflates the layout, bindViews looks
 * up every view, and then bindData fills them, so bindData depends on bindViews having run first.
 * A missing config ends with RESULT_INVALID, and any exception while binding ends with
 * RESULT_ERROR. setAgreementText puts the privacy and agreement link texts into the content text
 * and makes them clickable through PrivacyClickSpan. Permission rows write checkbox changes back
 * into the config's items, and an agree result returns that edited config.
 */
package com.galdetix.permissionsdk.ui.activity;

import app.permission.sdk.model.PrivacyConfig;
import app.permission.sdk.model.PrivacyPermissionItem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.listener.OnLimitClickListener;
import com.galdetix.permissionsdk.listener.ThrottledClickListener;
import com.galdetix.permissionsdk.ui.dialog.PrivacyClickSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私弹窗 Activity
 */
public class PrivacyActivity extends AppCompatActivity implements OnLimitClickListener {

    /**
     * Outcome codes carried in EXTRA_RESULT; the activity result code itself is always RESULT_OK.
     */
    public static final int RESULT_INVALID = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_AGREE = 2;
    public static final int RESULT_ERROR = 3;

    public static final String EXTRA_PRIVACY = "extra_name_privacy";
    public static final String EXTRA_RESULT = "extra_name_result";

    private ImageView logoIcon;
    private RelativeLayout titleLayout;
    private TextView smallTitle;
    private TextView title;
    private TextView content;
    private LinearLayout permissionContainer;
    private TextView negativeButton;
    private TextView positiveButton;

    private PrivacyConfig config;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Zero animations make the screen appear without a transition; finish does the same for
        // the exit.
        overridePendingTransition(0, 0);
        bindViews();
        bindData();
    }

    private void bindViews() {
        logoIcon = findViewById(R.id.iv_logo_icon);
        titleLayout = findViewById(R.id.rl_title);
        smallTitle = findViewById(R.id.tv_small_title);
        title = findViewById(R.id.tv_title);
        content = findViewById(R.id.tv_content);
        permissionContainer = findViewById(R.id.ll_permission_container);
        negativeButton = findViewById(R.id.tv_negative);
        positiveButton = findViewById(R.id.tv_positive);
    }

    private void bindData() {
        Intent intent = getIntent();
        // The extra is checked before it is read, so config stays null on this path and
        // finishWithResult attaches nothing.
        if (intent == null || intent.getParcelableExtra(EXTRA_PRIVACY) == null) {
            finishWithResult(RESULT_INVALID);
            return;
        }

        try {
            // Everything from here to the end of binding sits in one try, so a failure at any step
            // drops the whole screen with RESULT_ERROR.
            config = intent.getParcelableExtra(EXTRA_PRIVACY);
            // titleBar
            if (config.showTitle) {
                // Views are only ever made visible here, so a view whose option is unset keeps the
                // visibility it has in the layout.
                titleLayout.setVisibility(View.VISIBLE);
            }
            // icon
            if (config.logoRes != 0) {
                logoIcon.setVisibility(View.VISIBLE);
                logoIcon.setImageResource(config.logoRes);
            }
            // smallTitle
            if (!TextUtils.isEmpty(config.smallTitle)) {
                smallTitle.setVisibility(View.VISIBLE);
                smallTitle.setText(config.smallTitle);
            }
            // title
            if (!TextUtils.isEmpty(config.title)) {
                title.setVisibility(View.VISIBLE);
                title.setText(config.title);
            }
            // content
            boolean checkConfig = TextUtils.isEmpty(config.content)
                    || TextUtils.isEmpty(config.placeholder)
                    || config.clickSpans == null;
            setAgreementText(config, checkConfig);
            // permission list
            if (config.permissions != null && config.permissions.size() > 0) {
                permissionContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < config.permissions.size(); i++) {
                    // Each permission gets its own inflated row, and the row, checkbox and info
                    // captured below belong to that iteration only.
                    View item =  LayoutInflater.from(this).inflate(R.layout.item_privacy_permission, null);
                    final PrivacyPermissionItem info = config.permissions.get(i);
                    ImageView icon = item.findViewById(R.id.iv_icon);
                    TextView name = item.findViewById(R.id.tv_name);
                    TextView brief = item.findViewById(R.id.tv_brief);
                    final CheckBox checkBox = item.findViewById(R.id.cb_pm);
                    // When permissionCheckable is false, both the checkbox and the whole row are
                    // disabled, so the initial checked states cannot be changed.
                    checkBox.setEnabled(config.permissionCheckable);
                    if (info.iconRes != 0) {
                        icon.setImageResource(info.iconRes);
                    }
                    if (!TextUtils.isEmpty(info.name)) {
                        name.setText(info.name);
                    }
                    if (!TextUtils.isEmpty(info.brief)) {
                        brief.setText(info.brief);
                    }
                    if (config.checkBoxBackground != 0) {
                        checkBox.setBackgroundResource(config.checkBoxBackground);
                    }

                    item.setEnabled(config.permissionCheckable);
                    item.setOnClickListener(new ThrottledClickListener(new OnLimitClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggling the checkbox from a row click also fires the checked-change
                            // listener below, so row clicks and direct checkbox clicks update info
                            // in the same way.
                            checkBox.setChecked(!checkBox.isChecked());
                        }
                    }));

                    // The initial state is set before the listener is attached, so only user
                    // changes reach info.checked.
                    checkBox.setChecked(info.checked);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // info is the object held in config.permissions, so this write is what
                            // an agree result returns in EXTRA_PRIVACY.
                            info.checked = isChecked;
                        }
                    });
                    permissionContainer.addView(item);
                }
            }
            // 拒绝按钮
            if (config.showNegative) {
                negativeButton.setVisibility(View.VISIBLE);
                // Both buttons route through this activity's onClick, wrapped in
                // ThrottledClickListener, and are told apart by view id.
                negativeButton.setOnClickListener(new ThrottledClickListener(this));
                if (!TextUtils.isEmpty(config.negativeText)) {
                    negativeButton.setText(config.negativeText);
                }
                // Zero means unset for every color and resource option, so a fully transparent
                // color value of 0 cannot be chosen.
                if (config.negativeTextColor != 0) {
                    negativeButton.setTextColor(config.negativeTextColor);
                }
                if (config.negativeBackgroundColor != 0) {
                    negativeButton.setBackgroundColor(config.negativeBackgroundColor);
                }
                if (config.negativeBackground != 0) {
                    // The resource is applied after the color, so when both are set the background
                    // resource replaces the color.
                    negativeButton.setBackgroundResource(config.negativeBackground);
                }
            }
            // 确定按钮
            positiveButton.setOnClickListener(new ThrottledClickListener(this));
            if (!TextUtils.isEmpty(config.positiveText)) {
                positiveButton.setText(config.positiveText);
            }
            if (config.positiveTextColor != 0) {
                positiveButton.setTextColor(config.positiveTextColor);
            }
            if (config.positiveBackgroundColor != 0) {
                positiveButton.setBackgroundColor(config.positiveBackgroundColor);
            }
            if (config.positiveBackground != 0) {
                positiveButton.setBackgroundResource(config.positiveBackground);
            }
        } catch (Exception e) {
            // A config may already be stored here, but it is not returned because only
            // RESULT_AGREE attaches it.
            finishWithResult(RESULT_ERROR);
        }
    }

    /**
     * For each clickSpans entry, the first remaining placeholder is replaced with privacyText if
     * the entry is "privacy" and with agreementText for any other value. The start of that link
     * text is then recorded in clickSpanIndexList at the same position as the entry. Example:
     * content "Read # and # and #", placeholder "#", spans [privacy, agreement, privacy],
     * privacyText "P", agreementText "A" gives "Read P and A and P" and indexes 5, 11, 17.
     */
    private void setAgreementText(PrivacyConfig privacy, boolean defaultContent) {
        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        String originText;
        String placeholder;
        final List<String> clickSpans;
        String privacyText;
        String agreementText;
        if (defaultContent) {
            // default text
            originText = getString(R.string.pms_privacy_agreement_content);
            placeholder = getString(R.string.default_place_holder);
            // Used when the custom content is incomplete; each entry consumes one placeholder in
            // the default string, in order.
            clickSpans = new ArrayList<String>(){{
                add("privacy");
                add("agreement");
                add("privacy");
            }};
        } else {
            originText = privacy.content;
            placeholder = privacy.placeholder;
            clickSpans = privacy.clickSpans;
        }
        if (TextUtils.isEmpty(privacy.privacyText)) {
            privacyText = getString(R.string.default_privacy);
        } else {
            privacyText = privacy.privacyText;
        }
        if (TextUtils.isEmpty(privacy.agreementText)) {
            agreementText = getString(R.string.default_agreement);
        } else {
            agreementText = privacy.agreementText;
        }
        int linkColor = privacy.linkColor;
        // A zero linkColor falls back to the default link color resource.
        if (linkColor == 0) {
            linkColor = getResources().getColor(R.color.default_privacy_agreement_color);
        }
        List<Integer> clickSpanIndexList = new ArrayList<>();
        for (int i = 0; i < clickSpans.size(); i++) {
            String currentClickSpan = clickSpans.get(i);
            String clickSpanText = "privacy".equals(currentClickSpan)
                    ? privacyText : agreementText;
            // Only the first remaining placeholder is replaced for each entry; if none is left,
            // the text is unchanged, but the link text may still be found below if it already
            // appears in the content.
            int clickSpanIndex = originText.indexOf(placeholder);
            if (clickSpanIndex != -1) {
                originText = originText.substring(0, clickSpanIndex) + clickSpanText
                        + originText.substring(clickSpanIndex + placeholder.length());
            }
            clickSpanIndex = originText.indexOf(clickSpanText);
            // Two entries with the same link text would otherwise share one index. In the example
            // above, the third entry first finds "P" at 5, which is already taken, so the search
            // goes on from 6 and finds 17.
            if (!clickSpanIndexList.contains(clickSpanIndex)) {
                clickSpanIndexList.add(clickSpanIndex);
            } else {
                while (clickSpanIndex != -1 && clickSpanIndexList.contains(clickSpanIndex)) {
                    clickSpanIndex = originText.indexOf(clickSpanText,
                            clickSpanIndex + clickSpanText.length());
                }
                // If no later unused occurrence exists, -1 is stored, so the list stays aligned
                // with clickSpans and that entry gets no span.
                clickSpanIndexList.add(clickSpanIndex);
            }
        }
        // 为隐私政策和用户协议文字设置点击区域
        ssb.append(originText);
        for (int i = 0; i < clickSpans.size(); ++i) {
            String currentClickSpan = clickSpans.get(i);
            int clickSpanIndex = clickSpanIndexList.get(i);
            if (clickSpanIndex != -1) {
                if ("privacy".equals(currentClickSpan)) {
                    // The span length comes from the link text, not the placeholder, because the
                    // placeholders have already been replaced in originText.
                    ssb.setSpan(new PrivacyClickSpan(PrivacyClickSpan.TYPE_PRIVACY, linkColor, privacy.privacyCallback, this),
                            clickSpanIndex,
                            clickSpanIndex + privacyText.length(),
                            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    ssb.setSpan(new PrivacyClickSpan(PrivacyClickSpan.TYPE_AGREEMENT, linkColor, privacy.privacyCallback, this),
                            clickSpanIndex,
                            clickSpanIndex + agreementText.length(),
                            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // A transparent highlight hides the tap highlight on the links, and LinkMovementMethod is
        // what lets a TextView pass clicks to ClickableSpans.
        content.setHighlightColor(Color.TRANSPARENT);
        content.setText(ssb);
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {}

    @Override
    public void finish() {
        super.finish();
        // This is called after super.finish so that the zero transition applies to the closing
        // animation.
        overridePendingTransition(0, 0);
    }

    /**
     * The outcome is read from EXTRA_RESULT, and the possibly edited config is included only when
     * the user agreed and binding had stored one.
     */
    private void finishWithResult(int result) {
        Intent intent = new Intent();
        if (result == RESULT_AGREE && config != null) {
            intent.putExtra(EXTRA_PRIVACY, config);
        }
        intent.putExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_negative) {
            finishWithResult(RESULT_CANCEL);
        } else if (id == R.id.tv_positive) {
            finishWithResult(RESULT_AGREE);
        }
    }

}
