package app.permission.dialog.model;

/**
 * One group of permissions to request, with the dialogs that explain it: the hint shown while
 * the system asks (dialogInfo, when showHint) and the "go to settings" dialog
 * (settingDialogInfo, when allowSettingDialog and the group is permanently denied).
 */
public class PermissionRequest {
    public String permission;
    public String[] permissions;
    public boolean forceSettings;
    public boolean permanentlyDenied;
    public boolean allowSettingDialog;
    public boolean showHint;
    public String logExtra;
    public String source;
    public DialogInfo dialogInfo;
    public DialogInfo settingDialogInfo;

    /** The group's permissions, or the single permission when no group is set. */
    public String[] getPermissions() {
        if (permissions != null && permissions.length > 0) {
            return permissions;
        }
        return permission == null ? null : new String[]{permission};
    }
}
