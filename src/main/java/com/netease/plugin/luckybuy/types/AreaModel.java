/*
 * Reads the province, city and district tables of a SQLite file, areas.db, and maps the rows to
 * AreaModel objects holding id, name and parent id. On first use, openDatabase copies the file
 * from the app assets into the app data directory and then opens it. The three list loaders use a
 * database the caller has opened, while getAreaDetailByIds opens and closes its own. Every query
 * sorts by order_value and swallows exceptions, returning whatever was gathered.
 */
package com.netease.plugin.luckybuy.types;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AreaModel {
    public static final String TABLENAME_PROVINCE = "TB_DUOBAO_PROVINCE";
    public static final String TABLENAME_CITY = "TB_DUOBAO_CITY";
    public static final String TABLENAME_AREA = "TB_DUOBAO_AREA";

    private static final String COLUMN_PROVINCE_ID = "province_code";
    private static final String COLUMN_PROVINCE_NAME = "province_name";

    private static final String COLUMN_CITY_ID = "city_code";
    private static final String COLUMN_CITY_NAME = "city_name";
    /**
     * The city and area tables both name their parent column parent_code, so the two constants
     * hold the same text.
     */
    private static final String COLUMN_CITY_PROVINCE_ID = "parent_code";

    private static final String COLUMN_AREA_ID = "area_code";
    private static final String COLUMN_AREA_NAME = "area_name";
    private static final String COLUMN_AREA_CITY_ID = "parent_code";

    /**
     * Every query sorts ascending by the order_value column, not by code or name.
     */
    private static final String ORDER_BY = "order_value asc";

    private String id;

    private String name;

    private String parent;

    /**
     * None of the loaders below sets type, so it reads 0 unless a caller sets it.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    /**
     * Loads every province row; the caller owns the database and closes it. On any exception, such
     * as a missing column from getColumnIndexOrThrow, the rows added so far are returned, so a
     * failure shows up as a short or empty list.
     */
    public static ArrayList<AreaModel> provincesFromDatabase(SQLiteDatabase database) {
        ArrayList<AreaModel> provinceList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLENAME_PROVINCE, new String[]{COLUMN_PROVINCE_ID, COLUMN_PROVINCE_NAME}, null, null, null, null, ORDER_BY);
            int colIndexId = cursor.getColumnIndexOrThrow(COLUMN_PROVINCE_ID);
            int colIndexName = cursor.getColumnIndexOrThrow(COLUMN_PROVINCE_NAME);
            while (cursor.moveToNext()) {
                String id = cursor.getString(colIndexId);
                //过滤掉港澳台
                if ("810000".equals(id) || "910000".equals(id)) continue;
                AreaModel areaModel = new AreaModel();
                areaModel.setId(id);
                areaModel.setName(cursor.getString(colIndexName));
                provinceList.add(areaModel);
            }
            cursor.close();
        } catch (Exception e) {
        }
        return provinceList;
    }

    /**
     * Returns the cities whose parent_code matches parentId, each tagged with that parentId as
     * parent. The value is bound as a LIKE argument with no wildcards added, so it matches exactly
     * unless it contains % or _.
     */
    public static ArrayList<AreaModel> citiesFromDatabase(SQLiteDatabase database, String parentId) {
        ArrayList<AreaModel> cityList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLENAME_CITY, new String[]{COLUMN_CITY_ID, COLUMN_CITY_NAME}, COLUMN_CITY_PROVINCE_ID + " like ?", new String[]{parentId}, null, null, ORDER_BY);
            int colIndexId = cursor.getColumnIndexOrThrow(COLUMN_CITY_ID);
            int colIndexName = cursor.getColumnIndexOrThrow(COLUMN_CITY_NAME);

            while (cursor.moveToNext()) {
                AreaModel areaModel = new AreaModel();
                areaModel.setId(cursor.getString(colIndexId));
                areaModel.setName(cursor.getString(colIndexName));
                areaModel.setParent(parentId);
                cityList.add(areaModel);
            }
            cursor.close();
        } catch (Exception e) {
        }
        return cityList;
    }

    /**
     * Same pattern one level down: districts whose parent_code matches the city id in parentId,
     * each tagged with it as parent.
     */
    public static ArrayList<AreaModel> areasFromDatabase(SQLiteDatabase database, String parentId) {
        ArrayList<AreaModel> areaList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLENAME_AREA, new String[]{COLUMN_AREA_ID, COLUMN_AREA_NAME}, COLUMN_AREA_CITY_ID + " like ?", new String[]{parentId}, null, null, ORDER_BY);
            int colIndexId = cursor.getColumnIndexOrThrow(COLUMN_AREA_ID);
            int colIndexName = cursor.getColumnIndexOrThrow(COLUMN_AREA_NAME);
            while (cursor.moveToNext()) {
                AreaModel areaModel = new AreaModel();
                areaModel.setId(cursor.getString(colIndexId));
                areaModel.setName(cursor.getString(colIndexName));
                areaModel.setParent(parentId);
                areaList.add(areaModel);
            }
            cursor.close();
        } catch (Exception e) {
        }
        return areaList;
    }

    /**
     * Joins the province, city and district names into one string with no separator, taking the
     * first row of each query. A part with no matching row is left out, so a found province and
     * district with an unknown city gives the province name followed by the district name. A null
     * context returns an empty string at once, and null codes are bound as empty strings.
     */
    public static String getAreaDetailByIds(Context context, String provinceId, String cityId, String areaId) {
        StringBuilder stringBuilder = new StringBuilder();
        if (context == null) return "";
        SQLiteDatabase database = null;
        try {
            // Opens its own handle here and closes it in finally. If openDatabase returns null,
            // the next query throws and is caught, leaving the result empty.
            database = openDatabase(context);
            Cursor cursor1 = database.query(TABLENAME_PROVINCE, new String[]{COLUMN_PROVINCE_NAME}, COLUMN_PROVINCE_ID + " like ?", new String[]{provinceId == null ? "" : provinceId}, null, null, ORDER_BY);
            Cursor cursor2 = database.query(TABLENAME_CITY, new String[]{COLUMN_CITY_NAME}, COLUMN_CITY_ID + " like ?", new String[]{cityId == null ? "" : cityId}, null, null, ORDER_BY);
            Cursor cursor3 = database.query(TABLENAME_AREA, new String[]{COLUMN_AREA_NAME}, COLUMN_AREA_ID + " like ?", new String[]{areaId == null ? "" : areaId}, null, null, ORDER_BY);

            // getCount is checked before moveToFirst, so an unmatched code skips that name instead
            // of reading from an empty cursor.
            if (cursor1 != null && cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                int colIndex = cursor1.getColumnIndexOrThrow(COLUMN_PROVINCE_NAME);
                if (colIndex > -1)
                    stringBuilder.append(cursor1.getString(colIndex));
            }

            if (cursor2 != null && cursor2.getCount() > 0) {
                cursor2.moveToFirst();
                int colIndex = cursor2.getColumnIndexOrThrow(COLUMN_CITY_NAME);
                if (colIndex > -1)
                    stringBuilder.append(cursor2.getString(colIndex));
            }

            if (cursor3 != null && cursor3.getCount() > 0) {
                cursor3.moveToFirst();
                int colIndex = cursor3.getColumnIndexOrThrow(COLUMN_AREA_NAME);
                if (colIndex > -1)
                    stringBuilder.append(cursor3.getString(colIndex));
            }
            if (cursor1 != null) {
                cursor1.close();
            }
            if (cursor2 != null) {
                cursor2.close();
            }
            if (cursor3 != null) {
                cursor3.close();
            }
        } catch (Exception e) {
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns an open read-write handle to areas.db in the app data directory, or null if copying
     * the asset fails; the caller must close it.
     */
    public static SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase database = null;
        String databaseFilename = "/data/data/" + context.getApplicationContext().getPackageName() + "/" + "areas.db";
        File f = new File(databaseFilename);
        //判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
        if (f.exists()) {
            database = SQLiteDatabase.openDatabase(databaseFilename, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } else {
            InputStream is = null;
            FileOutputStream os = null;
            try {
                // Creates the empty target file first, then copies the asset into it in 1024-byte
                // chunks until read returns no more bytes.
                f.createNewFile();
                is = context.getAssets().open("areas.db");
                os = new FileOutputStream(f);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                os.flush();
                os.close();
                is.close();
                // Calls itself once more now that the file exists, so this time the open goes
                // through the f.exists branch.
                return openDatabase(context);
            } catch (IOException e) {
                // Closes the output stream before deleting, so the partial copy is removed and the
                // next call retries the copy from the start.
                closeQuietly(os);
                f.delete();
            } finally {
                closeQuietly(os);
                closeQuietly(is);
            }

        }
        return database;
    }

    /**
     * Closes c while ignoring a null argument and any IOException, so cleanup in finally cannot
     * throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
        }
    }
}
