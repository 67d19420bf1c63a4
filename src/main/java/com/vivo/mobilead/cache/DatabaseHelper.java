/*
 * Manages one SQLite table for this package through SQLiteOpenHelper. The public constructors
 * chain down to the four-argument one, in which the application context, a decoded database name,
 * version 4 and a null cursor factory reach the superclass. onCreate builds the table from SQL
 * assembled around a table name. Any version change, up or down, drops that table and creates it
 * again, so its stored rows are lost. SQL failures are logged and never thrown.
 */
package com.vivo.mobilead.cache;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Switching to the application context keeps the helper from holding on to a shorter-lived
     * context such as an Activity.
     */
    public DatabaseHelper(Context context) {
        this(context.getApplicationContext(), XorStringDecoder.decodeXor(new byte[]{}, 8));
    }

    /**
     * The exception is caught here, so a failed CREATE is only logged, and the database still
     * opens without the table.
     */
    private void createTables(SQLiteDatabase database) {
        try {
            database.execSQL(this.buildCreateSql(XorStringDecoder.decodeXor(new byte[]{}, 242)));
        } catch (Exception e) {
            Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 149), XorStringDecoder.decodeXor(new byte[]{}, 163) + e.getMessage());
        }

    }

    private void dropTables(SQLiteDatabase database) {
        try {
            database.execSQL(this.buildDropSql(StringDecryptor.decrypt2(new byte[]{}, 145)));
        } catch (Exception e) {
            Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 205), XorStringDecoder.decodeXor(new byte[]{}, 181) + e.getMessage());
        }

    }

    /**
     * The outer catch covers anything createTables lets through, so database creation never fails
     * from this method.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            this.createTables(database);
        } catch (Exception e) {
            Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 95), XorStringDecoder.decodeXor(new byte[]{}, 122) + e);
        }

    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws, so overriding it lets an older schema version
     * open by recreating the table.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The drop has to come before onCreate, so the table is rebuilt from the current SQL
        // rather than kept in its old form.
        if (newVersion < oldVersion) {
            this.dropTables(database);
            this.onCreate(database);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            this.dropTables(database);
            this.onCreate(database);
        }

    }

    public DatabaseHelper(Context context, String name) {
        // Version 4 is the schema number; changing it sends existing databases through onUpgrade
        // or onDowngrade, which wipes the table.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * The column definitions live in the concatenated fragments. Because onCreate runs only on a
     * new database or after a version change, editing this SQL without also bumping the version
     * leaves existing installs on the old schema.
     */
    private String buildCreateSql(String tableName) {
        return StringDecryptor.decrypt2(new byte[]{}, 246) + tableName
                + XorStringDecoder.decodeXor(new byte[]{}, 228) + XorStringDecoder.decodeXor(new byte[]{}, 103)
                + XorStringDecoder.decodeXor(new byte[]{}, 97)
                + StringDecryptor.decrypt2(new byte[]{}, 151)
                + XorStringDecoder.decodeXor(new byte[]{}, 197)
                + XorStringDecoder.decodeXor(new byte[]{}, 56) + StringDecryptor.decrypt2(new byte[]{}, 46)
                + XorStringDecoder.decodeXor(new byte[]{}, 214)
                + StringDecryptor.decrypt2(new byte[]{}, 213)
                + XorStringDecoder.decodeXor(new byte[]{}, 165)
                + StringDecryptor.decrypt2(new byte[]{}, 252)
                + XorStringDecoder.decodeXor(new byte[]{}, 121)
                + XorStringDecoder.decodeXor(new byte[]{}, 28)
                + StringDecryptor.decrypt2(new byte[]{}, 86)
                + StringDecryptor.decrypt2(new byte[]{}, 137)
                + StringDecryptor.decrypt2(new byte[]{}, 67)
                + XorStringDecoder.decodeXor(new byte[]{}, 254)
                + StringDecryptor.decrypt2(new byte[]{}, 95)
                + XorStringDecoder.decodeXor(new byte[]{}, 144) + StringDecryptor.decrypt2(new byte[]{}, 109)
                + XorStringDecoder.decodeXor(new byte[]{}, 197)
                + XorStringDecoder.decodeXor(new byte[]{}, 32)
                + XorStringDecoder.decodeXor(new byte[]{}, 108);
    }

    /**
     * The statement is just the decoded prefix followed by the table name, with no separator added
     * here.
     */
    private String buildDropSql(String tableName) {
        return XorStringDecoder.decodeXor(new byte[]{}, 62) + tableName;
    }

    /**
     * A null factory makes SQLite use its default cursors.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
