/*
 * Static fields that each hold one shared instance of four dialog types.
 */
package com.valrerio.im.dialog;

public class DialogManager {
    public static AlertDialog mAlertDialog;
    public static ConfirmDialog mConfirmDialog;
    public static PromptDialog mPromptDialog;
    public static MenuDialog mMenuDialog;
}
