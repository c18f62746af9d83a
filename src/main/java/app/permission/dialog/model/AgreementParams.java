/*
 * Holds options for the privacy agreement dialog; PrivacyTextBuilder reads content, holder, both
 * titles and linkColor, where a linkColor of 0 keeps its default color.
 */
package app.permission.dialog.model;

import app.permission.dialog.bean.OpenLink;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

import java.util.List;

public class AgreementParams extends BaseDialogParams {
    public String content;
    public String holder;
    public String subText;
    public String userAgreementTitle;
    public String privacyTitle;

    public int linkColor; // 链接颜色

    public boolean showCheckbox;

    public boolean checked;

    public AbstractPmsDialog dialog;

    public List<OpenLink> links;
}
