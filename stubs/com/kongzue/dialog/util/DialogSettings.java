// Stand-in for Kongzue DialogV3's DialogSettings (com.kongzue.dialog, not served by any registry here): only the members this app calls.
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE {
        STYLE_IOS
    }

    /** Look of the dialogs shown from now on. */
    public static STYLE style = STYLE.STYLE_IOS;
}
