/*
 * Tests the address list page against Phone's seeded server: adding an address through the detail
 * page and its region picker, editing and then deleting the seeded address, and loading the list
 * only after a login. Each test opens the list by its route and takes the pages that clicks start
 * through Phone.next. It calls Phone.settle before checking anything that a save, a delete or a
 * load produced. Rows are read back from Phone.texts as the text of the page's views.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.SelectorView;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AccountInfoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.ServiceRegistration;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    /**
     * Sets the text of the view with the given id, which must be a TextView.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The user's addresses, with area names from the region database; a new one added through the region picker. */
    @Test
    public void addsAddressPickedFromRegionsAndListsIt() {
        AddressListActivity list = (AddressListActivity) Phone.open("ntescaipiao://hyg_address");
        assertTrue(Phone.texts(list).contains("浙江省杭州市西湖区No. 1 Lake Road"));

        list.findViewById(R.id.tv_address_footer).performClick();
        Activity detail = Phone.next();
        type(detail, R.id.et_address_name, "Han Meimei");
        type(detail, R.id.et_address_mobile, "13912345678");
        type(detail, R.id.et_address_detail, "No. 9 Sea Street");
        detail.findViewById(R.id.tv_address_area).performClick();
        // The latest dialog is the picker that the area click showed. Its province, city and
        // district wheels are scrolled to items 3, 1 and 2 before its save is pressed, and the
        // area text checked below is what those positions hold.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SelectorView) picker.findViewById(R.id.selector_province)).scrollToItem(3);
        ((SelectorView) picker.findViewById(R.id.selector_city)).scrollToItem(1);
        ((SelectorView) picker.findViewById(R.id.selector_area)).scrollToItem(2);
        picker.findViewById(R.id.bt_save).performClick();
        assertEquals("广东省深圳市南山区", ((TextView) detail.findViewById(R.id.tv_address_area)).getText().toString());

        // Saving finishes the detail with a success toast. The list it came from then shows the
        // new row as name, mobile, then area and street joined.
        detail.findViewById(R.id.bt_save).performClick();
        Phone.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        String shown = Phone.texts(list);
        assertTrue(shown, shown.contains("Han Meimei\n13912345678\n广东省深圳市南山区No. 9 Sea Street"));
    }

    /** Edit a row's street, then select it in edit mode and delete it. */
    @Test
    public void editsThenDeletesAddress() {
        AddressListActivity list = (AddressListActivity) Phone.open("ntescaipiao://hyg_address");
        // findViewById returns the first matching view, so this edits the first row, which is the
        // seeded address.
        list.findViewById(R.id.tv_address_edit).performClick();
        Activity detail = Phone.next();
        assertTrue(Phone.texts(detail).contains("编辑收货地址"));
        type(detail, R.id.et_address_detail, "No. 2 Lake Road");
        detail.findViewById(R.id.bt_save).performClick();
        Phone.settle();
        assertTrue(Phone.texts(list).contains("浙江省杭州市西湖区No. 2 Lake Road"));

        // The right title button turns on edit mode, where rows are selected for deletion.
        list.getRightButton().performClick();
        // Pressing delete with nothing selected is refused with a toast.
        list.findViewById(R.id.bt_delete).performClick();
        assertEquals("请先选择要删除的地址", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.ll_namephone).performClick();
        assertEquals("已选择1个", ((TextView) list.findViewById(R.id.tv_select_count)).getText().toString());
        list.findViewById(R.id.bt_delete).performClick();
        Phone.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The adapter counts one entry beyond the addresses, so its count less 1 is the number of
        // rows left: 0 once the only address is deleted.
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_addresses)).getAdapter().getCount() - 1);
        assertFalse(Phone.texts(list).contains("Lake Road"));
    }

    /** Started while logged out, the page asks for a login; back in front after it, the list loads. */
    @Test
    public void loadsTheListOnTheResumeAfterTheLogin() {
        // Registering an AccountInfoService that returns an empty AccountInfo makes the page see
        // no login when it is created.
        ServiceRegistration loggedOut = ServiceManager.getInstance().getBundleContext().registerService(
                AccountInfoService.class.getName(), new AccountInfoService() {
                    public AccountInfo getAccountInfo() {
                        return new AccountInfo();
                    }
                }, null);
        ActivityController<AddressListActivity> page = Robolectric.buildActivity(AddressListActivity.class).setup();
        Phone.settle();
        assertFalse(Phone.texts(page.get()).contains("Lake Road"));

        // The order is pause, unregister, resume: the empty-account service is gone before the
        // resume, so the resume finds the login and loads the list.
        page.pause();
        loggedOut.unregister();
        page.resume();
        Phone.settle();
        assertTrue(Phone.texts(page.get()).contains("浙江省杭州市西湖区No. 1 Lake Road"));
    }
}
