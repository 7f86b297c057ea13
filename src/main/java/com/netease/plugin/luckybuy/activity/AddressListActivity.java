/*
 * Shows the logged-in user's addresses and lets the user add, edit, delete or pick one. On resume
 * the list is requested from the SessionCreator, but only when needsReload is set. The result
 * comes back through the registered AddressListStore to onAddressListChanged, which fills the
 * adapter. Edit mode turns on multi-select and a delete footer. Deletion sends the selected ids,
 * and onAddressDeleted then reloads the list. In pick mode ("isSelect" extra), tapping an address
 * records its id and finishes the screen, and onPause broadcasts that address as "addressPicked".
 * A receiver for "refreshList" broadcasts is registered for the activity's lifetime.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.WaitingDialog;
import com.netease.tech.baseservice.AccountInfo;

import java.util.ArrayList;

import plugin.luckybuy.AddressActionListener;
import plugin.luckybuy.AddressInfo;
import plugin.luckybuy.AddressListAdapter;
import plugin.luckybuy.AddressListStore;
import plugin.luckybuy.IndexedLoadStoreAction;
import plugin.luckybuy.IndexedUpdateStoreAction;
import plugin.luckybuy.JsonMapper;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.SessionCreator;
import plugin.luckybuy.ToastUtil;

/**
 * 地址展示页面
 */

public class AddressListActivity extends BaseActivity implements View.OnClickListener, AddressActionListener {
    WaitingDialog loadingDialog;
    AddressListAdapter addressListAdapter;
    private boolean isSelectMode;
    private boolean editing;
    /**
     * Starts from the "markedAddressId" extra. In pick mode it is replaced by the tapped address
     * before the screen finishes.
     */
    String markedAddressId;
    private ListView addressListView;
    private View netErrorView;
    private View addFooter;
    private View selectFooter;
    private ToggleButton selectAllToggle;
    private TextView selectCountText;
    private Button deleteButton;
    private SessionCreator addressListRepository;
    private AddressListStore addressListSubscriber;
    /**
     * It starts as true so that the first onResume loads the list. It is set again after a login
     * attempt or a type 4 result, so that the next resume loads again.
     */
    private boolean needsReload = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressListRepository = new SessionCreator();
        addressListSubscriber = new AddressListStore(hashCode(), this);
        addressListRepository.register(addressListSubscriber);
        addressListSubscriber.register(this);
        setContentView(R.layout.activity_address_list);
        isSelectMode = getIntent().getBooleanExtra("isSelect", false);
        markedAddressId = getIntent().getStringExtra("markedAddressId");
        getTitleView().setGravity(19);
        getLeftButton().setVisibility(View.VISIBLE);
        getRightButton().setVisibility(View.GONE);
        if (editing) {
            getRightButton().setText(getString(R.string.done));
        } else {
            getRightButton().setText(getString(R.string.edit));
        }

        getLeftButton().setOnClickListener(this);
        getRightButton().setOnClickListener(this);
        setTitle(R.string.activity_address_list);

        deleteButton = (Button) findViewById(R.id.bt_delete);
        selectCountText = (TextView) findViewById(R.id.tv_select_count);
        selectAllToggle = (ToggleButton) findViewById(R.id.tb_select_all);
        selectFooter = findViewById(R.id.ll_selectfooter);
        selectFooter.setVisibility(View.GONE);
        addressListView = (ListView) findViewById(R.id.lv_addresses);
        netErrorView = findViewById(R.id.prize_net_error);
        addressListView.setDividerHeight(0);

        addFooter = LayoutInflater.from(this).inflate(R.layout.list_footer_address, null);
        addFooter.findViewById(R.id.tv_address_footer).setOnClickListener(this);

        addressListAdapter = new AddressListAdapter(this);
        addressListAdapter.setListener(this);
        // The footer is added before setAdapter, because older platform versions do not accept
        // footer views after an adapter is set.
        addressListView.addFooterView(addFooter);
        addressListView.setAdapter(addressListAdapter);

        selectAllToggle.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        netErrorView.setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshList");
        // The receiver comes from a field initialiser, so it already exists before onCreate runs.
        // It is unregistered in onDestroy.
        registerReceiver(addressDeletedReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading. When no account is found, ensureTitleBar sets it
        // again.
        if (needsReload) {
            needsReload = false;
            ensureTitleBar();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs only when the activity is really finishing, in pick mode, with a marked id.
        // The address is looked up in the adapter, and nothing is sent when that id is not in the
        // loaded list.
        if (isFinishing() && isSelectMode && !TextUtils.isEmpty(markedAddressId)) {
            AddressInfo selectedAddress = addressListAdapter.findAddress(markedAddressId);
            if (selectedAddress != null) {
                Intent intent = new Intent("addressPicked");
                intent.putExtra("addressDetail", JsonMapper.getInstance().toJson(selectedAddress));
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog localDialog = null;
        switch (id) {
            case 1:
                if (loadingDialog == null) {
                    loadingDialog = new WaitingDialog(AddressListActivity.this);
                }
                localDialog = loadingDialog;
                break;
            default:
                localDialog = super.onCreateDialog(id);
                break;
        }
        return localDialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(addressDeletedReceiver);
        if (addressListRepository != null) {
            addressListRepository.unregister(addressListSubscriber);
        }

        if (addressListSubscriber != null) {
            addressListSubscriber.unregister(this);
        }
    }

    /**
     * Loads the address list with the current session and shows the spinner. Without an account it
     * starts a login instead, and marks the list for reload on the next onResume.
     */
    final void ensureTitleBar() {
        AccountInfo account = PluginUtils.getLoggedInAccount();
        if (account == null) {
            needsReload = true;
            PluginUtils.autoLogin();
        } else {
            showDialog(1);
            addressListRepository.fetchDetail(account.getUserName(), account.getSession());
        }
    }

    private void setEditMode(boolean editOp) {
        addressListAdapter.setMultiSelect(editOp);
        editing = editOp;
        getRightButton().setText((editing) ? getString(R.string.done) : getString(R.string.edit));
        selectFooter.setVisibility((editing) ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the add footer's space in the list while it is hidden.
        addFooter.setVisibility((editing) ? View.INVISIBLE : View.VISIBLE);
    }

    private void openAddressEditor(AddressInfo addressInfo) {
        // Editing an existing address is always allowed. Adding a new one (null) is allowed only
        // while the adapter holds fewer than 20 entries; at 20 a limit toast appears instead.
        if (addressInfo != null || addressListAdapter.getCount() < 20) {
            Intent intent = new Intent(this, AddressDetailActivity.class);
            if (addressInfo != null) {
                String jsonStr = JsonMapper.getInstance()
                        .toJson(addressInfo);
                intent.putExtra("address", jsonStr);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            ToastUtil.showToastRes(this, R.string.hint_address_num_limit);
        }
    }

    private void updateEmptyView(boolean show) {
        // The error view appears only when asked for and the adapter is empty. A failed reload
        // that still has 3 addresses loaded keeps the list on screen.
        int visibility = (show && addressListAdapter.getCount() == 0)
                ? View.VISIBLE : View.GONE;
        netErrorView.setVisibility(visibility);
    }

    @Override
    public final void onEdit(AddressInfo addr) {
        openAddressEditor(addr);
    }

    @Override
    public final void onSelectionChanged(AddressInfo addr, int selectCount) {
        // In edit mode, the select-all toggle is unchecked as soon as the selection count no
        // longer equals the number of addresses. In pick mode, a tap records the id and finishes,
        // and onPause then sends the broadcast.
        if (editing) {
            selectCountText.setText(String.format(getString(R.string.select_n), selectCount));
            if (selectAllToggle.isChecked()) {
                if (selectCount != addressListAdapter.getCount()) {
                    selectAllToggle.setChecked(false);
                }
            }
        } else if (isSelectMode) {
            markedAddressId = addr.getAddressId();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == getRightButton()) {
            // Switching mode in either direction resets the count text to 0 and unchecks
            // select-all.
            setEditMode(!editing);
            selectCountText.setText(String.format(getString(R.string.select_n), 0));
            selectAllToggle.setChecked(false);
        } else if (v == getLeftButton()) {
            finish();
        } else if (v.getId() == R.id.bt_delete) {
            ArrayList<String> ids = addressListAdapter.getSelectedIds();  // local copy
            // A delete needs at least one selected id and a logged-in account. Without an account
            // it tries to log in and marks the list for reload.
            if (ids != null && ids.size() != 0) {
                AccountInfo account = PluginUtils.getLoggedInAccount();
                if (account != null) {
                    showDialog(1);
                    addressListRepository.fetchList(account.getUserName(), account.getSession(), ids);
                } else {
                    needsReload = true;
                    PluginUtils.autoLogin();
                }
            } else {
                ToastUtil.showToastRes(this, R.string.delete_after_select);
            }
        } else if (v.getId() == R.id.tb_select_all) {
            addressListAdapter.selectAll(selectAllToggle.isChecked());
        } else if (v.getId() == R.id.tv_address_footer) {
            openAddressEditor(null);
        } else if (v.getId() == R.id.prize_net_error) {
            ensureTitleBar();
        }
    }

    @Flux
    public void onAddressListChanged(IndexedUpdateStoreAction action) {
        // The spinner is dismissed 300 ms later through a post on the list view.
        if (loadingDialog != null) {
            Runnable task = new AddressListDismissTask(this);
            long waitTime = 300L;
            addressListView.postDelayed(task, waitTime);
        }
        switch (action.getType()) {
            case 1:
                ToastUtil.showToastRes(this, R.string.unkown_error);
                break;
            case 2:
                updateEmptyView(true);
                ToastUtil.showToastRes(this, R.string.network_error_hint);
                break;
            case 3:
                updateEmptyView(true);
                ToastUtil.showToastRes(this, R.string.server_error_hint);
                break;
            case 0:
                // On success the adapter is refilled from the store and the marked id is
                // highlighted. The edit button is hidden when the list is empty, and edit mode is
                // left if the list is empty.
                addressListAdapter.setAddresses(addressListSubscriber.getAddresses());
                addressListAdapter.setSelectedAddressId(markedAddressId);
                addressListAdapter.notifyDataSetChanged();
                selectCountText.setText(
                        String.format(getString(R.string.select_n), 0));
                getRightButton().setVisibility((addressListAdapter.isEmpty()) ? View.GONE
                        : View.VISIBLE);
                updateEmptyView(false);
                checkMarkedAddress();
                if (editing && addressListAdapter.getCount() == 0) {
                    setEditMode(false);
                }
                break;
            case 4:
                // Type 4 only marks the list, and the next onResume reloads it.
                needsReload = true;
                break;
        }
    }

    private void checkMarkedAddress() {
        if (!TextUtils.isEmpty(markedAddressId)
                && addressListSubscriber.getAddresses() != null) {
            for (AddressInfo address : addressListSubscriber.getAddresses()) {
                if (markedAddressId.equals(address.getAddressId())) {
                    break;
                }
            }
        }
    }

    @Flux
    public void onAddressDeleted(IndexedLoadStoreAction action) {
        if (loadingDialog != null) {
            Runnable task = new AddressListDismissTask(this);
            long waitTime = 300L;
            addressListView.postDelayed(task, waitTime);
        }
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
            case 0:
                ToastUtil.showToastRes(this, R.string.delete_success);
                // This broadcast carries no address extra, unlike the one sent from onPause.
                Intent intent = new Intent("addressPicked");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                // The reload runs asynchronously. The count checked just below is the adapter's
                // content before the reload, and onAddressListChanged repeats the check once the
                // new list arrives.
                ensureTitleBar();
                if (editing && addressListAdapter.getCount() == 0) {
                    setEditMode(false);
                }
                break;
            case 4:
                needsReload = true;
                break;
        }
    }

    private BroadcastReceiver addressDeletedReceiver =
            new AddressRefreshReceiver(this);

}
