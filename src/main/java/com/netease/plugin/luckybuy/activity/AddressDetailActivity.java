/*
 * Screen for adding or editing one address. An optional JSON address arrives in the "address"
 * extra, and a new AddressInfo is used when the extra is absent. The user edits the name, mobile,
 * detail and region fields. Save checks the input with validate and passes the address to the
 * AccountCreator. The outcome comes back through the registered AddressDetailStore to
 * onAddressChanged, which shows a toast. On success that handler also broadcasts "refreshList" and
 * closes the screen. Leaving with unsaved changes, through the left button or the key check in
 * dispatchKeyEvent, first shows the exit confirmation dialog (id 2). Dialog id 1 is the waiting
 * spinner.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.CustomAlertDialog;
import com.netease.plugin.luckybuy.ui.widget.CustomAlertDialogBuilder;
import com.netease.plugin.luckybuy.ui.widget.WaitingDialog;
import com.netease.tech.baseservice.AccountInfo;

import plugin.luckybuy.AccountCreator;
import plugin.luckybuy.AddressDetailStore;
import plugin.luckybuy.AddressInfo;
import plugin.luckybuy.AddressPopupDelegate;
import plugin.luckybuy.AddressSelectorPopup;
import plugin.luckybuy.IndexedRemoveStoreAction;
import plugin.luckybuy.JsonMapper;
import plugin.luckybuy.MaxLengthWatcher;
import plugin.luckybuy.PluginUtils;
import com.netease.plugin.luckybuy.types.AreaModel;
import plugin.luckybuy.ToastUtil;

/**
 * 地址详情页
 */
public class AddressDetailActivity extends BaseActivity implements View.OnClickListener, AddressPopupDelegate {

    private TextView areaText;
    private TextView areaDivider;
    private String provinceId;
    private String cityId;
    private String areaId;
    /**
     * These keep the region ids the screen opened with. The working ids, and the address's own
     * ids, are overwritten by onAddressSelected, so only these can show whether the region
     * changed.
     */
    private String originalProvinceId;
    private String originalCityId;
    private String originalAreaId;
    private EditText nameEdit;
    private EditText mobileEdit;
    private EditText detailEdit;
    private Button saveButton;

    private AddressInfo address;

    // 保存退出
    private View exitOkView;
    private View exitCancelView;
    private AccountCreator addressRepository;
    private AddressDetailStore addressSubscriber;
    WaitingDialog loadingDialog = null;
    private CustomAlertDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(0x25);
        setContentView(R.layout.activity_address_detail);
        String intentStr = getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(intentStr)) {
            // A missing or empty extra leaves address null, and the screen then works on a blank
            // AddressInfo.
            address = JsonMapper.getInstance().fromJson(intentStr,
                    AddressInfo.class);
        }
        if (address != null) {
            provinceId = address.getProvinceId();
            originalProvinceId = provinceId;
            cityId = address.getCityId();
            originalCityId = cityId;
            areaId = address.getAreaId();
            originalAreaId = areaId;
        } else {
            // For a new address the original ids stay null. isSameValue treats null and empty as
            // equal, so an untouched form does not count as changed.
            address = new AddressInfo();
        }

        addressRepository = new AccountCreator();
        addressSubscriber = new AddressDetailStore(hashCode());
        // The repository publishes to the store and the store notifies this activity. onDestroy
        // removes both links.
        addressRepository.register(addressSubscriber);
        addressSubscriber.register(this);

        getLeftButton().setVisibility(View.VISIBLE);
        getLeftButton().setOnClickListener(this);
        getLeftButton().setGravity(0x11);
        nameEdit = (EditText) findViewById(R.id.et_address_name);
        mobileEdit = (EditText) findViewById(R.id.et_address_mobile);
        detailEdit = (EditText) findViewById(R.id.et_address_detail);
        areaText = (TextView) findViewById(R.id.tv_address_area);
        saveButton = (Button) findViewById(R.id.bt_save);
        areaDivider = (TextView) findViewById(R.id.tv_area_rightdivider);
        areaDivider.setOnClickListener(this);
        areaText.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The fields are prefilled only for an address that already has an id. A new address also
        // gets the "add" title instead of the "edit" title.
        if (!TextUtils.isEmpty(address.getAddressId())) {
            nameEdit.setText(address.getName());
            mobileEdit.setText(address.getMobile());
            detailEdit.setText(address.getAddress());
            areaText.setText(address.getAreasInfo());
            nameEdit.setSelection(nameEdit.getEditableText().length());
            areaDivider.setText("");
        }
        setTitle((TextUtils.isEmpty(address.getAddressId())) ? R.string.address_add
                : R.string.address_edit);

        // These input limits (25, 11 and 50 characters) match the maximum lengths that validate
        // enforces.
        new MaxLengthWatcher(nameEdit, 25, R.string.hint_address_name_length_limit).attach();
        new MaxLengthWatcher(mobileEdit, 11, R.string.hint_address_phone_length_limit).attach();
        new MaxLengthWatcher(detailEdit, 50, R.string.hint_address_max_letters).attach();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog localDialog = null;
        switch (id) {
            case 1:
                // Each dialog is created once and then reused, so later calls to showDialog with
                // the same id return the same instance.
                if (loadingDialog == null) {
                    loadingDialog = new WaitingDialog(AddressDetailActivity.this);
                }
                localDialog = loadingDialog;
                break;
            case 2:
                if (confirmDialog == null) {
                    // The exit-confirm view's two buttons send their clicks to this activity's
                    // onClick, where exit_save_ok and exit_save_cancel are handled.
                    View listDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit_or_save, null);
                    exitCancelView = listDialogView.findViewById(R.id.exit_save_cancel);
                    exitOkView = listDialogView.findViewById(R.id.exit_save_ok);
                    exitCancelView.setOnClickListener(this);
                    exitOkView.setOnClickListener(this);

                    confirmDialog = new CustomAlertDialogBuilder(this).setCustomView(listDialogView)
                            .create();
                }
                localDialog = confirmDialog;
                break;
            default:
                localDialog = super.onCreateDialog(id);
                break;
        }
        return localDialog;
    }

    /**
     * Returns true when the form differs from what was loaded. Region ids are compared with their
     * saved originals. The text fields are compared with the address object, which keeps the
     * loaded values until a save writes the new ones in.
     */
    private boolean ensureTitleBar() {
        String name = nameEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();
        String detail = detailEdit.getText().toString();
        return (!isSameValue(originalProvinceId, provinceId)) ||
                (!isSameValue(originalCityId, cityId)) ||
                (!isSameValue(originalAreaId, areaId)) ||
                (!isSameValue(address.getAddress(), detail)) ||
                (!isSameValue(address.getName(), name)) ||
                (!isSameValue(address.getMobile(), mobile));
    }

    /**
     * Two non-empty strings must be equal. Otherwise both sides must be empty, with null and ""
     * counted as the same. So (null, "") gives true, ("a", "") gives false and ("a", "a") gives
     * true.
     */
    private static boolean isSameValue(String value1, String value2) {
        return (!TextUtils.isEmpty(value1) && !TextUtils.isEmpty(value2)) ?
                value1.equals(value2) :
                TextUtils.isEmpty(value1) == TextUtils.isEmpty(value2);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;
        // An event is consumed only when it has key code 4 and action 0 and the form has changes.
        // In that case it returns true and shows dialog 2. Every other event goes to the
        // superclass.
        if (event.getKeyCode() != 4 || event.getAction() != 0 || !ensureTitleBar()) {
            flag = super.dispatchKeyEvent(event);
        } else {
            showDialog(2);
        }
        return flag;
    }

    @Override
    public void onClick(View view) {
        if (view == getLeftButton()) {
            if (ensureTitleBar()) {
                showDialog(2);
            } else {
                finish();
            }
        } else {
            switch (view.getId()) {
                case R.id.tv_address_area:
                case R.id.tv_area_rightdivider:
                    // The popup starts from the current ids, and its choice comes back through
                    // onAddressSelected.
                    new AddressSelectorPopup(this).selectAddress(provinceId, cityId, areaId);
                    break;
                case R.id.bt_save:
                    String name = nameEdit.getText().toString();
                    String mobile = mobileEdit.getText().toString();
                    String detail = detailEdit.getText().toString();
                    AccountInfo account = PluginUtils.getLoggedInAccount();
                    // Saving needs a logged-in account. Without one, the user gets a toast and a
                    // login attempt, and nothing is sent.
                    if (account != null) {
                        AddressInfo address = this.address;  // local copy
                        int errorStringId = validate(name, mobile, detail, address);
                        // validate returns -1 when all checks pass, and otherwise the string
                        // resource id of the first failed check. The typed values are written into
                        // the address only after they pass.
                        if (errorStringId == -1) {
                            this.address.setName(name);
                            this.address.setMobile(mobile);
                            this.address.setAddress(detail);
                            addressRepository.syncAccount(this.address, account);
                            // The spinner stays up until onAddressChanged posts its dismissal.
                            showDialog(1);
                        } else {
                            ToastUtil.showToastRes(this, errorStringId);
                        }
                    } else {
                        ToastUtil.showToastRes(this, R.string.login_first);
                        PluginUtils.autoLogin();
                    }
                    break;
                case R.id.exit_save_ok:
                    // Confirming exit closes the screen and drops the edits.
                    finish();
                    break;
                case R.id.exit_save_cancel:
                    if (confirmDialog != null && confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }
                    break;
            }
        }
    }

    @Override
    public final void onAddressSelected(AreaModel province, AreaModel city, AreaModel area) {
        // Each missing level adds nothing to the label and leaves its id null. For example, a
        // province and a city with no area give the label "ProvinceCity" and areaId = null.
        StringBuilder sb = new StringBuilder();
        sb.append((province != null) ? province.getName() : "");
        sb.append((city != null) ? city.getName() : "");
        sb.append((area != null) ? area.getName() : "");
        provinceId = (province != null) ? province.getId() : null;
        cityId = (city != null) ? city.getId() : null;
        areaId = (area != null) ? area.getId() : null;
        // The ids are written into the address at once, because validate checks the province and
        // city on the address, not on these fields.
        address.setProvinceId(provinceId);
        address.setCityId(cityId);
        address.setAreaId(areaId);
        areaText.setText(sb.toString());
        areaDivider.setText("");
    }

    @Flux
    public void onAddressChanged(IndexedRemoveStoreAction action) {
        if (loadingDialog != null) {
            // The spinner is dismissed 300 ms after the result arrives. The dismissal is posted
            // through a view, so it runs on the UI thread.
            Runnable task = new DismissDialogRunnable(this);
            long waitTime = 300L;
            areaText.postDelayed(task, waitTime);
        }
        // Types 1, 2, 3 and 5 show an error toast. Type 0 is success. Any other type only
        // dismisses the spinner.
        switch (action.getType()) {
            case 1:
                ToastUtil.showToastRes(this, R.string.unkown_error);
                break;
            case 2:
                ToastUtil.showToastRes(this, R.string.network_error_hint);
                break;
            case 3:
                ToastUtil.showToastRes(this, R.string.server_error_hint);
                break;
            case 5:
                ToastUtil.showToastRes(this, R.string.hint_address_num_limit);
                break;
            case 0:
                ToastUtil.showToastRes(this, R.string.save_success);
                Intent intent = new Intent();
                intent.setPackage(getPackageName());
                intent.setAction("refreshList");
                // The address JSON goes into the broadcast only when the address already had an
                // id, that is, when an existing address was edited. A newly added address sends
                // the refresh without it.
                if (address != null && !TextUtils.isEmpty(address.getAddressId())) {
                    intent.putExtra("addressDetail", JsonMapper.getInstance().toJson(address));
                }
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    /**
     * The checks run in a fixed order and the first failure wins. For example, a non-empty name
     * with the 10-character mobile "1380013800" gives hint_mobile_number_invalid before the region
     * or detail is looked at. The detail must be 6 to 50 characters long, and the area id is not
     * required.
     */
    private static int validate(String name, String mobile, String detail, AddressInfo info) {
        int num1 = R.string.fill_address_name;
        int num2 = R.string.fill_address_mobile;
        int num3 = R.string.hint_mobile_number_invalid;
        int res;
        if (TextUtils.isEmpty(name)) {
            res = num1;
        } else if (name.length() > 25) {
            res = R.string.hint_address_name_length_limit;
        } else if (TextUtils.isEmpty(mobile)) {
            res = num2;
        } else if (mobile.length() != 11) {
            res = num3;
        } else if (isInvalidMobile(mobile)) {
            res = R.string.invalid_address_mobile;
        } else if (TextUtils.isEmpty(info.getProvinceId())
            || TextUtils.isEmpty(info.getCityId())) {
            res = R.string.fill_address_area;
        } else if (TextUtils.isEmpty(detail)) {
            res = R.string.fill_address_detail;
        } else if (detail.length() <= 5) {
            res = R.string.hint_address_min_letters;
        } else if (detail.length() > 50) {
            res = R.string.hint_address_max_letters;
        } else {
            res = -1;
        }
        return res;
    }

    // 手机号须为 11 位且每一位都是数字
    private static boolean isInvalidMobile(String num) {
        boolean isNumber = false;
        if (!TextUtils.isEmpty(num) && num.length() == 11) {
            isNumber = true;
            for (int i = num.length(), j = 0; j < i; j++) {
                // Each character is parsed on its own, with -1 as the default. A negative result
                // marks the number invalid and stops the loop.
                if (PluginUtils.parseIntOrDefault("" + num.charAt(j), -1) < 0) {
                    isNumber = false;
                    break;
                }
            }
        }
        // The result is inverted: true means the string is not a valid number.
        return !isNumber;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The links are removed in reverse order of registration. The null checks cover the fields
        // that onCreate sets.
        if (addressRepository != null) {
            addressRepository.unregister(addressSubscriber);
        }

        if (addressSubscriber != null) {
            addressSubscriber.unregister(this);
        }
    }
}
