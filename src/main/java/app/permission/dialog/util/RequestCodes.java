/*
 * Two distinct integer request codes, labelled permission and setting.
 */
package app.permission.dialog.util;

public class RequestCodes {
    public static final int PERMISSION = 20000;
    public static final int SETTING = 20002;
}
