/*
 * Drives the dialog bridge through a page's Lua globals and checks the dialogs it shows. show
 * calls ModalDialog with a method and its arguments, then takes the latest dialog and requires it
 * to be showing. Button clicks answer through cb, which appends one string per call to got. The
 * last assertion of each test checks the whole sequence of answers in order.
 */
package com.valrerio.im.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogBridgeTest {

    /**
     * Filled by cb in click order and checked as a whole at the end of each test; a fresh instance
     * is made for each test.
     */
    private final List<String> got = new ArrayList<>();
    private Globals page;

    @Before
    public void openPage() {
        App.getApp().initSDK();
        // Each test gets new globals from a freshly set-up MainActivity, after the SDK is
        // initialised.
        page = Robolectric.buildActivity(MainActivity.class).setup().get().getGlobals();
    }

    /** Records each call: no args as "", a table as buttonIndex:value, else the first value. */
    private final LuaFunction cb = new LuaFunction(a -> got.add(a.length == 0 ? ""
            : a[0].isTable() ? a[0].toLuaTable().get("buttonIndex").toInt() + ":" + a[0].toLuaTable().get("value").toJavaString()
            : a[0].toJavaString()));

    /**
     * Returns the newest dialog, so it only checks the dialog opened by this call as long as the
     * bridge shows one synchronously.
     */
    private Dialog show(String method, Object... args) {
        page.call("ModalDialog", method, args);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * The view is cast to TextView, so id must name a TextView in the dialog's layout or the call
     * throws.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void alertConfirmMenuAnswerTheButtonAndDismissAll() {
        // Arguments are title, message, button text and callback; the button text is expected on
        // the right button.
        Dialog alert = show("alert", "T", "Saved", "Fine", cb);
        assertEquals("Saved", text(alert, R.id.tv_message));
        assertEquals("Fine", text(alert, R.id.tv_right));
        alert.findViewById(R.id.tv_right).performClick();
        // The click both answers cb with no arguments, recorded as "", and closes the alert.
        assertFalse(alert.isShowing());

        show("confirm", "T", "Sure?", List.of("No", "Yes"), cb).findViewById(R.id.tv_left).performClick();
        show("confirm", "T", "Sure?", List.of("No", "Yes"), cb).findViewById(R.id.tv_right).performClick();

        // The empty second argument is passed through as the menu's message; the items become
        // children of ll_list in list order.
        Dialog menu = show("menu", "Pick", "", List.of("red", "green", "blue"), "Close", cb);
        ViewGroup items = menu.findViewById(R.id.ll_list);
        // Child index 1 is the second item, "green".
        items.getChildAt(1).performClick();
        show("menu", "Pick", "", List.of("red"), "Close", cb).findViewById(R.id.tv_left).performClick();
        // Neither of the last two dialogs is clicked, so they add nothing to got; they only check
        // that a new call or dismissAllDialog closes them.
        Dialog first = show("confirm", "T", "Sure?", List.of("No", "Yes"), cb);
        Dialog next = show("alert", "T", "Other", "OK", cb); // each call closes the others
        assertFalse(first.isShowing());
        page.call("ModalDialog", "dismissAllDialog");
        assertFalse(next.isShowing());
        // In order: "" from the alert, then the answers from the confirm clicks and menu clicks
        // above; five clicks produce these four entries.
        assertEquals(List.of("", "1", "2", "2"), got);
    }

    @Test
    public void promptAnswersTheTypedValueAndEmptyInput() {
        // Arguments are title, message, button labels, default text, hint, input mode and
        // callback; mode 2 is expected to give a numeric field.
        Dialog prompt = show("prompt", "Age", "", List.of("Cancel", "OK"), "12", "years", 2, cb);
        EditText input = prompt.findViewById(R.id.et_prompt);
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType());
        assertEquals("12", input.getText().toString());
        input.setText("34");
        // The answer is a table, so cb records buttonIndex:value; the right button with "34" typed
        // gives "2:34".
        prompt.findViewById(R.id.tv_right).performClick();

        // Mode 0 gives a plain text field, and the empty default text leaves the field empty so
        // that only the hint shows.
        prompt = show("prompt", "Name", "", List.of("Cancel", "OK"), "", "your name", 0, cb);
        input = prompt.findViewById(R.id.et_prompt);
        assertEquals(InputType.TYPE_CLASS_TEXT, input.getInputType());
        assertEquals("your name", input.getHint().toString());
        prompt.findViewById(R.id.tv_left).performClick();
        // The left button answers buttonIndex 1 with an empty value, recorded as "1:".
        assertEquals(List.of("2:34", "1:"), got);
    }
}
