/*
 * Keeps two SQLite tables in one database file: store groups as rows of (group name, store id)
 * with that pair as primary key, and one saved locale as (language, country). Group writes replace
 * a group by deleting all its rows and inserting one row per store. Reads rebuild groups by
 * resolving each stored id against the logged-in user's stores. The group delete and the locale
 * save both create their table if it is missing before writing. DBService wraps these methods with
 * an in-memory map and a default locale.
 */
package is.zentetor.retailcenter.data_layer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.presenter_layer.models.Store;
import is.zentetor.retailcenter.presenter_layer.models.UserStoreGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DBHelper extends SQLiteOpenHelper {
    private String LOCALE_CREATE =
            "CREATE TABLE " + LOCALE_TABLE_NAME + " (" + LOCALE_LANGUAGE + " TEXT, " + LOCALE_COUNTRY + " TEXT)";

    /**
     * Raising this version runs onUpgrade, which drops and recreates both tables, losing saved
     * groups and the locale.
     */
    private static final int DB_VERSION = 1;

    private static final String DB_NAME = "RETAIL_CREST.db";

    private static final String STORE_GROUP_TABLE_NAME = "StoreGroup";

    private static final String STORE_GROUP_ID_COL = "id";
    private static final String STORE_GROUP_GROUP_NAME_COL = "group_name";
    private static final String STORE_GROUP_STORE_ID_COL = "store_id";

    // StoreGroup table create statement
    private static final String STORE_GROUP_CREATE =
            "CREATE TABLE " + STORE_GROUP_TABLE_NAME + " (" + STORE_GROUP_GROUP_NAME_COL + " TEXT, " +
                    STORE_GROUP_STORE_ID_COL + " TEXT, PRIMARY KEY(" +
                    STORE_GROUP_GROUP_NAME_COL + ", " + STORE_GROUP_STORE_ID_COL + "))";

    private static final String LOCALE_TABLE_NAME = "Locale";

    private static final String LOCALE_LANGUAGE = "language";
    private static final String LOCALE_COUNTRY = "country";

    public DBHelper(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
    }

    /**
     * Insert values into store groups table
     */
    public boolean insertStoreGroup(UserStoreGroup userStoreGroup) {
        // Delete old store group and re-insert
        deleteGroup(userStoreGroup.groupName);
        SQLiteDatabase db = this.getWritableDatabase();
        // Because of the composite primary key, a store id repeated within one group fails to
        // insert; SQLiteDatabase.insert returns -1 instead of throwing, so the other rows still go
        // in and true is still returned.
        for (int i = 0; i < userStoreGroup.groupStores.length; i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(STORE_GROUP_GROUP_NAME_COL, userStoreGroup.groupName);
            contentValues.put(STORE_GROUP_STORE_ID_COL, userStoreGroup.groupStores[i].Id);
            db.insert(STORE_GROUP_TABLE_NAME, null, contentValues);
        }
        return true;
    }

    /**
     * Delete a store group from local database
     *
     * @param groupName - name of the group to delete
     */
    public int deleteGroup(String groupName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Creating the table first means the delete cannot fail on a missing table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + STORE_GROUP_TABLE_NAME + " (" + STORE_GROUP_GROUP_NAME_COL + " TEXT, " +
                STORE_GROUP_STORE_ID_COL + " TEXT, PRIMARY KEY(" +
                STORE_GROUP_GROUP_NAME_COL + ", " + STORE_GROUP_STORE_ID_COL + "))");
        // Returns the number of rows removed, 0 if the group had none.
        return db.delete(STORE_GROUP_TABLE_NAME,
                STORE_GROUP_GROUP_NAME_COL + "= ? ",
                new String[]{groupName});
    }

    public boolean updateGroup(UserStoreGroup userStoreGroup) {
        // insertStoreGroup deletes the group again itself; afterwards only the stores now in
        // userStoreGroup remain.
        deleteGroup(userStoreGroup.groupName);
        insertStoreGroup(userStoreGroup);
        return true;
    }

    public List<UserStoreGroup> getGroups() {
        List<UserStoreGroup> ret = null;
        // Returns null, not an empty list, when no user is logged in or the user has no store
        // list.
        if (RetailCrest.getInstance().getLoggedInUser() != null &&
                RetailCrest.getInstance().getLoggedInUser().userStores != null) {
            HashMap<String, UserStoreGroup> storeGroups = new HashMap<>();
            String selectQuery = "SELECT  * FROM " + STORE_GROUP_TABLE_NAME;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String storeId = c.getString(c
                            .getColumnIndex(STORE_GROUP_STORE_ID_COL));
                    // Rows whose store id is not among the user's stores are skipped, so a group
                    // with no resolvable store is left out. Example: rows (A,1), (A,2), (B,9) with
                    // a user owning stores 1 and 2 give only group A, holding two stores.
                    Store store = RetailCrest.getInstance().getLoggedInUser().userStores.getStoreFromId(storeId);
                    if (store != null) {
                        String groupName = c.getString(c.getColumnIndex(STORE_GROUP_GROUP_NAME_COL));
                        if (!storeGroups.containsKey(groupName)) {
                            storeGroups.put(groupName, new UserStoreGroup(groupName));
                        }
                        storeGroups.get(groupName).addStore(store);
                    }
                } while (c.moveToNext());
            }
            c.close();
            ret = new ArrayList<>();
            // Group order follows HashMap iteration, not insertion or name order.
            for (String key : storeGroups.keySet()) {
                ret.add(storeGroups.get(key));
            }
        }
        return ret;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(STORE_GROUP_CREATE);
        db.execSQL(LOCALE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + STORE_GROUP_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + LOCALE_TABLE_NAME);
        onCreate(db);
    }

    public void saveLocale(String language, String country) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + LOCALE_TABLE_NAME + " (" + LOCALE_LANGUAGE + " TEXT, " + LOCALE_COUNTRY + " TEXT)");
        // Earlier rows are deleted first, so the table holds at most one locale.
        db.execSQL("DELETE FROM " + LOCALE_TABLE_NAME);
        ContentValues contentValues = new ContentValues();
        contentValues.put(LOCALE_LANGUAGE, language);
        contentValues.put(LOCALE_COUNTRY, country);
        db.insert(LOCALE_TABLE_NAME, null, contentValues);
    }

    public Locale getLocale() {
        Locale ret = null;
        String language = "";
        String country = "";
        String selectQuery = "SELECT  * FROM " + LOCALE_TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // If several rows exist, the last one read wins.
        if (c.moveToFirst()) {
            do {
                language = c.getString(c.getColumnIndex(LOCALE_LANGUAGE));
                country = c.getString(c.getColumnIndex(LOCALE_COUNTRY));
            } while (c.moveToNext());
        }
        c.close();
        // No row, or an empty language, yields null so the caller can fall back to a default.
        if (language.equals("")) {
            return ret;
        }
        return new Locale(language, country);
    }
}
