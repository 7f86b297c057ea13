/*
 * Maps a fixed set of product ID strings to a pair of drawable resource IDs each, one for the
 * normal state and one for the focused state. The single instance is created on the first
 * getInstance call. Its constructor fills two hash maps from three parallel arrays, so every
 * lookup after that is a plain map read. An unknown ID yields 0 rather than an exception.
 */
package plugin.luckybuy;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.context.PrefStore;

import java.util.HashMap;
import java.util.Map;

public final class CategoryIconManager {

    // ID 与两组图标按下标一一对应
    private static final String[] productIds = { "2016012722CA90392492",
            "2016012712CA89550122", "2016012722CA90395472", "2016012722CA90394625",
            "2016012722CA90396065", "2016012722CA90396610", "2016012722CA90397338",
            "2016012722CA90399359", "2016012722CA90397913", "2016022921CA151875021",
            "2016012722CA90400185", "2016042120CA321574470" };

    /**
     * The loop in init runs over productIds.length entries, so each icon array must hold at least
     * as many elements as productIds; all three hold twelve now.
     */
    private static final int[] normalIcons = { R.drawable.cate_normal_pgzc,
            R.drawable.cate_normal_czk, R.drawable.cate_normal_sjpb,
            R.drawable.cate_normal_dnsm, R.drawable.cate_normal_jydq,
            R.drawable.cate_normal_ydhw, R.drawable.cate_normal_rybh,
            R.drawable.cate_normal_hjss, R.drawable.cate_normal_ghhz,
            R.drawable.cate_normal_new,
            R.drawable.cate_normal_nh, R.drawable.cate_normal_kl };

    private static final int[] focusIcons = { R.drawable.cate_focus_pgzc,
            R.drawable.cate_focus_czk, R.drawable.cate_focus_sjpb,
            R.drawable.cate_focus_dnsm, R.drawable.cate_focus_jydq,
            R.drawable.cate_focus_ydhw, R.drawable.cate_focus_rybh, R.drawable.cate_focus_hjss,
            R.drawable.cate_focus_ghhz, R.drawable.cate_focus_new, R.drawable.cate_focus_nh,
            R.drawable.cate_focus_kl };

    private Map<String, Integer> normalIconMap = new HashMap<String, Integer>();
    private Map<String, Integer> focusIconMap = new HashMap<String, Integer>();

    private static CategoryIconManager instance = null;

    private PrefStore contextHolder;

    private CategoryIconManager() {
        init();
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards, so the maps
     * are built once for the lifetime of the static field.
     */
    public final static CategoryIconManager getInstance() {
        if (instance == null) {
            instance = new CategoryIconManager();
        }
        return instance;
    }

    /**
     * Returns 0 for an ID that is not in the table, including null, because a HashMap lookup
     * accepts a null key; 0 serves as the no-icon result.
     */
    public final int getNormalIcon(String productId) {
        Integer iconId = normalIconMap.get(productId);
        return (iconId == null ? 0 : iconId);
    }

    public final int getFocusIcon(String productId) {
        Integer iconId = focusIconMap.get(productId);
        return (iconId == null ? 0 : iconId);
    }

    /**
     * Clears both maps before filling them, so a repeated call rebuilds the same content instead
     * of mixing in old entries. A duplicate ID in productIds would keep the icons from its last
     * position.
     */
    private void init() {
        contextHolder = new PrefStore(AppContext.getInstance().getContext());
        normalIconMap.clear();
        focusIconMap.clear();
        for (int i = 0; i < productIds.length; i++) {
            normalIconMap.put(productIds[i], normalIcons[i]);
            focusIconMap.put(productIds[i], focusIcons[i]);
        }
    }

}
