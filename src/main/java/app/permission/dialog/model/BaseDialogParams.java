/*
 * Public mutable dialog settings shared by AgreementParams and DialogInfo, which extend it;
 * nothing here checks or defaults them.
 */
package app.permission.dialog.model;

public class BaseDialogParams {
    public String title;
    public String message;

    public int layoutRes;
    public int theme;
    public int textSize;

    public String subtitle;

    public int gravity;

    public int margin;
    public int padding;

    public int buttonStyle;

    public int type;
}
