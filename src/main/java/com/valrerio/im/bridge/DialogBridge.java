/*
 * Shows four kinds of modal dialog to Lua scripts: alert, confirm, menu and prompt. Each one is
 * built on the activity that ActivityCollector returns for an empty page name. Every show call
 * first closes any tracked dialog that is still visible, then stores the new dialog in its static
 * DialogManager slot. Button presses come back through the optional Lua callback with 1-based
 * indexes. Because the slots are static, dismissAllDialog closes dialogs opened through any
 * instance.
 */
package com.valrerio.im.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;

import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.valrerio.im.dialog.AlertDialog;
import com.valrerio.im.dialog.ConfirmDialog;
import com.valrerio.im.dialog.DialogManager;
import com.valrerio.im.dialog.MenuDialog;
import com.valrerio.im.dialog.PromptDialog;
import com.valrerio.im.utils.ActivityCollector;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

/**
 * 弹窗模块暴露 lua 层桥接
 */

@LuaClass
public class DialogBridge {

	public static final String LUA_CLASS_NAME = "ModalDialog";
	/**
	 * Keeps no state; the init arguments are ignored.
	 */
	public DialogBridge(Globals g, LuaValue[] init) {}

	/**
	 * This returns null when the globals carry no LuaViewManager.
	 */
	protected Context getContext(Globals g) {
		LuaViewManager lvm = (LuaViewManager) g.getJavaUserdata();
		return lvm != null ? lvm.context : null;
	}

	@LuaBridge
	public void alert(String title, String content, String button, LVCallback callback) {
		// Closing the tracked dialogs first means a new alert replaces any visible confirm, menu
		// or prompt.
		dismissAllDialog();
		Activity activity = ActivityCollector.getActivityByPageName("");
		// If no activity is found, this throws NullPointerException before any dialog is built or
		// stored.
		Objects.requireNonNull(activity);
		DialogManager.mAlertDialog = new AlertDialog(activity, 0);
		DialogManager.mAlertDialog.setTitle(title)
				.setMessage(content)
				.setRightBtn(button)
				.addListener(() -> {
					// The callback is optional and is called with no arguments.
					if (callback != null) {
						callback.call();
					}
				})
				.show();
	}

	@LuaBridge
	public void confirm(String title, String content, String[] button, LVCallback callBack) {
		dismissAllDialog();
		Activity activity = ActivityCollector.getActivityByPageName("");
		Objects.requireNonNull(activity);
		DialogManager.mConfirmDialog = new ConfirmDialog(activity, 0);
		// button must have at least two entries, or indexing it throws before the dialog is shown.
		DialogManager.mConfirmDialog.setTitle(title)
				.setMessage(content)
				.setLeftBtn(button[0])
				.setRightBtn(button[1])
				.addListener(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onLeftBtnClick() {
						if (callBack != null) {
							// The left button reports 1 and the right button reports 2.
							callBack.call(1);
						}
					}

					@Override
					public void onRightBtnClick() {
						if (callBack != null) {
							callBack.call(2);
						}
					}
				}).show();
	}

	@LuaBridge
	public void menu(String title, String content, String[] button, String cancelTip, LVCallback callBack) {
		dismissAllDialog();
		Activity activity = ActivityCollector.getActivityByPageName("");
		Objects.requireNonNull(activity);
		DialogManager.mMenuDialog = new MenuDialog(activity, 0);
		DialogManager.mMenuDialog.setTitle(title)
				.setMessage(content)
				.setItems(button)
				.setLeftBtn(cancelTip)
				.addListener(new MenuDialog.MenuListener() {
					@Override
					public void onItemClick(int index) {
						if (callBack != null) {
							// The item index is shifted to 1-based for Lua; for example, the third
							// item (index 2) reports 3.
							callBack.call(index + 1);
						}
					}

					// Cancel sends nothing to Lua, so the callback only ever receives item
					// indexes.
					@Override
					public void onLeftBtnClick() {

					}
				})
				.show();
	}

	@LuaBridge
	public void prompt(String title, String content, String[] button, String defaultInput, String placeholder, int inputType, LVCallback callBack) {
		dismissAllDialog();
		Activity activity = ActivityCollector.getActivityByPageName("");
		Objects.requireNonNull(activity);
		DialogManager.mPromptDialog = new PromptDialog(activity, 0);
		// Any inputType other than a number is passed on as text. button needs two entries, the same
		// as in confirm.
		DialogManager.mPromptDialog.setTitle(title)
				.setMessage(content)
				.setEditText(placeholder, defaultInput, inputType == InputType.TYPE_CLASS_NUMBER ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT)
				.setLeftBtn(button[0])
				.setRightBtn(button[1])
				.addListener(new PromptDialog.PromptListener() {
					@Override
					public void onLeftBtnClick(String value) {
						if (callBack != null) {
							// Prompt results come back as a map, for example {buttonIndex=1,
							// value=entered text}.
							Map<String, Object> map = new HashMap<>();
							map.put("buttonIndex", 1);
							map.put("value", value);
							callBack.call(map);
						}
					}

					@Override
					public void onRightBtnClick(String value) {
						if (callBack != null) {
							Map<String, Object> map = new HashMap<>();
							map.put("buttonIndex", 2);
							map.put("value", value);
							callBack.call(map);
						}
					}
				}).show();
	}

	@LuaBridge
	public void dismissAllDialog() {
		// A slot stays null until its kind of dialog is first shown, so each slot is checked for
		// null before isShowing.
		if (DialogManager.mAlertDialog != null && DialogManager.mAlertDialog.isShowing()) {
			DialogManager.mAlertDialog.dismiss();
		}
		if (DialogManager.mConfirmDialog != null && DialogManager.mConfirmDialog.isShowing()) {
			DialogManager.mConfirmDialog.dismiss();
		}
		if (DialogManager.mMenuDialog != null && DialogManager.mMenuDialog.isShowing()) {
			DialogManager.mMenuDialog.dismiss();
		}
		if (DialogManager.mPromptDialog != null && DialogManager.mPromptDialog.isShowing()) {
			DialogManager.mPromptDialog.dismiss();
		}
	}
}
