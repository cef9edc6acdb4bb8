/*
 * Stores readings in one SQLite table, TEMPERATURE, with one row per saved Lettura and an
 * autoincrement ID. addLettura inserts a row with the time in milliseconds. getLettura and
 * getAllLetture map rows back by column position. updateLettura and deleteLettura pick rows by
 * IMEI, so every row sharing that IMEI is affected. Each write method opens the database, runs one
 * statement and closes it.
 */
package prirerio.com.ft_tt18.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import prirerio.com.ft_tt18.data.Lettura;

import java.sql.Date;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "database.db";
    private static final String TABLE_TEMPERATURE = "TEMPERATURE";

    private static final String ID = "ID";
    private static final String PHONE = "PHONE";
    private static final String IMEI = "IMEI";
    private static final String TEMP = "TEMP";

    private static final String RH = "RH";
    private static final String GSM = "GSM";
    private static final String BATTERY = "BATTERY";
    private static final String DATE = "DATE";
    /**
     * This order must match the CREATE TABLE order, because reads use positions: 1 is PHONE, 2 is
     * IMEI, and so on up to 7 for DATE.
     */
    private static final String[] COLUMNS = {ID, PHONE, IMEI, TEMP, RH, GSM, BATTERY, DATE};


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // DATE is declared TIMESTAMP but receives the millisecond count from addLettura, so it
        // holds an integer rather than date text.
        String query = "CREATE TABLE " + TABLE_TEMPERATURE + " ( " +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PHONE + " TEXT, " +
                IMEI + " REAL, " +
                TEMP + " REAL, " +
                RH + " REAL, " +
                GSM + " INTEGER, " +
                BATTERY + " REAL, "+
                DATE + " TIMESTAMP)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump drops the table and all stored readings, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMPERATURE);
        this.onCreate(db);
    }

    /**
     * Needs a non-null reading date, because getTime is called on it; the ID column is left out so
     * SQLite assigns the next one.
     */
    public void addLettura(Lettura lettura) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(PHONE, lettura.getPhoneNumber());
        values.put(IMEI, lettura.getImei());
        values.put(TEMP, lettura.getUltima_lettura_temperatura());
        values.put(RH, lettura.getUltima_lettura_umidita());
        values.put(GSM, lettura.getUltima_gsm_strenght());
        values.put(BATTERY, lettura.getUltima_battery_voltage());
        values.put(DATE, lettura.getUltima_lettura_date().getTime());

        db.insert(TABLE_TEMPERATURE, null, values);
        db.close();
    }

    /**
     * Returns a Lettura whose fields come from columns 1 to 7; the row's ID itself is not copied
     * into the object.
     */
    public Lettura getLettura(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Only the first row found is mapped; null when no row has this ID.
        Cursor cursor = db.query(TABLE_TEMPERATURE,
                COLUMNS,
                " id = ?",
                new String[] { String.valueOf(id)},
                null,
                null,
                null,
                null);

        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        Lettura lettura = new Lettura();

        lettura.setPhoneNumber(cursor.getString(1));
        lettura.setImei(cursor.getLong(2));
        lettura.setUltima_lettura_temperatura(cursor.getDouble(3));
        lettura.setUltima_lettura_umidita(cursor.getDouble(4));
        lettura.setUltima_gsm_strenght(cursor.getInt(5));
        lettura.setUltima_battery_voltage(cursor.getDouble(6));
        // DATE is stored in milliseconds
        lettura.setUltima_lettura_date(new Date(cursor.getLong(7)));
        cursor.close();

        return lettura;
    }

    /**
     * Returns every row whose PHONE equals the given text, with no ORDER BY, so in whatever order
     * SQLite yields them; no match gives an empty list, never null.
     */
    public ArrayList<Lettura> getAllLetture(String phoneNumber) {
        ArrayList<Lettura> letture = new ArrayList<>();
        String query = "SELECT  * FROM " + TABLE_TEMPERATURE + " WHERE " + PHONE + "=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(phoneNumber) });

        if(cursor.moveToFirst()) {
            do {
                Lettura lettura = new Lettura();
                lettura.setPhoneNumber(cursor.getString(1));
                lettura.setImei(cursor.getLong(2));
                lettura.setUltima_lettura_temperatura(cursor.getDouble(3));
                lettura.setUltima_lettura_umidita(cursor.getDouble(4));
                lettura.setUltima_gsm_strenght(cursor.getInt(5));
                lettura.setUltima_battery_voltage(cursor.getDouble(6));
                // getString returns the stored integer as decimal text, and parseLong turns it
                // back into milliseconds: a stored 1500 becomes "1500", then a Date 1500 ms after
                // the epoch.
                lettura.setUltima_lettura_date(new java.util.Date(Long.parseLong(cursor.getString(7))));
                letture.add(lettura);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return letture;
    }

    /**
     * Matches every row with this IMEI and overwrites only IMEI, TEMP and RH, leaving phone, GSM,
     * battery and date unchanged; returns how many rows changed, 0 when none match.
     */
    public int updateLettura(Lettura lettura) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(IMEI, lettura.getImei() );
        values.put(TEMP, lettura.getUltima_lettura_temperatura());
        values.put(RH, lettura.getUltima_lettura_umidita());

        int i = db.update(TABLE_TEMPERATURE,
                values,
                IMEI + " = ?",
                new String[] { String.valueOf(lettura.getImei() )});

        db.close();

        return i;
    }

    /**
     * Removes all rows with the reading's IMEI, not just one reading, because ID is not used.
     */
    public void deleteLettura(Lettura lettura) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TEMPERATURE,
                IMEI + " = ?",
                new String[] { String.valueOf(lettura.getImei()) });
        db.close();
    }
}
