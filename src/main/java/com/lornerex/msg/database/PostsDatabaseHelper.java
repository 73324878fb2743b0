/*
 * Creates and upgrades the "Posts_DB" SQLite database at schema version 13. onCreate reads five
 * CREATE statements from string resources and runs them for the posts, likes, comments,
 * notifications and show-posts tables. onUpgrade drops all five tables and calls onCreate, so any
 * version increase deletes all stored posts data.
 */
package com.lornerex.msg.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

/**
 * Posts local storage database Helper Class
 */
public class PostsDatabaseHelper extends SQLiteOpenHelper {




    private String postTable = null;
    private String postCommentsTable = null;
    private String postLikesTable = null;
    private String postNotificationsTable = null;
    private String showPostTable;

    Context context;

    public PostsDatabaseHelper(Context context) {


        // Raising this version number makes SQLiteOpenHelper call onUpgrade on the next open,
        // which clears every posts table.
        super(context, "Posts_DB", null, 13);
        this.context = context;
        // A non-null context passed in is replaced by AppUtils.context, and the package-name check
        // runs only when the resulting context is non-null.
        if (this.context != null) {
            this.context = AppUtils.context;

        }

        if (this.context != null) {
            if (!this.context.getPackageName().equals("com.lornerex.msg")) {
                throw new ClassCastException("Activity must be active.");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate repeats the swap to AppUtils.context before reading resources, so the schema
        // strings come from that context.
        if (context != null) {
            context = AppUtils.context;

        }
        if (context != null) {
            if (!context.getPackageName().equals("com.lornerex.msg")) {
                throw new ClassCastException("Activity must implement it.");
            }
        }

        postTable = context.getString(R.string.post_table);
        postLikesTable = context.getString(R.string.post_likes_table);
        postCommentsTable = context.getString(R.string.post_comments_table);
        postNotificationsTable = context.getString(R.string.post_notifications_table);
        showPostTable = context.getString(R.string.show_post_table);

        db.execSQL(postTable);
        db.execSQL(postLikesTable);
        db.execSQL(postCommentsTable);
        db.execSQL(postNotificationsTable);
        db.execSQL(showPostTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        Log.v(PostsDatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");

        // The dropped names must match the tables created from the resource statements; a table
        // missing from this list would survive the upgrade and make the next CREATE fail.
        db.execSQL("DROP TABLE IF EXISTS " + "POSTS");
        db.execSQL("DROP TABLE IF EXISTS " + "POST_COMMENTS");
        db.execSQL("DROP TABLE IF EXISTS " + "POST_LIKES");
        db.execSQL("DROP TABLE IF EXISTS " + "POST_NOTIFICATIONS");
        db.execSQL("DROP TABLE IF EXISTS " + "SHOW_POSTS");
        onCreate(db);
    }


}
