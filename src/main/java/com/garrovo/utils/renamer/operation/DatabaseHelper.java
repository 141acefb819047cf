/*
 * Stores rename configurations and the units they are built from in a local SQLite database with
 * two tables. A configuration row keeps a name, an extension and two comma-separated lists of unit
 * ids, and each unit is its own row with a type number and an extras string. Saving a
 * configuration first saves each of its units, which gives new units their ids, and then writes
 * the configuration row. Loading reads each configuration row and rebuilds both unit lists by
 * looking up every listed id with getUnit. Deleting removes the configuration row first and then
 * its units' rows.
 */
package com.garrovo.utils.renamer.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garrovo.utils.renamer.configuration.Configuration;
import com.garrovo.utils.renamer.operation.units.BaseUnit;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "UNITS_DATABASE";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_UNITS = "UNITS_TABLE";
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_EXTRAS = "extras";

    private static final String TABLE_CONFIGURATIONS = "CONFIGURATIONS_TABLE";
    private static final String KEY_NAME = "name";
    private static final String KEY_FORMAT_UNITS = "format_units";
    private static final String KEY_MODIFIER_UNITS = "modifier_units";
    private static final String KEY_EXTENSION = "extension";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_UNITS_TABLE = "CREATE TABLE " + TABLE_UNITS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_TYPE + " INTEGER,"
                + KEY_EXTRAS + " TEXT" + ")";
        db.execSQL(CREATE_UNITS_TABLE);

        // getConfigurations reads SELECT * results by column position, so this column order (id,
        // name, format units, modifier units, extension) must stay as it is.
        String CREATE_CONFIGURATIONS_TABLE = "CREATE TABLE " + TABLE_CONFIGURATIONS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT," + KEY_FORMAT_UNITS +
                " TEXT," + KEY_MODIFIER_UNITS + " TEXT," + KEY_EXTENSION + " TEXT" + ")";
        db.execSQL(CREATE_CONFIGURATIONS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them empty, so all stored
        // configurations and units are lost.
        String DROP = "DROP TABLE IF EXISTS ";

        sqLiteDatabase.execSQL(DROP + TABLE_UNITS);
        sqLiteDatabase.execSQL(DROP + TABLE_CONFIGURATIONS);

        onCreate(sqLiteDatabase);
    }

    public ArrayList<Configuration> getConfigurations() {
        ArrayList<Configuration> resList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_CONFIGURATIONS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst())  {
            do {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);
                // Columns 2 and 3 hold comma-separated unit ids; each id costs one getUnit query.
                ArrayList<BaseUnit> formatUnits = new ArrayList<>(idsToUnits(cursor.getString(2)));
                ArrayList<BaseUnit> modifierUnits = new ArrayList<>(idsToUnits(cursor.getString(3)));
                String ext = cursor.getString(4);

                Configuration config = new Configuration(id, name, formatUnits, modifierUnits, ext);
                Log.d("RENAMER_", config.toString());
                resList.add(config);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return resList;
    }

    /**
     * Splits on commas and skips empty tokens, so "3,,5" gives units 3 and 5, and a null or empty
     * list gives an empty result. Each getUnit result is appended in token order, and that
     * includes null when no unit row has that id.
     */
    private ArrayList<BaseUnit> idsToUnits(String idList) {
        ArrayList<BaseUnit> res = new ArrayList<>();
        if (idList == null || idList.isEmpty())
            return res;
        for (String id : idList.split(",")) {
            if (id != null && !id.isEmpty())
                res.add(getUnit(id));
        }
        return res;
    }

    /**
     * Units are stored first, so any unit still at id -1 gets its id through setId before
     * getFormatUnitsIds and getModifierUnitsIds are called below.
     */
    public long addConfiguration(Configuration config) {
        for (BaseUnit unit : config.getFormatUnits())
            addOrUpdateUnit(unit);
        for (BaseUnit unit : config.getModifierUnits())
            addOrUpdateUnit(unit);

        SQLiteDatabase db = this.getWritableDatabase();

        long id = -1;
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, config.getId());
        values.put(KEY_NAME, config.getName());
        values.put(KEY_EXTENSION, config.getExtension());
        values.put(KEY_FORMAT_UNITS, config.getFormatUnitsIds());
        values.put(KEY_MODIFIER_UNITS, config.getModifierUnitsIds());
        // insertOrThrow throws an SQLException instead of returning -1 when the insert fails, for
        // example when a row with this id already exists; on success it returns the new row id.
        id = db.insertOrThrow(TABLE_CONFIGURATIONS, null, values);
        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();

        return id;
    }

    public int updateConfiguration(Configuration config) {

        for (BaseUnit unit : config.getFormatUnits())
            addOrUpdateUnit(unit);
        for (BaseUnit unit : config.getModifierUnits())
            addOrUpdateUnit(unit);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, config.getId());
        values.put(KEY_NAME, config.getName());
        values.put(KEY_EXTENSION, config.getExtension());
        values.put(KEY_FORMAT_UNITS, config.getFormatUnitsIds());
        values.put(KEY_MODIFIER_UNITS, config.getModifierUnitsIds());

        // Returns the number of rows changed, which is 1 when a row with this id exists and 0 when
        // none does. In the 0 case no row is inserted, although the units were already saved
        // above.
        return db.update(TABLE_CONFIGURATIONS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(config.getId()) });
    }

    public int deleteConfiguration(Configuration config) {
        SQLiteDatabase db = this.getWritableDatabase();
        int count = db.delete(TABLE_CONFIGURATIONS, KEY_ID + " = ?",
                new String[] { String.valueOf(config.getId()) });
        db.close();

        for (BaseUnit unit : config.getFormatUnits())
            deleteUnit(unit);
        for (BaseUnit unit : config.getModifierUnits())
            deleteUnit(unit);

        return count;
    }

    /**
     * Returns one more than the largest stored configuration id; stored ids 3 and 7 give 8. An
     * empty table makes MAX return NULL, and then the result is 1.
     */
    public int getNextConfigurationId() {
        String selectQuery = "SELECT MAX(id) FROM " + TABLE_CONFIGURATIONS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        int countId = 1;
        if (cursor.moveToFirst()) {
            String idStr = cursor.getString(0);
            if (idStr != null)
                countId += Integer.parseInt(idStr);
        }
        cursor.close();
        return countId;
    }

    /**
     * Returns the new row id when the unit is new, but the number of rows updated (0 or 1) when
     * the unit already has an id.
     */
    public long addOrUpdateUnit(BaseUnit unit) {
        SQLiteDatabase db = this.getWritableDatabase();

        long id = -1;
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, unit.getType());
        values.put(KEY_EXTRAS, unit.buildExtras());

        // An id of -1 marks a unit that has not been stored yet
        if (unit.getId() == -1) {
            // getNextUnitId returns the largest id plus one, or 0 for an empty table. The unit
            // object keeps this id, so a later call with the same unit takes the update branch.
            unit.setId(getNextUnitId());
            values.put(KEY_ID, unit.getId());
            id = db.insertOrThrow(TABLE_UNITS, null, values);
        }
        else {
            id = db.update(TABLE_UNITS, values, KEY_ID + " = ?",
                    new String[] { String.valueOf(unit.getId()) });
        }

        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();

        return id;
    }

    /**
     * Takes the id as a string because it comes from a split id list. Returns null when no row
     * matches or when BaseUnit.readUnit returns null.
     */
    public BaseUnit getUnit(String id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_UNITS, new String[] { KEY_ID, KEY_TYPE, KEY_EXTRAS}, KEY_ID + "=?",
                new String[] { id }, null, null, null, null);

        BaseUnit unit = null;
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            int idInt = cursor.getInt(0);
            int type = cursor.getInt(1);
            String extras = cursor.getString(2);
            unit = BaseUnit.readUnit(idInt, type, extras);
            if (unit != null)
                unit.setId(idInt);
        }
        if (cursor != null)
            cursor.close();
        return unit;
    }

    /**
     * Returns -1 for a null unit; otherwise returns the number of rows removed, which is 0 or 1
     * because id is the primary key.
     */
    public int deleteUnit(BaseUnit unit) {
        if (unit == null)
            return -1;
        SQLiteDatabase db = this.getWritableDatabase();
        int count = db.delete(TABLE_UNITS, KEY_ID + " = ?", new String[] {String.valueOf(unit.getId())});
        db.close();
        return count;
    }

    /**
     * Stored ids 0, 1 and 4 give 5, and an empty table gives 0, whereas configuration ids start at
     * 1.
     */
    public int getNextUnitId() {
        String selectQuery = "SELECT MAX(id) FROM " + TABLE_UNITS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        int id = 0;
        if (cursor.moveToFirst()) {
            String idStr = cursor.getString(0);
            if (idStr != null)
                id = Integer.parseInt(idStr) + 1;
        }
        cursor.close();
        return id;
    }
}
