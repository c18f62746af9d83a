package app.permission.dialog.model;

/**
 * The library's privacy dialog: its texts (agreementParams), the warning shown on refusal
 * (warningParams), and when it shows (forcePrivacy, showAlways).
 */
public class PrivacyInfo {
    public boolean forcePrivacy;
    public boolean showAlways;
    public AgreementParams agreementParams;
    public AgreementParams warningParams;
}
