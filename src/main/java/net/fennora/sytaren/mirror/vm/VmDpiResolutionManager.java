/*
 * Changes per-app dpi and resolution ratios in the VM through VMBridge and keeps the last chosen
 * values in the VmDBHelper table so they can be read back. modifyDpi and modifyResolution each
 * call the bridge, then update the one column they change, or insert a full row with a default for
 * the other column. Each then calls queryResolutionAndDpi, which reports the stored pair to the
 * registered ICallback. copyVMDB copies the database file to another folder and reads the copy
 * back to log its rows. The singleton registers a bridge callback on construction that only logs.
 */
package net.fennora.sytaren.mirror.vm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.trinea.android.common.util.FileUtils;

import java.io.File;
import java.math.BigDecimal;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.L;

public class VmDpiResolutionManager {
    public static final String TAG = "VmDpiResolutionManager";
    /**
     * Single listener: setCallback replaces any earlier one, and when it is null, query results
     * are dropped.
     */
    private ICallback callback;
    private VMBridge.ResolutionCallback resolutionCallback = new VMBridge.ResolutionCallback() {
        @Override
        public void onGetResolution(@NonNull String pkgName, String resolution, String dpiRatio) {
            L.d(TAG, "onGetResolution: packageName=" + pkgName + " ,resolutionType=" + resolution + " ,dpiRatio=" + dpiRatio);

        }

        @Override
        public void onSetResolution(@NonNull String pkgName, String resolution, String dpiRatio) {
            L.d(TAG, "onSetResolution: packageName=" + pkgName + " ,resolutionType=" + resolution + " ,dpiRatio=" + dpiRatio);
        }
    };

    /**
     * Runs once, when the holder class loads, so the bridge callback is registered on the first
     * getInstance call.
     */
    private VmDpiResolutionManager() {
        VMBridge.getImpl().setResolutionCallback(resolutionCallback);
    }

    public static VmDpiResolutionManager getInstance() {
        return VmDpiResolutionManager.VmDpiResolutionManagerHolder.getInstance();
    }

    /**
     * 复制VM的Db，并检查复制后的文件
     *
     * @param destParentFile vm数据库拷贝到的目标目录
     */
    public void copyVMDB(@NonNull File destParentFile) {
        // getReadableDatabase opens the source database, creating it if needed, before its path is
        // taken.
        String srcVmDBPath = VmDBHelper.getInstance().getReadableDatabase().getPath();
        File srcVmDbFile = MainApplication.getInstance().getDatabasePath(srcVmDBPath);

        File destVmDbFile = new File(destParentFile, srcVmDbFile.getName());
        L.d(TAG, "copyVMDB: src=" + srcVmDbFile.getAbsolutePath() + " ,dest=" + destVmDbFile);
        if (srcVmDbFile.exists()) {
            // Any older copy is deleted first so the destination holds only the current file.
            FileUtils.deleteFile(destVmDbFile.getAbsolutePath());
            FileUtils.copyFile(srcVmDbFile.getAbsolutePath(), destVmDbFile.getAbsolutePath());
            if (destVmDbFile.exists()) {
                // 在另外一个目录里面测试COPY过来的文件是否正确
                Cursor cursor = null;
                // Opened read-only so the check cannot change the copy; it only shows that the
                // file opens and the table can be queried.
                SQLiteDatabase cursorTestDb = SQLiteDatabase.openDatabase(destVmDbFile.getAbsolutePath(), null,
                        SQLiteDatabase.OPEN_READONLY);
                if (cursorTestDb != null) {
                    try {
                        cursor = cursorTestDb.query(VmDBHelper.TABLE_DYNAMIC_DPI_RESOLUTION, null, null, null, null, null, null);
                        L.d(TAG, "testCopiedDb: cursor.getCount()=" + (cursor != null ? cursor.getCount() : null));
                        // Each row is logged with its cursor position, for example "[0] pkg 1.25
                        // 0:0"; errors while reading are logged, not thrown.
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            int pkgIndex = cursor.getColumnIndex(VmDBHelper.COLUMN_PKG_NAME);
                            int dpiIndex = cursor.getColumnIndex(VmDBHelper.COLUMN_DPI_RATIO);
                            int resolutionIndex = cursor.getColumnIndex(VmDBHelper.COLUMN_RESOLUTION_RATIO);
                            do {
                                int index = cursor.getPosition();
                                String pkgName = cursor.getString(pkgIndex);
                                String dpi = cursor.getString(dpiIndex);
                                String resolution = cursor.getString(resolutionIndex);
                                L.d(TAG, String.format("testCopiedDb: [%s] %s %s %s", index, pkgName, dpi, resolution));
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        L.e(TAG, "testCopiedDb: " + e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

            }
        }
    }

    /**
     * @param packageName   包名
     * @param dpiRatioValue dpi比例
     */
    public void modifyDpi(String packageName, BigDecimal dpiRatioValue) {
        L.d(TAG, "modifyDpi: packageName=" + packageName + " ,dpiRatio=" + dpiRatioValue);
        // BigDecimal.toString keeps the scale, so 1.25 is sent and stored as "1.25", and 1.50 as
        // "1.50".
        String dpiRatio = dpiRatioValue.toString();
        // 调用接口修改
        VMBridge.getImpl().setResolution(packageName, "", dpiRatio);
        // 保存到数据库
        ContentValues values = new ContentValues();
        values.put(VmDBHelper.COLUMN_DPI_RATIO, dpiRatio);
        // Only the dpi column is updated, so an existing resolution ratio stays as it was.
        int updateRows = VmDBHelper.getInstance().getWritableDatabase().update(VmDBHelper.TABLE_DYNAMIC_DPI_RESOLUTION, values,
                VmDBHelper.COLUMN_PKG_NAME + " = ? ", new String[]{packageName});
        String extraDesc;
        // 没有更新行说明之前没有记录，需要插入一条数据。
        if (updateRows == 0) {
            // A first save for the package fills the other columns too: modifyDpi("com.a", 1.25)
            // on an empty table inserts (com.a, 1.25, 0:0).
            values.put(VmDBHelper.COLUMN_PKG_NAME, packageName);
            values.put(VmDBHelper.COLUMN_RESOLUTION_RATIO, VmDpiResolutionManager.ResolutionType.RESOLUTION_TYPE_FULL_SCREEN.getRatio());
            long rowId = VmDBHelper.getInstance().getWritableDatabase().insert(VmDBHelper.TABLE_DYNAMIC_DPI_RESOLUTION, null, values);
            extraDesc = "modifyDpi: insert finished: rowId=" + rowId;
        } else {
            extraDesc = "modifyDpi: update finished: rowsAffected=" + updateRows;
        }
        L.d(TAG, extraDesc);
        // Reads the row back so the callback receives the stored values.
        queryResolutionAndDpi(packageName);
    }

    /**
     * @param packageName    包名
     * @param resolutionType ResolutionType分辨率
     */
    public void modifyResolution(String packageName, VmDpiResolutionManager.ResolutionType resolutionType) {
        L.d(TAG, "modifyResolution: packageName=" + packageName + " ,resolutionType=" + resolutionType);
        // 调用接口修改
        VMBridge.getImpl().setResolution(packageName, resolutionType.getRatio(), "");
        // 保存到数据库
        ContentValues values = new ContentValues();
        // ratioOf returns the same string as getRatio, here 4:3 or 0:0.
        values.put(VmDBHelper.COLUMN_RESOLUTION_RATIO, ResolutionType.ratioOf(resolutionType));
        int updateRows = VmDBHelper.getInstance().getWritableDatabase().update(VmDBHelper.TABLE_DYNAMIC_DPI_RESOLUTION, values,
                VmDBHelper.COLUMN_PKG_NAME + " = ? ", new String[]{packageName});
        String extraDesc;
        // 没有更新行说明之前没有记录，需要插入一条数据。
        if (updateRows == 0) {
            values.put(VmDBHelper.COLUMN_PKG_NAME, packageName);
            // A new row gets dpi "1", the same default the query reports when no row exists.
            values.put(VmDBHelper.COLUMN_DPI_RATIO, "1");
            long rowId = VmDBHelper.getInstance().getWritableDatabase().insert(VmDBHelper.TABLE_DYNAMIC_DPI_RESOLUTION, null, values);
            extraDesc = "modifyResolution: insert finished: rowId=" + rowId;
        } else {
            extraDesc = "modifyResolution: update finished: rowsAffected=" + updateRows;
        }
        L.d(TAG, extraDesc);
        queryResolutionAndDpi(packageName);

    }

    public void queryResolutionAndDpi(String packageName) {
        L.d(TAG, "queryResolutionAndDpi: " + packageName);
        // 从数据库获取上一次修改的值
        Cursor cursor = null;

        try {
            // Selects the dpi and resolution columns in that order, which is why they are read at
            // index 0 and 1.
            cursor = VmDBHelper.getInstance().getWritableDatabase().query(VmDBHelper.TABLE_DYNAMIC_DPI_RESOLUTION,
                    new String[]{VmDBHelper.COLUMN_DPI_RATIO, VmDBHelper.COLUMN_RESOLUTION_RATIO}, VmDBHelper.COLUMN_PKG_NAME + " = ? ",
                    new String[]{packageName}, null, null, null);
            L.d(TAG, "queryResolutionAndDpi: cursor.getCount()=" + (cursor != null ? cursor.getCount() : null));
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String dpi = cursor.getString(0);
                String resolutionRadio = cursor.getString(1);
                // Both insert paths fill both columns, so rows written here parse. A value
                // BigDecimal cannot parse throws; the catch logs it and no callback fires.
                BigDecimal dpiDecimal = new BigDecimal(dpi);
                ResolutionType resolutionType = ResolutionType.RESOLUTION_TYPE_FULL_SCREEN;
                // Only a stored 4:3 maps to RESOLUTION_TYPE_4X3; 0:0, null or any other text is
                // reported as full screen.
                if (TextUtils.equals(resolutionRadio, ResolutionType.ratioOf(ResolutionType.RESOLUTION_TYPE_4X3))) {
                    resolutionType = ResolutionType.RESOLUTION_TYPE_4X3;
                }
                if (callback != null) {
                    callback.onQueryResolutionDpiEnd(packageName, resolutionType, dpiDecimal);
                }
            } else if (callback != null) {
                // With no stored row, the callback receives the defaults: full screen and dpi 1.
                callback.onQueryResolutionDpiEnd(packageName, ResolutionType.RESOLUTION_TYPE_FULL_SCREEN, new BigDecimal("1"));
            }
        } catch (Exception e) {
            L.e(TAG, "queryResolutionAndDpi: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
        L.d(TAG, "setCallback: " + callback);
    }

    /**
     * 是否支持修改VM分辨率和DPI的功能
     *
     * @return 已安装的VM ROM版本是否支持
     */
    public boolean supportModifyResolutionDpiFun() {
        // Returns true only above 10385: 10385 gives false and 10386 gives true.
        float realVmRomVersion = VMBridge.getImpl().getInstalledRomVersionCode();
        boolean result = realVmRomVersion > 10385f;
        L.d(TAG, "supportModifyResolutionDpiFun: " + result + " ,realVmRomVersion=" + realVmRomVersion);
        return result;
    }

    public static class VmDpiResolutionManagerHolder {
        private VmDpiResolutionManagerHolder() {
        }

        public static VmDpiResolutionManager getInstance() {
            return instance;
        }

        private static final VmDpiResolutionManager instance = new VmDpiResolutionManager();
    }

    /**
     * The ratio string is what the bridge receives and what the table stores; describe is display
     * text.
     */
    public enum ResolutionType {
        // 前面是VM和数据库使用的比例,后面是描述
        RESOLUTION_TYPE_FULL_SCREEN("0:0", "全屏"),
        RESOLUTION_TYPE_4X3("4:3", "4:3");
        private final String ratio;

        public static String ratioOf(ResolutionType resolutionType) {
            return resolutionType.ratio;
        }

        ResolutionType(String ratio, String describe) {
            this.ratio = ratio;
            this.describe = describe;
        }

        private final String describe;

        public String getDescribe() {
            return describe;
        }

        public String getRatio() {
            return ratio;
        }

        @NonNull
        @Override
        public String toString() {
            // For example, RESOLUTION_TYPE_4X3 prints as "ResolutionType(4:3 ,4:3)".
            return "ResolutionType(" + ratio + " ," + describe + ")";
        }
    }


    /**
     * Receives the package, resolution type and dpi ratio after each query, including the defaults
     * when nothing is stored.
     */
    public interface ICallback {
        void onQueryResolutionDpiEnd(String pkgName, ResolutionType resolutionType, BigDecimal dpiRatioValue);
    }
}
