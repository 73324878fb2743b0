/*
 * Creates and upgrades the "Msgs_DB" SQLite database at schema version 20. onCreate runs the
 * images table statement held in a field, then the category, message, index and view statements
 * read from string resources. onUpgrade saves the favourite message list to preferences, drops the
 * tables and view, and calls onCreate again, so all other stored data is lost. SQLiteOpenHelper
 * calls onUpgrade when the stored version is lower than the one passed here. parseLaunchUri reads
 * the App Link target from an inbound intent.
 */
package com.lornerex.msg.database;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

/**
 * Messages local storage database Helper Class
 */
public class MessagesDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Only this table's schema is written in code; the other tables, the index and the view come
     * from string resources in onCreate.
     */
    private String imagesTableSql = "CREATE TABLE [IMAGES_PS] (" +
            "[PS_ID] TEXT  NOT NULL ," +
            "[TITLE] TEXT  NOT NULL," +
            "ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT)";


    private String msgTable = null;
    private String catTable = null;
    private String msgIndex = null;
    private String msgView = null;

    Context context;

    public MessagesDatabaseHelper(Context context) {


        // Raising this version number makes the next open run onUpgrade, which wipes the data
        // apart from the saved favourites.
        super(context, "Msgs_DB", null, 20);
        this.context = context;
        // Construction throws under any package name other than com.lornerex.msg.
        if (!this.context.getPackageName().equals("com.lornerex.msg")) {
            throw new ClassCastException("Activity must be active.");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!context.getPackageName().equals("com.lornerex.msg")) {
            throw new ClassCastException("Activity must implement it.");
        }

        // The resource strings are read again on every onCreate, so schema changes made in the
        // resources take effect on a fresh create or after an upgrade.
        msgTable = context.getString(R.string.msg_table);
        catTable = context.getString(R.string.cat_table);
        msgIndex = context.getString(R.string.msg_index);
        msgView = context.getString(R.string.msg_view);
        db.execSQL(imagesTableSql);
        db.execSQL(catTable);
        db.execSQL(msgTable);
        db.execSQL(msgIndex);
        db.execSQL(msgView);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // keep the favourite message ids before the tables are dropped
        try {


            // The first column of each favourite row is joined with ";" in descending id order;
            // for example, rows "9" and "4" give "9;4". No rows store an empty string. If the
            // query fails, the error is printed, nothing is stored, and the tables are still
            // dropped.
            Cursor res2 = db.rawQuery("SELECT  * FROM " + "[vmsg]  WHERE fav = 1" + " order by id desc", null);
            StringBuilder messageStb = new StringBuilder();
            if (res2.moveToFirst()) {
                do {
                    messageStb.append(res2.getString(0));
                    if (!res2.isLast()) {
                        messageStb.append(";");
                    }
                } while (res2.moveToNext());
            }
            try {
                res2.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppUtils.storeString(PrefKeys.favListKey, messageStb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v(MessagesDatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");

        db.execSQL("DROP TABLE IF EXISTS " + "MESSAGES");
        db.execSQL("DROP TABLE IF EXISTS " + "MSG_CAT");
        db.execSQL("DROP TABLE IF EXISTS " + "IMAGES_PS");
        // Errors from dropping the view are ignored, so onCreate still runs.
        try {
            db.execSQL("DROP VIEW IF EXISTS " + "VMSG");
        } catch (Exception e) {
        }
        onCreate(db);
    }

    /**
     * The target URL of an App Link the activity was launched with, or null when the launch
     * intent carries none.
     */
    public static Uri parseLaunchUri(Activity activity, Intent intent) {
        return bolts.AppLinks.getTargetUrlFromInboundIntent(activity, intent);
    }


}
