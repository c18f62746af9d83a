/*
 * Extends the shared dialog settings with a second title, button text, a cancel flag, background
 * and icon drawables and a dialog reference.
 */
package app.permission.dialog.model;

import android.graphics.drawable.Drawable;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

public class DialogInfo extends BaseDialogParams {
    public String title2;
    public String buttonText;
    public boolean cancelable;
    public AbstractPmsDialog dialog;
    public Drawable backgroundDrawable;
    public Drawable icon;  // 图标Drawable
}
