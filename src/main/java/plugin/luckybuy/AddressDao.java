/*
 * Reads the province, city and district tables of an area database and turns rows into AreaModel
 * lists or a joined name string. The three query methods take a database that is already open, so
 * callers open it with openDatabase and keep it for a chain of lookups: provinces first, then
 * cities by a province code, then districts by a city code. getAreaName instead opens and closes
 * its own database. Every method catches its exceptions and returns what it has built, so callers
 * get an empty list or string rather than an error.
 */
package plugin.luckybuy;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import com.netease.plugin.luckybuy.types.AreaModel;

public final class AddressDao {
	
	/**
	 * Rows come back sorted by order_value. A failed query, including one on a null database, is
	 * reported to the event watcher and yields an empty list.
	 */
	public static ArrayList<AreaModel> queryProvinces(SQLiteDatabase db) {
		ArrayList<AreaModel> result = new ArrayList<AreaModel>();
		try {
			Cursor cursor = db.query("TB_DUOBAO_PROVINCE", 
					new String[] {"province_code", "province_name"}, null, null, null, null, "order_value asc");
			int pcodeIndex = cursor.getColumnIndexOrThrow("province_code");
			int pnameIndex = cursor.getColumnIndexOrThrow("province_name");
			while (cursor.moveToNext()) {
				String pcode = cursor.getString(pcodeIndex);
				// Rows with these two province codes are left out of the result, so they are never
				// offered as provinces.
				if (!"810000".equals(pcode) && !"910000".equals(pcode)) {
					AreaModel r = new AreaModel();
					r.setId(pcode);
					r.setName(cursor.getString(pnameIndex));
					result.add(r);
				}
			}
			cursor.close();
		}
		catch (Exception e) {
			com.netease.plugin.luckybuy.framework.ServiceManager.getInstance().getEventWatcherService().addEvent("provincesFromDatabase Exception", e.getMessage());
		}
		return result;
	}

	/**
	 * The province code is bound as the LIKE pattern for parent_code, and each city keeps that
	 * code as its parent. Any exception yields an empty or partial list and is not logged.
	 */
	public static ArrayList<AreaModel> queryCities(SQLiteDatabase db, String provinceCode) {
		ArrayList<AreaModel> cities = new ArrayList<AreaModel>();
		try {
			Cursor cursor = db.query("TB_DUOBAO_CITY", new String[] {"city_code", "city_name"}, 
					"parent_code like ?", new String[] {provinceCode}, null, null, "order_value asc");
			int codeIndex = cursor.getColumnIndexOrThrow("city_code");
			int nameIndex = cursor.getColumnIndexOrThrow("city_name");
			while (cursor.moveToNext()) {
				AreaModel city = new AreaModel();
				city.setId(cursor.getString(codeIndex));
				city.setName(cursor.getString(nameIndex));
				city.setParent(provinceCode);
				cities.add(city);
			}
			cursor.close();
		}
		catch (Exception e) {}
		return cities;
	}
	
	/**
	 * Same as queryCities one level down: parentCode is a city code, and each district records it
	 * as its parent.
	 */
	public static ArrayList<AreaModel> queryAreas(SQLiteDatabase db, String parentCode) {
		ArrayList<AreaModel> areas = new ArrayList<AreaModel>();
		try {
			Cursor cursor = db.query("TB_DUOBAO_AREA", new String[] {"area_code", "area_name"}, 
					"parent_code like ?", new String[] {parentCode}, null, null, "order_value asc");
			int codeIndex = cursor.getColumnIndexOrThrow("area_code");
			int nameIndex = cursor.getColumnIndexOrThrow("area_name");
			while (cursor.moveToNext()) {
				AreaModel area = new AreaModel();
				area.setId(cursor.getString(codeIndex));
				area.setName(cursor.getString(nameIndex));
				area.setParent(parentCode);
				areas.add(area);
			}
			cursor.close();
		}
		catch (Exception e) {}
		return areas;
	}
	
	/**
	 * Joins the names found for the three codes with no separator; e.g. province "A", city "B" and
	 * district "C" give "ABC". A code with no matching row adds nothing. Returns "" for a null
	 * context, and whatever was appended before any exception.
	 */
	public static String getAreaName(Context context, String provinceCode, String cityCode, String districtCode) {
		if (context == null) {
			return "";
		}
		StringBuilder result = new StringBuilder();
		SQLiteDatabase mDatabase = null;
		try {
			mDatabase = openDatabase(context);
			// Null codes are bound as empty strings, so each query still gets a non-null argument.
			Cursor provinceCur = mDatabase.query("TB_DUOBAO_PROVINCE",
					new String[]{"province_name"}, "province_code like ?",
					new String[]{provinceCode == null ? "" : provinceCode},
					null, null, "order_value asc");
			Cursor cityCur = mDatabase.query("TB_DUOBAO_CITY",
					new String[]{"city_name"}, "city_code like ?",
					new String[]{cityCode == null ? "" : cityCode},
					null, null, "order_value asc");
			Cursor districtCur = mDatabase.query("TB_DUOBAO_AREA",
					new String[]{"area_name"}, "area_code like ?",
					new String[]{districtCode == null ? "" : districtCode},
					null, null, "order_value asc");
			int index;

			// Only the first matching row of each cursor is used.
			if (provinceCur != null && provinceCur.getCount() > 0) {
				provinceCur.moveToFirst();
				if ((index = provinceCur.getColumnIndexOrThrow("province_name")) >= 0) {
					result.append(provinceCur.getString(index));
				}
			}
			if (cityCur != null && cityCur.getCount() > 0) {
				cityCur.moveToFirst();
				if ((index = cityCur.getColumnIndexOrThrow("city_name")) >= 0) {
					result.append(cityCur.getString(index));
				}
			}
			if (districtCur != null && districtCur.getCount() > 0) {
				districtCur.moveToFirst();
				if ((index = districtCur.getColumnIndexOrThrow("area_name")) >= 0) {
					result.append(districtCur.getString(index));
				}
			}

			if (provinceCur != null) {
				provinceCur.close();
			}
			if (cityCur != null) {
				cityCur.close();
			}
			if (districtCur != null) {
				districtCur.close();
			}
		} catch (Exception e) {
		} finally {
			// The database is opened for each call, so it is closed here whether or not the
			// lookups succeeded.
			if (mDatabase != null) {
				mDatabase.close();
			}
		}
		return result.toString();
	}

	/**
	 * Returns null when the database cannot be opened, after showing the tool's error message as a
	 * toast if there is one.
	 */
	public static SQLiteDatabase openDatabase(Context context) {
		SQLiteDatabase db = DatabaseTools.openDatabase("hyg_areas");
		if (db == null) {
			if (!PluginUtils.isNullOrEmpty(DatabaseTools.getErrorMessage())) {
				ToastUtil.showToast(context, DatabaseTools.getErrorMessage());
			}
		}
		return db;
	}
	
}
