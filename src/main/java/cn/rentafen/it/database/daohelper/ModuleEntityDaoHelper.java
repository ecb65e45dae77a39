package cn.rentafen.it.database.daohelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.rentafen.it.database.model.ModuleEntity;

import java.util.ArrayList;
import java.util.List;

/** Stored state of the main-tab modules (id, name, class, enabled flag, order). */
public class ModuleEntityDaoHelper {
    private static final ModuleEntityDaoHelper INSTANCE = new ModuleEntityDaoHelper();

    public static ModuleEntityDaoHelper get() {
        return INSTANCE;
    }

    public List<ModuleEntity> getCurrentModuleList() {
        List<ModuleEntity> list = new ArrayList<>();
        try (Cursor c = AppDatabase.db().query("module", null, null, null, null, null, "sort")) {
            while (c.moveToNext()) {
                ModuleEntity e = new ModuleEntity();
                e.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                e.setName(c.getString(c.getColumnIndexOrThrow("name")));
                e.setClassName(c.getString(c.getColumnIndexOrThrow("class_name")));
                e.setEnabled(c.getInt(c.getColumnIndexOrThrow("enabled")) != 0);
                e.setOrder(c.getInt(c.getColumnIndexOrThrow("sort")));
                list.add(e);
            }
        }
        return list;
    }

    public void insertListCurrentModule(List<ModuleEntity> list) {
        SQLiteDatabase db = AppDatabase.db();
        db.beginTransaction();
        try {
            for (ModuleEntity e : list) {
                db.insertWithOnConflict("module", null, values(e), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateCurrentModule(ModuleEntity e) {
        if (e == null) return;
        AppDatabase.db().insertWithOnConflict("module", null, values(e), SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static ContentValues values(ModuleEntity e) {
        ContentValues v = new ContentValues();
        v.put("id", e.getId());
        v.put("name", e.getName());
        v.put("class_name", e.getClassName());
        v.put("enabled", e.getEnabled() ? 1 : 0);
        v.put("sort", e.getOrder());
        return v;
    }
}
