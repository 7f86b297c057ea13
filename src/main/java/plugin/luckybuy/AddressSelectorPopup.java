/*
 * Shows a three-column province, city and district picker in a dialog and hands the chosen models
 * to the hosting activity. The constructor opens the area database once and fills the province
 * column; selectAddress preselects a saved address and shows the dialog. Columns cascade: a
 * province change reloads cities through loadCities, which may in turn reload districts through
 * loadAreas, and onSelected drives the same chain when the user scrolls. provinceId, cityId and
 * areaId hold the preset ids until each is matched, then are cleared so that later reloads start
 * at the first item.
 */
package plugin.luckybuy;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.types.AreaModel;
import com.netease.plugin.luckybuy.ui.widget.CustomAlertDialog;
import com.netease.plugin.luckybuy.ui.widget.CustomAlertDialogBuilder;
import com.netease.plugin.luckybuy.ui.widget.SelectionListener;
import com.netease.plugin.luckybuy.ui.widget.SelectorView;

import java.util.ArrayList;
import java.util.List;

public final class AddressSelectorPopup implements View.OnClickListener, SelectionListener
{

    private Activity activity;
    private CustomAlertDialog dialog;
    private Button btCancel;
    private Button btSave;
    private SelectorView provinceSelector;
    private SelectorView citySelector;
    private SelectorView areaSelector;
    /**
     * Each list matches the items shown in its column index for index, which is what lets a
     * selected index be turned back into a model.
     */
    private ArrayList<AreaModel> provinces = new ArrayList<AreaModel>();
    private ArrayList<AreaModel> cities = new ArrayList<AreaModel>();
    private ArrayList<AreaModel> areas = new ArrayList<AreaModel>();
    private String provinceId;
    private String cityId;
    private String areaId;
    private AddressPopupDelegate delegate;
    private SQLiteDatabase database;

    /**
     * The activity must implement AddressPopupDelegate or IllegalArgumentException is thrown; it
     * also serves as the context for inflation, the dialog and the database.
     */
    public AddressSelectorPopup(Activity activity)
    {
        if (!(activity instanceof AddressPopupDelegate))
        {
            throw new IllegalArgumentException("activity must implements AddressPopupDelegate");
        }
        delegate = (AddressPopupDelegate) activity;

        this.activity = activity;

        View popupView = LayoutInflater.from(this.activity).inflate(R.layout.popup_address_selector, null);
        btCancel = (Button) popupView.findViewById(R.id.bt_cancel);
        btSave = (Button) popupView.findViewById(R.id.bt_save);
        provinceSelector = (SelectorView) popupView.findViewById(R.id.selector_province);
        citySelector = (SelectorView) popupView.findViewById(R.id.selector_city);
        areaSelector = (SelectorView) popupView.findViewById(R.id.selector_area);

        btSave.setOnClickListener(this);
        btCancel.setOnClickListener(this);

        provinceSelector.disableCircular();
        citySelector.disableCircular();
        areaSelector.disableCircular();
        provinceSelector.dimMasks();
        citySelector.dimMasks();
        areaSelector.dimMasks();
        provinceSelector.setSelectionListener(this);
        citySelector.setSelectionListener(this);
        areaSelector.setSelectionListener(this);

        dialog = new CustomAlertDialogBuilder(this.activity).setCustomView(popupView).create();
        dialog.resetGravity();

        // Kept open for the popup's lifetime because every cascade reload queries it.
        database = AddressDao.openDatabase(this.activity);

        provinces = AddressDao.queryProvinces(database);
        provinceSelector.setItems(toNames(provinces));
    }

    /**
     * Any argument may be null or empty, in which case that column starts at its first item. The
     * selectors are enabled again here because saving disables them.
     */
    public void selectAddress(String province, String city, String area)
    {
        provinceSelector.setEnabled(true);
        citySelector.setEnabled(true);
        areaSelector.setEnabled(true);

        provinceId = province;
        cityId = city;
        areaId = area;

        int provincePosition = 0;
        if (!TextUtils.isEmpty(provinceId))
        {
            int i = 0;
            for (AreaModel item : provinces)
            {
                // A match clears provinceId and stops the loop, leaving i at the matched index;
                // e.g. a match on the third province gives position 2.
                if (item.getId().equals(provinceId))
                {
                    provinceId = null;
                    break;
                }
                i++;
            }
            provincePosition = i;
        }

        // Read before scrolling so it can be compared with the target position.
        int selectedIndex = provinceSelector.getSelectedIndex();

        provinceSelector.scrollToItem(provincePosition);

        // 如果provinceId导致省滚动变化，则不自动载入城市列表
        if (selectedIndex == -1 || selectedIndex == provincePosition)
        {
            // Example: a previous index of 4 with a target of 4, or a previous index of -1, loads
            // cities here; a previous index of 4 with a target of 7 does not.
            loadCities();
        }

        try
        {
            // Failures while showing the dialog are ignored and leave it hidden.
            dialog.show();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * A province change reloads cities and, through them, districts; a city change reloads
     * districts only; a district change needs no reload.
     */
    @Override
    public void onSelected(SelectorView selectorView)
    {
        if (selectorView == provinceSelector)
        {
            loadCities();
        }
        else if (selectorView == citySelector)
        {
            loadAreas();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Both buttons reach dialog.dismiss below; only save reports a selection.
        switch (v.getId())
        {
            case R.id.bt_save:
                // Disabled so the columns cannot change while the result is read; selectAddress
                // enables them again.
                provinceSelector.setEnabled(false);
                citySelector.setEnabled(false);
                areaSelector.setEnabled(false);

                AreaModel selProvince = null;
                AreaModel selCity = null;
                AreaModel selArea = null;
                try
                {
                    // The lookups run in order, so the first one that fails (for example on an
                    // empty district list) leaves its model and every later one null, while
                    // earlier ones are kept.
                    selProvince = provinces.get(provinceSelector.getSelectedIndex());
                    selCity = cities.get(citySelector.getSelectedIndex());
                    selArea = areas.get(areaSelector.getSelectedIndex());
                }
                catch (Exception e)
                {
                }

                delegate.onAddressSelected(selProvince, selCity, selArea);
                break;
        }
        dialog.dismiss();
    }

    private static List<CharSequence> toNames(ArrayList<AreaModel> regions)
    {
        List<CharSequence> names = new ArrayList<CharSequence>();
        for (AreaModel region : regions)
        {
            names.add(region.getName());
        }
        return names;
    }

    private void loadCities()
    {
        // With no provinces nothing is reloaded and the city and district columns keep their old
        // items.
        if (provinces.size() > 0)
        {
            int selectedIndex = provinceSelector.getSelectedIndex();
            // A negative index is treated as the first province.
            if (selectedIndex < 0)
            {
                selectedIndex = 0;
            }

            String pId = provinces.get(selectedIndex).getId();
            cities = AddressDao.queryCities(database, pId);
            citySelector.setItems(toNames(cities));

            int cityPosition = 0;
            // Same match-once rule as for provinces: a found cityId is cleared, so later province
            // changes start the city column at the top.
            if (!TextUtils.isEmpty(cityId))
            {
                int i = 0;
                for (AreaModel item : cities)
                {
                    if (item.getId().equals(cityId))
                    {
                        cityId = null;
                        break;
                    }
                    i++;
                }
                cityPosition = i;
            }

            // Re-read after setItems so the same test as in selectAddress decides whether
            // loadAreas runs here.
            selectedIndex = citySelector.getSelectedIndex();
            citySelector.scrollToItem(cityPosition);

            // 如果cityId导致城市滚动变化，则不自动载入区列表
            if (selectedIndex == -1 || selectedIndex == cityPosition)
            {
                loadAreas();
            }
        }
    }

    private void loadAreas()
    {
        // A negative index falls back to the first city, whose id is then used to query districts.
        int selectedIndex = citySelector.getSelectedIndex();
        if (selectedIndex < 0)
        {
            selectedIndex = 0;
        }
        AreaModel city = cities.get(selectedIndex);
        areas = AddressDao.queryAreas(database, city.getId());
        areaSelector.setItems(toNames(areas));

        int areaPosition = 0;
        // areaId is cleared once found, so it preselects a district only one time.
        if (!TextUtils.isEmpty(areaId))
        {
            int i = 0;
            for (AreaModel item : areas)
            {
                if (item.getId().equals(areaId))
                {
                    areaId = null;
                    break;
                }
                i++;
            }
            areaPosition = i;
        }

        areaSelector.scrollToItem(areaPosition);
    }
}
