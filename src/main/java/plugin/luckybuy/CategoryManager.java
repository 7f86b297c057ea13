/*
 * Keeps the list of shop categories and the icons for each category id. getCategories reads a JSON
 * list saved in preferences and falls back to a built-in list when nothing usable is stored;
 * saveCategories writes a new list only when its JSON differs from the text getCategories last
 * read. Icons come from three parallel arrays, joined by index into two maps when the single
 * shared instance is first created.
 */
package plugin.luckybuy;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.AppLog;
import com.netease.plugin.luckybuy.context.PrefStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CategoryManager {
	
	// 分类id数组
	private static final String[] categoryIds = new String[] {
		"2016012722CA90392492", // 苹果专场
		"2016012712CA89550122", // 充值卡
		"2016012722CA90395472", // 手机平板
		"2016012722CA90394625", // 电脑数码
		"2016012722CA90396065", // 家用电器
		"2016012722CA90396610", // 运动户外
		"2016012722CA90397338", // 日用百货
		"2016012722CA90399359", // 黄金首饰
		"2016012722CA90397913", // 个护化妆
		"2016022921CA151875021", // 新品上架
		"2016012722CA90400185", // 食品精选
		"2016042120CA321574470", // 国际潮牌
	};
	
	// 分类普通状态图标数组 与 ids 顺序对应
	private static final int[] normalIcons = new int[] {
		R.drawable.cate_normal_pgzc,
		R.drawable.cate_normal_czk,
		R.drawable.cate_normal_sjpb,
		R.drawable.cate_normal_dnsm,
		R.drawable.cate_normal_jydq,
		R.drawable.cate_normal_ydhw,
		R.drawable.cate_normal_rybh,
		R.drawable.cate_normal_hjss,
		R.drawable.cate_normal_ghhz,
		R.drawable.cate_normal_new,
		R.drawable.cate_normal_nh,
		R.drawable.cate_normal_kl,
	};
	
	// 分类聚焦状态图标 与 ids 顺序对应
	private static final int[] focusIcons = new int[] {
		R.drawable.cate_focus_pgzc,
		R.drawable.cate_focus_czk,
		R.drawable.cate_focus_sjpb,
		R.drawable.cate_focus_dnsm,
		R.drawable.cate_focus_jydq,
		R.drawable.cate_focus_ydhw,
		R.drawable.cate_focus_rybh,
		R.drawable.cate_focus_hjss,
		R.drawable.cate_focus_ghhz,
		R.drawable.cate_focus_new,
		R.drawable.cate_focus_nh,
		R.drawable.cate_focus_kl
	};
	
	/**
	 * Filled once in init; keys are category ids and values are drawable resource ids.
	 */
	private Map<String, Integer> normalIconMap = new HashMap<String, Integer>();
	private Map<String, Integer> focusIconMap = new HashMap<String, Integer>();
	
	/**
	 * Static, so saveCategories compares against the JSON last loaded or defaulted by
	 * getCategories; before any load it is null and every non-empty save is written.
	 */
	private static String cachedJson;
	
	private PrefStore storage;
	
	private static CategoryManager instance;
	
	/**
	 * Lazily creates one shared instance; the first call also opens the preference store.
	 */
	public static CategoryManager getInstance() {
		if (instance == null) {
			instance = new CategoryManager();
		}
		return instance;
	}
	
	
	/**
	 * 读取缓存的分类列表，缓存为空或解析失败时使用内置的默认分类
	 */
	public List<CategoryItem> getCategories() {
		List<CategoryItem> result = new ArrayList<CategoryItem>();
		cachedJson = storage.getValue("hyg_categories");

		try {
			// A parse exception is logged and leaves result as the empty list made above; an empty
			// or null result then leads to the default list below.
			result = (List<CategoryItem>) JsonMapper.getInstance().fromJsonCollection(cachedJson, List.class, CategoryItem.class);
		}
		catch (Exception e) {
			AppLog.info("CategoryListService", e.toString());
		}
		
		if (result == null || result.size() == 0) {
			// cachedJson takes the default text too, so a later save whose JSON equals it is
			// skipped.
			cachedJson = "[{\"categoryId\":\"2016012722CA90392492\",\"categoryName\":\"苹果专场\"},"
					+ "{\"categoryId\":\"2016012712CA89550122\",\"categoryName\":\"充值卡\"},"
					+ "{\"categoryId\":\"2016012722CA90395472\",\"categoryName\":\"手机平板\"},"
					+ "{\"categoryId\":\"2016012722CA90394625\",\"categoryName\":\"电脑数码\"},"
					+ "{\"categoryId\":\"2016012722CA90396065\",\"categoryName\":\"家用电器\"},"
					+ "{\"categoryId\":\"2016012722CA90396610\",\"categoryName\":\"运动户外\"},"
					+ "{\"categoryId\":\"2016012722CA90397338\",\"categoryName\":\"日用百货\"},"
					+ "{\"categoryId\":\"2016012722CA90399359\",\"categoryName\":\"黄金首饰\"},"
					+ "{\"categoryId\":\"2016042120CA321574470\",\"categoryName\":\"国际潮牌\"},"
					+ "{\"categoryId\":\"2016012722CA90397913\",\"categoryName\":\"个护化妆\"},"
					+ "{\"categoryId\":\"2016012722CA90400185\",\"categoryName\":\"食品精选\"},"
					+ "{\"categoryId\":\"2016022921CA151875021\",\"categoryName\":\"新品上架\"}]";
			
			try {
				result = (List<CategoryItem>) JsonMapper.getInstance().fromJsonCollection(cachedJson, List.class, CategoryItem.class);
			}
			catch (Exception e) {
				AppLog.info("CategoryListService", e.toString());
			}
		}

		// If both parses throw, the empty list created at the start is returned.
		return result;
	}
	
	public void saveCategories(List<CategoryItem> categories) {
		// Null or empty lists are ignored, so the stored list is never replaced by an empty one.
		if (categories != null && categories.size() > 0) {
			String value = JsonMapper.getInstance().toJson(categories);
			if (!PluginUtils.isNullOrEmpty(value) && !value.equals(cachedJson)) {
				storage.putValue("hyg_categories", value);
			}
		}
	}
	
	/**
	 * Unknown ids give 0 instead of a drawable id.
	 */
	public int getNormalIcon(String categoryId) {
		Integer result = normalIconMap.get(categoryId);
		return result == null ? 0 : result;
	}
	
	public int getFocusIcon(String categoryId) {
		Integer result = focusIconMap.get(categoryId);
		return result == null ? 0 : result;
	}
	
	private CategoryManager() {
		init();
	}
	
	private void init() {
		storage = new PrefStore(com.netease.plugin.luckybuy.context.AppContext.getInstance().getContext());
		normalIconMap.clear();
		focusIconMap.clear();
		
		// Relies on categoryIds, normalIcons and focusIcons having the same length and order, with
		// entry i of each belonging together.
		for (int i = 0; i < categoryIds.length; i++) {
			normalIconMap.put(categoryIds[i], normalIcons[i]);
			focusIconMap.put(categoryIds[i], focusIcons[i]);
		}
	}

}
