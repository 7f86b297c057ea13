/*
 * Tests the SMS-code confirmation of the identity page that ROUTE opens. requestCode presses the
 * dialog's send button, and submit types a code and presses the right button; each settles
 * afterwards. The first test reads the code that Phone.server recorded for the route's id and
 * tries a wrong code before the right one. The second test tries an empty code, a repeated request
 * and the ID-number mode.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.netease.lede.ldwidget.widget.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IdentityVerifyActivityTest {

    private static final String ROUTE = "ntescaipiao://hyg_identity_verify?id=xxxxx&token=xxxxx&phoneNo=13800001234";

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    private static CustomDialog requestCode() {
        // The latest dialog is the one the page shows when it opens. Its send-code button is taken
        // as the second child of the input field's parent, so this depends on that layout order.
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.getInputEditText().getParent()).getChildAt(1).performClick();
        Phone.settle();
        return dialog;
    }

    private static void submit(CustomDialog dialog, String code) {
        dialog.getInputEditText().setText(code);
        dialog.getRightBtnView().performClick();
        Phone.settle();
    }

    /** The SMS code the server sent confirms the phone; a wrong one gets the code's message first. */
    @Test
    public void confirmsWithSentSmsCode() {
        Activity verify = Phone.open(ROUTE);
        CustomDialog dialog = requestCode();
        // The server keeps the sent code under the id given in the route.
        String code = Phone.server.sentSmsCode("xxxxx");
        assertNotNull(code);
        // The wrong code always differs from the real one: 111111 if the real code is 000000, else
        // 000000.
        submit(dialog, code.equals("000000") ? "111111" : "000000");
        assertEquals("请输入正确的短信验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        submit(dialog, code);
        assertFalse(dialog.isShowing());
        assertTrue(verify.isFinishing());
        // After the code confirms the phone it is gone from the server, so it can't be used a
        // second time.
        assertNull(Phone.server.sentSmsCode("xxxxx"));
    }

    /** An empty code is not sent; a second code within a minute gets the server's message; ID mode has its own. */
    @Test
    public void emptyRepeatedOrWrongIdentity() {
        Phone.open(ROUTE);
        CustomDialog dialog = requestCode();
        // An empty code gets the same message as a wrong one.
        submit(dialog, "");
        assertEquals("请输入正确的短信验证码", ShadowToast.getTextOfLatestToast());

        // Opening the same route again asks for another code right away, and the server refuses
        // it; its message arrives as the toast.
        Phone.open(ROUTE);
        dialog = requestCode();
        assertEquals("Codes are sent at most once a minute", ShadowToast.getTextOfLatestToast());
        // The link text switches the dialog to ID-number mode. The typed number is refused with
        // the ID message and the dialog stays open.
        dialog.getLinkTextView().performClick();
        submit(dialog, "330106199001010000");
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
