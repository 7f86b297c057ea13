/*
 * Installs the SQLite databases bundled in the assets "db" folder into the app's private
 * "databases" directory and opens them by file-name prefix. copyAssetDatabases copies each asset
 * whose exact name is not yet installed, first deleting any installed file that shares its prefix,
 * so an asset with a new name replaces the installed file. openDatabase looks for an installed
 * match, runs the copy if none is found and looks again. The static copying flag and errorMessage
 * tell callers why openDatabase returned null.
 */
package plugin.luckybuy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.netease.plugin.luckybuy.context.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class DatabaseTools {
    private static boolean copying = false;
    private static String errorMessage;

    public static void copyAssetDatabases() {
        File outputDatabaseFile = null;
        copying = true;
        Context context = AppContext.getInstance().getContext();
        try {
            // Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory if it is missing.
            File dpFile = context.getApplicationContext().getDir("databases", 0);
            String[] list = context.getAssets().list("db");
            String[] list2 = dpFile.list();
            for (int i = 0; i < list.length; i++) {
                boolean flag = true;
                for (int j = 0; j < list2.length; j++) {
                    if (list2[j].equals(list[i])) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    String[] datebasebegin = list[i].split("\\.");
                    // The prefix is the part before the first dot, cut at its last underscore:
                    // "goods_3.db" gives "goods_3", then "goods". A name without an underscore
                    // makes substring throw, which the catch below handles.
                    String filename = datebasebegin[0].substring(0, datebasebegin[0].lastIndexOf("_"));
                    for (int k = 0; k < list2.length; k++) {
                        // startsWith also matches longer names, so the prefix "goods" deletes
                        // "goods_list_1.db" as well.
                        if (list2[k].startsWith(filename)) {
                            new File(dpFile.getPath() + File.separator + list2[k]).delete();
                        }
                    }
                    outputDatabaseFile = new File(dpFile, list[i]);
                    outputDatabaseFile.createNewFile();
                    InputStream is = context.getAssets().open("db" + File.separator + list[i]);
                    try {
                        FileOutputStream os = new FileOutputStream(outputDatabaseFile);
                        try {
                            byte[] buffer = new byte[1024];
                            for (int length = is.read(buffer); length > 0; length = is.read(buffer)) {
                                os.write(buffer, 0, length);
                            }
                            os.flush();
                        } finally {
                            os.close();
                        }
                    } finally {
                        is.close();
                    }
                }
            }
        } catch (Exception ex) {
            errorMessage = "SD卡故障，请清理内存后重试";
            if (outputDatabaseFile != null && outputDatabaseFile.exists()) {
                outputDatabaseFile.delete();
            }
            PluginUtils.trackEvent("DEBUG", "DatabaseTools:63:" + ex.getClass().getSimpleName());
        } catch (Error ex) {
            errorMessage = "SD卡故障，请清理内存后重试";
            if (outputDatabaseFile != null && outputDatabaseFile.exists()) {
                outputDatabaseFile.delete();
            }
            PluginUtils.trackEvent("DEBUG", "DatabaseTools:63:" + ex.getClass().getSimpleName());
        }
        copying = false;
    }

    public static SQLiteDatabase openDatabase(String prefix) {
        if (!copying) {
            File dpFile = AppContext.getInstance().getContext().getApplicationContext().getDir("databases", 0);
            String[] list = dpFile.list();
            // Returns the first name, in directory-listing order, that starts with prefix and ends
            // with "db".
            for (int i = 0; i < list.length; i++) {
                if (list[i].startsWith(prefix) && list[i].endsWith("db")) {
                    return SQLiteDatabase.openDatabase(dpFile.getPath() + File.separator + list[i], null, SQLiteDatabase.CREATE_IF_NECESSARY);
                }
            }
            // If nothing matches after the copy either, null is returned. errorMessage is never
            // cleared, so it may still hold a message from an earlier call.
            copyAssetDatabases();
            File dpFile2 = AppContext.getInstance().getContext().getApplicationContext().getDir("databases", 0);
            String[] list2 = dpFile2.list();
            for (int j = 0; j < list2.length; j++) {
                if (list2[j].startsWith(prefix) && list2[j].endsWith("db")) {
                    return SQLiteDatabase.openDatabase(dpFile2.getPath() + File.separator + list2[j], null, SQLiteDatabase.CREATE_IF_NECESSARY);
                }
            }
        } else {
            // Requests made while a copy is running get null and a retry-later message.
            errorMessage = "请稍后重试";
        }
        return null;
    }

    public static String getErrorMessage() {
        return errorMessage;
    }
}
