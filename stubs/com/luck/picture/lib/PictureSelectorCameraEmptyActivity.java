/*
 * Stand-in for PictureSelector (com.luck.picture.lib, not served): only the class name is used,
 * to leave its camera screen out of the return-from-background check.
 */
package com.luck.picture.lib;

import android.app.Activity;

public class PictureSelectorCameraEmptyActivity extends Activity {
}
