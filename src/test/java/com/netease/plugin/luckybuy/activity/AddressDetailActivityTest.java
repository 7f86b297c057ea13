/*
 * Checks the save-button validation of the address detail page. Each try fills the three text
 * fields, presses save and reads the latest toast. The same activity is reused from try to try, so
 * anything set earlier stays set for the later tries, such as the area picked from the dialog.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AddressDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    private static void saveWith(Activity detail, String name, String mobile, String street, String message) {
        ((TextView) detail.findViewById(R.id.et_address_name)).setText(name);
        ((TextView) detail.findViewById(R.id.et_address_mobile)).setText(mobile);
        ((TextView) detail.findViewById(R.id.et_address_detail)).setText(street);
        detail.findViewById(R.id.bt_save).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** The first empty or malformed field, in the code's order, gets its message and nothing is saved. */
    @Test
    public void emptyOrMalformedFieldGetsItsMessage() {
        Activity detail = Robolectric.buildActivity(AddressDetailActivity.class).setup().visible().get();
        // The tries follow the order in which the checks fire: name, missing mobile, a 10-digit
        // mobile, 11 characters with a letter, area, missing street, then a short street.
        saveWith(detail, "", "", "", "请填写收货人姓名");
        saveWith(detail, "Li Lei", "", "", "请填写手机号码");
        saveWith(detail, "Li Lei", "1381234567", "", "请输入11位手机号码");
        saveWith(detail, "Li Lei", "1381234567a", "", "手机号码格式不正确");
        // The street is filled here, yet the area message comes, so the area is checked before the
        // street.
        saveWith(detail, "Li Lei", "13812345678", "No. 3 Road", "请选择所在地区");
        detail.findViewById(R.id.tv_address_area).performClick();
        // Saving the picker untouched takes its first province, city and district.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_save).performClick();
        assertEquals("北京市北京市东城区", ((TextView) detail.findViewById(R.id.tv_address_area)).getText().toString());
        saveWith(detail, "Li Lei", "13812345678", "", "请填写详细地址");
        // "No. 3" is 5 characters, one short of the 6 that the message asks for.
        saveWith(detail, "Li Lei", "13812345678", "No. 3", "详细地址不能少于6个字");
        // After settling the page is still open, so none of the failed saves closed it.
        Phone.settle();
        assertFalse(detail.isFinishing());
    }
}
