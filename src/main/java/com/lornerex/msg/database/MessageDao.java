/*
 * Keeps two SQLite stores in step with the app's screens. One store, opened through
 * MessagesDatabaseHelper, holds messages, categories, top ranks and IMAGES_PS rows; the other,
 * opened through PostsDatabaseHelper, holds post notifications and SHOW_POSTS ids. Every public
 * method builds its own helper, opens a connection, does one job and closes it, so calls share no
 * state beyond the Context and the files on disk. Failures are caught and printed or silently
 * dropped, and readers then return whatever they had collected. The message readers query the vmsg
 * view, copy its first seven columns into MsgModel and call setScreenNames, while the writers keep
 * the MSG_CAT is_new counters equal to the number of messages flagged IS_NEW.
 */
package com.lornerex.msg.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.lornerex.msg.NowProvider;
import com.lornerex.msg.R;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.data.NotificationModel;
import com.lornerex.msg.data.SettingsModel;
import com.lornerex.msg.data.SourceModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MessageDao {

    /**
     * Stores a downloaded batch as the only new messages. In one transaction it clears IS_NEW on
     * every category and message, inserts each model with IS_NEW=1, and adds one to its category's
     * is_new counter. An empty list skips the clearing and inserts nothing, so the existing new
     * markers stay. A null list passes the guard but throws in the for loop, and the outer catch
     * prints it.
     */
    public static void replaceMessages(List<MsgModel> msgModels,Context context){

        SQLiteDatabase vdb;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();
            vdb.beginTransaction();

            ContentValues cv=new ContentValues();
            cv.put("IS_NEW", "0");
            // The flag reset has its own try, so a failed update is printed and the inserts below
            // still run.
            try { if(msgModels!=null && msgModels.size()>0) {
                vdb.update("MSG_CAT", cv, null, null);
                vdb.update("MESSAGES", cv, null, null);
            } }catch (Exception e){ e.printStackTrace();}


            //here saving
            for(MsgModel msgModel:msgModels) {
                // a downloaded batch fills the names the screens read
                msgModel.message=msgModel.title;
                // These copies must come before the ContentValues are built, because the insert
                // reads message and category. A model's title therefore becomes the MESSAGE column
                // and its date becomes the MSG_CAT category id.
                msgModel.category=msgModel.date;

                cv=new ContentValues();
                cv.put("MESSAGE",msgModel.message);
                cv.put("MSG_CAT",msgModel.category);
                cv.put("fav",0);
                cv.put("IS_NEW",1);
                cv.put("IS_seen",0);
                // The id from the batch is written explicitly, so the stored row keeps the id the
                // rest of the app refers to.
                cv.put("id",msgModel.id);
                String msg_cat=msgModel.category;

                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
                // and the counter update below runs in either case.
                vdb.insert("MESSAGES", null, cv);
                // The category id is passed as a bind argument. Example: a batch of three messages
                // in category 5, after the zeroing above, leaves the MSG_CAT row with id 5 at
                // is_new=3.
                vdb.execSQL("update MSG_CAT set is_new=is_new+1 where id=? ", new String[] { msg_cat });

            }
            // The work is committed only here; the connection is closed right after it.
            vdb.setTransactionSuccessful();
            vdb.endTransaction();
            vdb.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * A message row is read under the database's names; the lists and the pager read the same
     * message as title, date, text, pinned, starred, shared and read.
     */
    private static void setScreenNames(MsgModel model){
        // Copies the current values rather than linking the fields, so this must run after the
        // cursor fields are filled. Reassigning message afterwards does not change title.
        model.title=model.message;
        model.date=model.category;
        model.text=model.categoryName;
        model.pinned=model.isFavorite;
        model.starred=model.isNew;
        model.shared=model.isSeen;
        // isMarked is set only by queryRecentMessages before this call. Every other reader leaves
        // read at whatever a new MsgModel starts with.
        model.read=model.isMarked;
    }

    /**
     * PostListFragment2's name for markAllNotificationsRead, run when the notifications are opened.
     */
    public static void handleNotificationAction(Context context){
        markAllNotificationsRead(context);
    }

    /**
     * The null where clause sets READ_STATUS=1 on every POST_NOTIFICATIONS row, so
     * countUnreadNotifications returns 0 afterwards.
     */
    public static void markAllNotificationsRead(Context context){

        SQLiteDatabase vdb;
        try {
            PostsDatabaseHelper sdbh=new PostsDatabaseHelper(context);

            vdb = sdbh.getWritableDatabase();

            ContentValues cv=new ContentValues();

            cv.put("READ_STATUS",1);
            vdb.update("POST_NOTIFICATIONS", cv, null, null);
            vdb.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Reads every notification, highest ID first, into models that carry both the table's field
     * names and the sheet's names.
     */
    public static List<NotificationModel> getNotifications(Context context){

        List<NotificationModel> list=new ArrayList<NotificationModel>();
        SQLiteDatabase vdb;
        try {
            PostsDatabaseHelper mdbh=new PostsDatabaseHelper(context);

            vdb = mdbh.getWritableDatabase();
            // Columns are read by position below. Position 1 is taken as the item id, 2 as the
            // text, 3 as the action type, 4 as the read status and 5 as the create date, so the
            // table must keep that column order.
            Cursor cursor =vdb.rawQuery("SELECT  * FROM POST_NOTIFICATIONS   order by ID DESC  " ,
                    null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    NotificationModel model=new NotificationModel();
                    // getString on an integer column returns its text form, so every id and status
                    // arrives as a String.
                    model.id=cursor.getString(0);
                    model.storedItemId=cursor.getString(1);
                    model.itemText=cursor.getString(2);
                    model.actionType=cursor.getString(3);
                    model.readStatus=cursor.getString(4);
                    model.createDate=cursor.getString(5);
                    // the notifications sheet reads the row under these names
                    model.messageId=model.storedItemId;
                    model.text=model.itemText;
                    model.type=model.actionType;
                    model.read=model.readStatus;
                    model.date=model.createDate;


                    list.add(model);

                } while (cursor.moveToNext());
            }
            // closing connection
            try {
                // The cursor is closed in its own try, so a failure there still lets the
                // connection close.
                cursor.close();
            }catch (Exception e){}
            vdb.close();


        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the database cannot be opened or read, this returns the rows gathered so far,
        // possibly an empty list and never null.
        return list;

    }

    /**
     * Counts rows whose read_status is exactly 0. A NULL read_status matches no comparison in SQL,
     * so such a row is not counted.
     */
    public static int countUnreadNotifications(Context context){

        int count=0;
        SQLiteDatabase vdb;
        Cursor cursor=null;
        try {
            PostsDatabaseHelper mdbh=new PostsDatabaseHelper(context);

            vdb = mdbh.getWritableDatabase();
            // saveNotification never sets READ_STATUS, so a new row is counted here only if the
            // table gives that column a default of 0.
            cursor =vdb.rawQuery("SELECT  count(ID) FROM POST_NOTIFICATIONS  where read_status=0  " ,
                    null);
            // count(ID) always yields exactly one row, so the loop reads a single value. The
            // result stays 0 if the query fails.
            if (cursor.moveToFirst()) {
                do {
                     count=cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            try {
                cursor.close();
            }catch (Exception e1){}
            vdb.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;

    }


    /**
     * Stores one notification per item id and action type pair. A repeated push deletes the
     * earlier row and inserts a fresh one, which gets a new ID and drops any earlier READ_STATUS.
     * The delete and the insert are not in one transaction.
     */
    public static void saveNotification(NotificationModel notificationModel, Context context){

        SQLiteDatabase vdb;
        try {
            PostsDatabaseHelper mdbh=new PostsDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();

            //just to make sure its one time receive
            vdb.delete("POST_NOTIFICATIONS","ITEM_ID=? and ACTION_TYPE=?",new String[]{notificationModel.itemId,notificationModel.actionType});

            // Only the item id, text, create date and action type are written; ID and READ_STATUS
            // come from the table definition.
            ContentValues cv=new ContentValues();
            cv.put("ITEM_ID",notificationModel.itemId);
            cv.put("ITEM_TEXT",notificationModel.itemText);
            cv.put("CREATE_DATE",notificationModel.createDate);
            cv.put("ACTION_TYPE",notificationModel.actionType);

            vdb.insert("POST_NOTIFICATIONS", null, cv);
            vdb.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes two database files whose names come from string resources. The name is appended
     * directly to the files directory path, so each resource value must supply its own leading
     * separator.
     */
    public static void deleteOldDatabases(Context context){

        try {
            File old=new File(context.getFilesDir().getPath() + context.getResources().getString(R.string.old_dbname));
            // File.delete returns false for a missing file instead of throwing. The two deletes
            // have separate try blocks, so a failure on the first does not skip the second.
            old.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            File old=new File(context.getFilesDir().getPath() + context.getResources().getString(R.string.dbname));
            old.delete();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the new-message state. It clears IS_NEW everywhere, marks rows whose ID is above
     * the fixed bound as new again, then recounts each category's is_new from getNewMessages.
     * Example: two visible new messages in category 7 run two increments and leave that category
     * at is_new=2.
     */
    public static void resetNewFlags(Context context){

        SQLiteDatabase vdb;

        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();

            ContentValues cv=new ContentValues();
            cv.put("IS_NEW", "0");
            ContentValues cv2=new ContentValues();
            cv2.put("IS_NEW", "1");


            try {
                vdb.update("MSG_CAT", cv, null, null);
                vdb.update("MESSAGES", cv, null, null);
                // This runs after the clear-all on MESSAGES, so the fixed bound alone decides
                // which rows end up new.
                vdb.update("MESSAGES", cv2, "ID>21221", null);

            } catch (Exception e) {
                e.printStackTrace();
            }


            // getNewMessages opens its own connection. No transaction is open here, so it sees the
            // updates above. It returns only rows with IS_SHOW=1, so a hidden category's counter
            // stays 0.
            List<MsgModel> list = MessageDao.getNewMessages(context);

            for (MsgModel msgModel : list) {

                // msgModel.category holds the MSG_CAT id read from column 2 of vmsg, which is the
                // id the counter row is matched on.
                vdb.execSQL("update MSG_CAT set is_new=is_new+1 where id=? ", new String[]{msgModel.category});

            }

            vdb.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks read only the row for this item id and action type pair. That is the pair
     * saveNotification deduplicates on, so it matches at most one row once saves have gone through
     * saveNotification.
     */
    public static void markNotificationRead(String itemId, String actionType, Context context){

        SQLiteDatabase vdb;
        try {
            PostsDatabaseHelper sdbh=new PostsDatabaseHelper(context);

            vdb = sdbh.getWritableDatabase();

            ContentValues cv=new ContentValues();

            cv.put("READ_STATUS",1);
            vdb.update("POST_NOTIFICATIONS", cv, "ITEM_ID=? and ACTION_TYPE=?", new String[]{itemId, actionType});
            vdb.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes a space-separated list of message ids and ranks them in that order. All current IS_TOP
     * values are cleared first, outside the transaction, then each id gets 1, 2, 3 and so on.
     * Example: "40 17 93" gives 40→1, 17→2 and 93→3, which is the order getTopMessages and
     * queryTopMessages return them in.
     */
    public static void setTopMessages(String mstr, Context context){
        SQLiteDatabase vdb=null;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();
            //remove from all
            ContentValues cv=new ContentValues();

            cv.put("IS_TOP", 0);
            // SQLite table names are case-insensitive, so "MESSAGEs" is the same MESSAGES table
            // used elsewhere.
            vdb.update("MESSAGEs", cv, "IS_TOP>0", null);

            cv.clear();
            cv.put("IS_TOP", 1);

            int i=1;
            vdb.beginTransaction();
            // A double space produces an empty token. That token still uses up a rank while
            // matching no ID: "40  17" ranks 40 as 1 and 17 as 3, which keeps their relative
            // order.
            for(String id:mstr.split(" ")) {

                // trim removes whitespace around each id, so a trailing newline on the last id
                // does not break the match.
                String[] arg={id.trim()};

                cv.clear();
                cv.put("IS_TOP", i);
                vdb.update("MESSAGEs", cv, "ID=?", arg);

                i++;

            }
            vdb.setTransactionSuccessful();
            vdb.endTransaction();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Closing is separate and its failure is ignored, so a commit that has already happened is
        // never reported as an error.
        try {
            vdb.close();
        }catch (Exception e){}


    }


    /**
     * Lists the categories with is_show=1 and their new and total message counts.
     */
    public static List<SettingsModel> getCategories(Context context){
        List<SettingsModel> list=new ArrayList<SettingsModel>();
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            SQLiteDatabase vdb = mdbh.getWritableDatabase();

            Cursor cursor =vdb.rawQuery("select * from msg_cat where is_show=1" , null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {


                    SettingsModel model=new SettingsModel();
                    model.id=cursor.getString(0);

                    model.name=cursor.getString(1);

                    // Column 2 is the is_new counter kept by replaceMessages and resetNewFlags.
                    // saveCategories does not write it, so it holds the column default until one
                    // of those runs. A NULL here makes parseInt throw; the silent catch ends the
                    // loop, and only the categories read before it are returned.
                    String newMessageCount=cursor.getString(2);

                    model.hasNew=Integer.parseInt(newMessageCount)>0;
                    model.newCount=Integer.parseInt(newMessageCount);

                    model.isShown= (cursor.getString(3).equals("1")?true:false);

                    // This opens another connection per category to count its visible messages, so
                    // the cost grows with the number of categories.
                    model.messageCount=countMessagesByCategory(context,model.id);
                    // String.replace matches the literal text, including its trailing space, and
                    // removes it anywhere in the name, not only at the start.
                    model.name=model.name.replace("????? ","");


                    list.add(model);

                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            vdb.close();

        }catch (Exception e){}

        return list;
    }


    /**
     * Counts vmsg rows in category 1 without the IS_SHOW filter that countMessagesByCategory
     * applies.
     */
    public static int countCategoryOneMessages(Context context){
        int categoryCount=0;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            SQLiteDatabase vdb = mdbh.getWritableDatabase();
            Cursor cursor =vdb.rawQuery("SELECT  count(*) FROM [vmsg]  WHERE msg_cat = 1  " , null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    categoryCount=cursor.getInt(0);

                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            vdb.close();

        }catch (Exception e){}
        return categoryCount;
    }




    /**
     * Same mapping as getCategories, but every category is included, hidden ones too. messageCount
     * is not filled, so it keeps the SettingsModel default.
     */
    public static List<SettingsModel> getCategoryList(Context context){
        List<SettingsModel> list=new ArrayList<SettingsModel>();
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            SQLiteDatabase vdb = mdbh.getWritableDatabase();
            Cursor cursor =vdb.rawQuery("select * from msg_cat" , null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    SettingsModel model=new SettingsModel();
                    model.id=cursor.getString(0);
                    model.name=cursor.getString(1);

                    String newMessageCount=cursor.getString(2);

                    model.hasNew=Integer.parseInt(newMessageCount)>0;
                    model.newCount=Integer.parseInt(newMessageCount);

                    model.isShown= (cursor.getString(3).equals("1")?true:false);



                    model.name=model.name.replace("????? ","");

                    list.add(model);

                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            vdb.close();

        }catch (Exception e){}

        return list;
    }

    /**
     * Writes fav as text ("1" or "0") on the matching message. A failure is dropped without any
     * output.
     */
    public static void setFavorite(String messageId,Context context,int fav){
        SQLiteDatabase vdb;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();
            ContentValues cv=new ContentValues();

            cv.put("FAV", Integer.toString(fav));


            vdb.update("MESSAGEs", cv, "ID=?", new String[]{messageId});
            vdb.close();

        } catch (Exception e) {
        }

    }

    /**
     * Setting IS_SEEN=1 moves the message from the unseen group to the seen group in the pager
     * queries below.
     */
    public static void markMessageSeen(String messageId,Context context){
        SQLiteDatabase vdb;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();

            ContentValues cv=new ContentValues();

            cv.put("IS_SEEN",1);

            vdb.update("MESSAGEs", cv, "ID=?", new String[]{messageId});
            vdb.close();
        } catch (Exception e){}

    }


    /**
     * Bulk insert for imports. Each row gets IS_NEW=1 and fav=0, but the MSG_CAT counters are left
     * alone, so the caller must rebuild them. importWelcomeMessages does this through
     * resetNewFlags.
     */
    public static void saveMessages(List<MsgModel> msgModels,Context context){
        SQLiteDatabase vdb;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();
            vdb.beginTransaction();

            for(MsgModel msgModel:msgModels) {

                ContentValues cv=new ContentValues();
                cv.put("MESSAGE",msgModel.message);
                cv.put("MSG_CAT",msgModel.category);
                cv.put("fav",0);
                cv.put("IS_NEW",1);
                cv.put("IS_seen",0);
                cv.put("id",msgModel.id);
                String msg_cat=msgModel.category;

                vdb.insert("MESSAGES", null, cv);





            }
            vdb.setTransactionSuccessful();
            vdb.endTransaction();
            vdb.close();

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Copies the bundled welcome.mp3 asset to external storage and opens the copy as an SQLite
     * database. Its MESSAGES rows are moved into the app's store in batches, and then the copy is
     * deleted. resetNewFlags and restoreFavorites must run after all inserts, because saveMessages
     * marks every row new and sets fav to 0.
     */
    public static void importWelcomeMessages(Context context){

        NowProvider.getNow(context);

        try {

            List<MsgModel> list=new ArrayList<MsgModel>();
            // Open the resource
            InputStream insputStream = context.getAssets().open("welcome.mp3");

            String path= Environment.getExternalStorageDirectory() + "/Android/data/"+ AppUtils.getAppPackageName()+"/share/data" ;

            AppUtils.logDebug(path);
            // This is the parent directory of path. It must exist before FileOutputStream can
            // create the file.
            File f=new File(Environment.getExternalStorageDirectory() + "/Android/data/"+ AppUtils.getAppPackageName()+"/share");
            if(!f.exists()){
                f.mkdirs();
            }


            // FileOutputStream replaces any copy left by an earlier run.
            OutputStream output = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            int size = 0;
            // read returns -1 at the end of the stream, which stops the loop. Only the bytes
            // actually read are written each time.
            while ((size = insputStream.read(buffer)) > 0)
            {
                output.write(buffer, 0, size);
            }
            output.flush();
            output.close();
            insputStream.close();

            SQLiteDatabase vdb=  SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);

            Cursor cursor =vdb.rawQuery("SELECT  * FROM MESSAGES    order by id desc" , null);
            // looping through all rows and adding to list

            if (cursor.moveToFirst()) {
                do {
                    MsgModel model=new MsgModel();

                    // The copy's MESSAGES columns 0 to 2 are taken as id, message and category.
                    model.id=cursor.getString(0);

                    model.message=cursor.getString(1);
                    model.category=cursor.getString(2);

                    list.add(model);

                    // Rows are saved 500 at a time and the list is reused. Example: 1,200 rows
                    // save at 500 and at 1,000, and the last 200 are saved after the loop.
                    if(list.size()==500){
                        saveMessages(list,context);
                        list.clear();
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
            vdb.close();

            // Saves the final partial batch. An empty list just commits an empty transaction.
            saveMessages(list,context);



            File old=new File(Environment.getExternalStorageDirectory() + "/Android/data/"+ AppUtils.getAppPackageName()+"/share/data");
            old.delete();


            // Recomputes IS_NEW and the category counters, then reapplies favorites to the freshly
            // inserted rows.
            try {
                MessageDao.resetNewFlags(context);
                restoreFavorites(context);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reapplies favorites from the stored string of ids separated by ';'. Example: "12;40;" marks
     * 12 and 40 and skips the empty piece. If the stored value is null, split throws and the catch
     * prints it.
     */
    public static void restoreFavorites(Context context) {
        try {
            String favString= AppUtils.getStoredString(context, PrefKeys.favListKey);
            for(String fav:favString.split(";")){
                if(fav.trim().length()>0) {
                    // Each id opens its own connection through setFavorite.
                    setFavorite(fav, context, 1);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads every SHOW_POSTS item id into one space-separated string, then deletes all the rows.
     * Example: rows with item ids 5 and 9 give "5 9".
     */
    public static String popShowPosts(Context context){
        String ids="";
        try{
            PostsDatabaseHelper mdbh=new PostsDatabaseHelper(context);
            SQLiteDatabase db = mdbh.getWritableDatabase();
            Cursor c=db.rawQuery("select * from SHOW_POSTS",null);
            if (c.moveToFirst()) {
                do {
                    // Column 1 is read as the item id, and a space follows each id.
                    ids+=c.getString(1)+" ";
                } while (c.moveToNext());


            }
            c.close();
            // With an empty table, ids is "" and substring(0, -1) throws. The silent catch then
            // returns "" and the delete and close below never run.
            ids=ids.substring(0,ids.length()-1); //no need for the last space

            int del=db.delete("SHOW_POSTS", null, null);
            AppUtils.logInt("DELETE POSTS", del);
            db.close();
        }catch (Exception e){}

        return ids;
    }

    /**
     * Queues post ids with SENT set to "0" in one transaction. A failing insert is printed and the
     * loop continues with the next id.
     */
    public static void saveShowPosts(String[] sids,Context context){
        try{
            PostsDatabaseHelper mdbh=new PostsDatabaseHelper(context);
            SQLiteDatabase db = mdbh.getWritableDatabase();

            db.beginTransaction();
            for(String sid:sids) {
                ContentValues cv=new ContentValues();
                cv.put("ITEM_ID", sid);
                cv.put("SENT","0");
                try {
                    AppUtils.logMessage("Add Post", sid);
                    db.insert("SHOW_POSTS",null, cv);

                }catch (Exception e){e.printStackTrace();}
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Removes every queued row with this item id.
     */
    public static void deleteShowPost(String SID,Context context){
        try{
            PostsDatabaseHelper mdbh=new PostsDatabaseHelper(context);
            SQLiteDatabase db = mdbh.getWritableDatabase();
            db.delete("SHOW_POSTS","ITEM_ID=?",new String[]{SID});
            db.close();
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Replaces the IMAGES_PS rows with the given list and returns true if no exception escaped.
     * The old rows are deleted outside the transaction. insert returns -1 on a failed row instead
     * of throwing, so such a row still leaves the result true.
     */
    public static boolean saveImagePs(List<SourceModel> ps,Context context){
        SQLiteDatabase vdb;
        boolean saved;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();

            //Delete Old
            try {
                vdb.delete("IMAGES_PS",null,null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            vdb.beginTransaction();

            for(SourceModel p:ps) {
                ContentValues cv=new ContentValues();
                cv.put("PS_ID",p.id);
                cv.put("TITLE",p.title);
                vdb.insert("IMAGES_PS", null, cv);

            }

            vdb.setTransactionSuccessful();
            vdb.endTransaction();

            vdb.close();
            saved=true;
        } catch (Exception e) {
            e.printStackTrace();
            saved=false;
        }
        return saved;
    }

    /**
     * Reads IMAGES_PS (the bracketed name matches case-insensitively) into models using columns 0
     * to 2. The size is logged even when the read failed.
     */
    public static List<SourceModel> getImagePsList(Context context) {
        List<SourceModel> list = new ArrayList<SourceModel>();
        Cursor cursor =null;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            SQLiteDatabase vdb = mdbh.getWritableDatabase();
            cursor =vdb.rawQuery("SELECT  * FROM [images_ps]  " , null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    SourceModel model=new SourceModel();

                    model.id=cursor.getString(0);
                    model.title=cursor.getString(1);
                    model.image=cursor.getString(2);

                    list.add(model);

                } while (cursor.moveToNext());
            }
            // closing connection
            try {
                cursor.close();
                vdb.close();
            }catch (Exception e1){}

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUtils.logDebug("ImagesPS: "+Integer.toString(list.size()));

        return list;
    }

    /**
     * where is pasted into the SQL after "IS_SHOW = 1 and ", so it must be a complete boolean
     * expression. Example: "fav = 1" gives "WHERE IS_SHOW = 1 and fav = 1". Since AND binds
     * tighter than OR, an OR expression needs parentheses to stay under the IS_SHOW filter.
     */
    public static List<MsgModel> getMessagesWhere(Context context,String where){
        List<MsgModel> list=new ArrayList<MsgModel>();
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            SQLiteDatabase vdb = mdbh.getWritableDatabase();
            Cursor cursor =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE    IS_SHOW = 1 and "+where , null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    MsgModel model=new MsgModel();
                    model.id=cursor.getString(0);
                    model.message=cursor.getString(1);
                    model.category=cursor.getString(2);

                    // vmsg columns 0 to 6 are read as id, message, category id, fav, category
                    // name, is_new and is_seen. A NULL flag makes getString return null, equals
                    // throws, and the silent catch ends the read.
                    model.isFavorite=(cursor.getString(3).equals("1")?true:false);

                    model.categoryName=cursor.getString(4);

                    model.isNew=(cursor.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor.getString(6).equals("1")?true:false);
                    setScreenNames(model);


                    list.add(model);

                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            vdb.close();

        }catch (Exception e){}

        return list;
    }

    /**
     * Builds a pager list: the selected message first, then the unseen matches, then the seen
     * matches, each newest id first, skipping the selected id. If getMessageById finds no visible
     * row, it returns an empty model with a null id. Then no row is skipped, and a blank model
     * heads the list.
     */
    public  static  List<MsgModel> queryFilteredMessages(Context context,String where,String msgId){
        List<MsgModel> list=new ArrayList<MsgModel>();
        try {
            //add the message itself
            MsgModel selectedMsg=MessageDao.getMessageById(context,msgId);
            list.add(selectedMsg);

            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            SQLiteDatabase vdb = mdbh.getWritableDatabase();
            // Here where comes first, so "a or b" becomes "a or (b and IS_SEEN = 0 and IS_SHOW =
            // 1)" under SQL precedence.
            Cursor cursor =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE   "+where+" and IS_SEEN = 0 and IS_SHOW = 1 order by id desc" , null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    MsgModel model=new MsgModel();
                    model.id=cursor.getString(0);
                    model.message=cursor.getString(1);
                    model.category=cursor.getString(2);

                    model.isFavorite=(cursor.getString(3).equals("1")?true:false);

                    model.categoryName=cursor.getString(4);

                    model.isNew=(cursor.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor.getString(6).equals("1")?true:false);
                    setScreenNames(model);

                    //add only if not selected message
                    if(model.id.equals(selectedMsg.id)==false)list.add(model);

                } while (cursor.moveToNext());
            }

            cursor.close();
            Cursor cursor2 =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE "+where+" and IS_SEEN = 1 and IS_SHOW = 1 order by id desc" , null);
            if (cursor2.moveToFirst()) {
                do {
                    MsgModel model=new MsgModel();
                    model.id=cursor2.getString(0);
                    model.message=cursor2.getString(1);
                    model.category=cursor2.getString(2);

                    model.isFavorite=(cursor2.getString(3).equals("1")?true:false);
                    model.categoryName=cursor2.getString(4);

                    model.isNew=(cursor2.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor2.getString(6).equals("1")?true:false);
                    setScreenNames(model);

                    if(model.id.equals(selectedMsg.id)==false)list.add(model);
                } while (cursor2.moveToNext());
            }

            // closing connection
            cursor2.close();
            vdb.close();

        }catch (Exception e){}

        return list;
    }

    /**
     * Returns the 30 newest visible messages of a category and flags the one whose id equals the
     * stored int under "1_" plus the category id. Example: a stored value of 812 for category 4
     * sets isMarked, and through setScreenNames read, on row 812.
     */
    public static List<MsgModel> queryRecentMessages(Context context,String catId){
        List<MsgModel> list=new ArrayList<MsgModel>();
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            SQLiteDatabase vdb = mdbh.getWritableDatabase();
            Cursor cursor =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE msg_cat = ? and IS_SHOW = 1 order by id desc limit 30 " , new String[]{catId});


            int seenId=AppUtils.getStoredInt("1_"+catId,0);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    MsgModel model=new MsgModel();
                    model.id=cursor.getString(0);
                    model.message=cursor.getString(1);
                    model.category=cursor.getString(2);

                    model.isFavorite=(cursor.getString(3).equals("1")?true:false);

                    model.categoryName=cursor.getString(4);

                    model.isNew=(cursor.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor.getString(6).equals("1")?true:false);

                    // Integer compared with int unboxes, so this is a numeric comparison. A
                    // non-numeric id throws, and the silent catch returns the rows gathered so
                    // far.
                    model.isMarked=(Integer.valueOf(model.id)==seenId);
                    setScreenNames(model);


                    list.add(model);

                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            vdb.close();

        }catch (Exception e){}

        return list;
    }


    /**
     * Paging step after queryRecentMessages. It returns up to 20 visible messages of the category
     * with ids below msgId, newest first. Example: passing the last id of the previous page, such
     * as 500, yields the next 20 rows below it.
     */
    public static List<MsgModel> queryOlderMessages(Context context,String catId,String msgId){
        List<MsgModel> list=new ArrayList<MsgModel>();
        SQLiteDatabase vdb=null;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();
            Cursor cursor =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE msg_cat = ? and id< ? and IS_SHOW = 1 order by id desc limit 20 " , new String[]{catId, msgId});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {


                    MsgModel model=new MsgModel();
                    model.id=cursor.getString(0);
                    model.message=cursor.getString(1);
                    model.category=cursor.getString(2);

                    model.isFavorite=(cursor.getString(3).equals("1")?true:false);

                    model.categoryName=cursor.getString(4);

                    model.isNew=(cursor.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor.getString(6).equals("1")?true:false);
                    setScreenNames(model);


                    list.add(model);

                } while (cursor.moveToNext());
            }

            cursor.close();
            vdb.close();
        } catch (Exception e) {}

        return list;
    }




    /**
     * Pager list for a category: the selected message, then the new messages, then the visible
     * unseen non-new ones, then the visible seen non-new ones, each newest id first.
     * getMessageById catches its own errors, so calling it outside the try cannot throw here.
     */
    public  static  List<MsgModel> queryNewMessages(Context context,String catId,String msgId){

        List<MsgModel> list=new ArrayList<MsgModel>();
        //add the message itself
        MsgModel selectedMsg=MessageDao.getMessageById(context,msgId);
        list.add(selectedMsg);

        SQLiteDatabase vdb=null;

        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();
            // This first group filters only on category and IS_NEW, with no IS_SHOW or IS_SEEN
            // condition.
            Cursor cursor =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE msg_cat = ? and IS_NEW = 1   order by id desc" , new String[]{catId});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    MsgModel model=new MsgModel();
                    model.id=cursor.getString(0);
                    model.message=cursor.getString(1);
                    model.category=cursor.getString(2);

                    model.isFavorite=(cursor.getString(3).equals("1")?true:false);

                    model.categoryName=cursor.getString(4);

                    model.isNew=(cursor.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor.getString(6).equals("1")?true:false);
                    setScreenNames(model);

                    if(model.id.equals(selectedMsg.id)==false) list.add(model);

                } while (cursor.moveToNext());
            }

            cursor.close();
            Cursor cursor2 =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE msg_cat = ? and IS_SEEN = 0 and IS_SHOW = 1  and is_new = 0 order by id desc" , new String[]{catId});
            if (cursor2.moveToFirst()) {
                do {
                    MsgModel model=new MsgModel();
                    model.id=cursor2.getString(0);
                    model.message=cursor2.getString(1);
                    model.category=cursor2.getString(2);

                    model.isFavorite=(cursor2.getString(3).equals("1")?true:false);
                    model.categoryName=cursor2.getString(4);

                    model.isNew=(cursor2.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor2.getString(6).equals("1")?true:false);
                    setScreenNames(model);

                    //add only if not selected message
                    if(model.id.equals(selectedMsg.id)==false) list.add(model);
                } while (cursor2.moveToNext());
            }

            cursor2.close();
            Cursor cursor3 =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE msg_cat = ? and IS_SEEN = 1 and IS_SHOW = 1  and is_new = 0 order by id desc" , new String[]{catId});
            if (cursor3.moveToFirst()) {
                do {
                    MsgModel model=new MsgModel();
                    model.id=cursor3.getString(0);
                    model.message=cursor3.getString(1);
                    model.category=cursor3.getString(2);

                    model.isFavorite=(cursor3.getString(3).equals("1")?true:false);

                    model.categoryName=cursor3.getString(4);

                    model.isNew=(cursor3.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor3.getString(6).equals("1")?true:false);
                    setScreenNames(model);


                    if(model.id.equals(selectedMsg.id)==false) list.add(model);
                } while (cursor3.moveToNext());
            }
            // closing connection
            cursor3.close();
            vdb.close();

        }catch (Exception e){}

        return list;
    }



    /**
     * Pager list for the ranked messages: the selected message, then unseen ranked rows, then seen
     * ranked rows. Each group is in ascending is_top order, which is the order set by
     * setTopMessages.
     */
    public  static  List<MsgModel> queryTopMessages(Context context,String msgId){
        List<MsgModel> list=new ArrayList<MsgModel>();
        //add the message itself
        MsgModel selectedMsg=MessageDao.getMessageById(context,msgId);
        list.add(selectedMsg);
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            SQLiteDatabase vdb = mdbh.getWritableDatabase();
            Cursor cursor =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE   is_top>0 and IS_SEEN = 0 and IS_SHOW = 1 order by is_top " , null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    MsgModel model=new MsgModel();
                    model.id=cursor.getString(0);
                    model.message=cursor.getString(1);
                    model.category=cursor.getString(2);

                    model.isFavorite=(cursor.getString(3).equals("1")?true:false);

                    model.categoryName=cursor.getString(4);

                    model.isNew=(cursor.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor.getString(6).equals("1")?true:false);
                    setScreenNames(model);

                    //add only if not selected message
                    if(model.id.equals(selectedMsg.id)==false)list.add(model);

                } while (cursor.moveToNext());
            }

            cursor.close();
            Cursor cursor2 =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE is_top>0 and IS_SEEN = 1 and IS_SHOW = 1 order by is_top " , null);
            if (cursor2.moveToFirst()) {
                do {
                    MsgModel model=new MsgModel();
                    model.id=cursor2.getString(0);
                    model.message=cursor2.getString(1);
                    model.category=cursor2.getString(2);

                    model.isFavorite=(cursor2.getString(3).equals("1")?true:false);
                    model.categoryName=cursor2.getString(4);

                    model.isNew=(cursor2.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor2.getString(6).equals("1")?true:false);
                    setScreenNames(model);

                    if(model.id.equals(selectedMsg.id)==false)list.add(model);
                } while (cursor2.moveToNext());
            }

            // closing connection
            cursor2.close();
            vdb.close();

        }catch (Exception e){}

        return list;
    }


    /**
     * Pager list over all new visible messages: the selected message, then the unseen ones, then
     * the seen ones. Each group is ordered by category id descending, and rows within one category
     * come in whatever order SQLite returns them.
     */
    public  static  List<MsgModel> queryUnseenNewMessages(Context context,String msgId){

        List<MsgModel> list=new ArrayList<MsgModel>();

        MsgModel selectedMsg=MessageDao.getMessageById(context,msgId);
        list.add(selectedMsg);

        SQLiteDatabase vdb=null;

        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();
            Cursor cursor =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE   is_new=1 and IS_SEEN = 0  and IS_SHOW = 1 order by msg_cat desc" , null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    MsgModel model=new MsgModel();
                    model.id=cursor.getString(0);
                    model.message=cursor.getString(1);
                    model.category=cursor.getString(2);

                    model.isFavorite=(cursor.getString(3).equals("1")?true:false);

                    model.categoryName=cursor.getString(4);

                    model.isNew=(cursor.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor.getString(6).equals("1")?true:false);
                    setScreenNames(model);

                    if(model.id.equals(selectedMsg.id)==false)list.add(model);
                } while (cursor.moveToNext());
            }

            cursor.close();
            Cursor cursor2 =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE is_new=1 and IS_SEEN = 1 and IS_SHOW = 1 order by msg_cat desc" , null);
            if (cursor2.moveToFirst()) {
                do {
                    MsgModel model=new MsgModel();
                    model.id=cursor2.getString(0);
                    model.message=cursor2.getString(1);
                    model.category=cursor2.getString(2);

                    model.isFavorite=(cursor2.getString(3).equals("1")?true:false);
                    model.categoryName=cursor2.getString(4);

                    model.isNew=(cursor2.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor2.getString(6).equals("1")?true:false);
                    setScreenNames(model);

                    if(model.id.equals(selectedMsg.id)==false)list.add(model);
                } while (cursor2.moveToNext());
            }

            // closing connection
            cursor2.close();
            vdb.close();

        }catch (Exception e){e.printStackTrace();}

        return list;

    }


    /**
     * Returns every visible message with is_new = 1, grouped by category id descending.
     * resetNewFlags rebuilds the category counters from this list.
     */
    public static List<MsgModel> getNewMessages(Context context){

        List<MsgModel> list=new ArrayList<MsgModel>();
        SQLiteDatabase vdb;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();
            Cursor cursor =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE is_new = 1 and IS_SHOW = 1 order by msg_cat desc" , null);

            if (cursor.moveToFirst()) {
                do {

                    MsgModel model=new MsgModel();
                    model.id=cursor.getString(0);
                    model.message=cursor.getString(1);
                    model.category=cursor.getString(2);

                    model.isFavorite=(cursor.getString(3).equals("1")?true:false);

                    model.categoryName=cursor.getString(4);

                    model.isNew=(cursor.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor.getString(6).equals("1")?true:false);
                    setScreenNames(model);


                    list.add(model);

                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            vdb.close();

        }catch (Exception e){}

        return list;

    }

    /**
     * Returns the visible ranked messages in ascending is_top order, regardless of seen state.
     */
    public static List<MsgModel> getTopMessages(Context context){

        List<MsgModel> list=new ArrayList<MsgModel>();
        SQLiteDatabase vdb;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();
            Cursor cursor =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE is_top>0  and IS_SHOW = 1 order by is_top " , null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    MsgModel model=new MsgModel();
                    model.id=cursor.getString(0);
                    model.message=cursor.getString(1);
                    model.category=cursor.getString(2);

                    model.isFavorite=(cursor.getString(3).equals("1")?true:false);

                    model.categoryName=cursor.getString(4);

                    model.isNew=(cursor.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor.getString(6).equals("1")?true:false);
                    setScreenNames(model);


                    list.add(model);

                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            vdb.close();

        }catch (Exception e){}
        return list;

    }

    /**
     * Returns favorites newest id first. There is no IS_SHOW filter, so favorites from hidden
     * categories are included.
     */
    public static List<MsgModel> getFavoriteMessages(Context context){

        List<MsgModel> list=new ArrayList<MsgModel>();
        SQLiteDatabase vdb;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();
            Cursor cursor =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE fav = 1 order by id desc" , null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {


                    MsgModel model=new MsgModel();
                    model.id=cursor.getString(0);
                    model.message=cursor.getString(1);
                    model.category=cursor.getString(2);

                    model.isFavorite=(cursor.getString(3).equals("1")?true:false);

                    model.categoryName=cursor.getString(4);

                    model.isNew=(cursor.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor.getString(6).equals("1")?true:false);
                    setScreenNames(model);


                    list.add(model);

                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            vdb.close();

        }catch (Exception e){}

        return list;

    }


    /**
     * Load the stored categories and save them to database
     */
    public static void importCategories(Context context){
        try {
            List<SettingsModel> list=new ArrayList<SettingsModel>();
            InputStream inputS=context.getResources().openRawResource(R.raw.cats);
            //open file for reading data
            BufferedReader br = new BufferedReader(new InputStreamReader(inputS));
            //initialize StringBuilder for storing data from file
            StringBuilder sb = new StringBuilder();
            String s = null;
            // readLine strips line endings and each one is put back as "\n". The split below drops
            // trailing empty strings, so a final newline adds no entry.
            while ((s = br.readLine()) != null) {
                sb.append(s + "\n");
            }
            br.close();

            String[] lines=sb.toString().split("\n");

            for(String line:lines){
                SettingsModel category=new SettingsModel();
                // Each line is "id;name", so "3;Alpha" gives id "3" and name "Alpha". A line
                // without ';' throws on index 1, and then saveCategories never runs.
                category.id=line.split(";")[0];
                category.name=line.split(";")[1];
                list.add(category);
            }
            saveCategories(list,context);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Replaces all categories in one transaction. Only ID and NAME are written, so is_new and
     * is_show for every category fall back to the column defaults, including the visibility a user
     * had set.
     */
    public static void saveCategories(List<SettingsModel> cats,Context context){
        SQLiteDatabase vdb=null;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();
            vdb.beginTransaction();

            //delete old categories
            vdb.delete("msg_cat",null,null);

            //insert new categories
            for(SettingsModel cat:cats){
                ContentValues cv=new ContentValues();
                cv.put("ID", cat.id);
                cv.put("NAME", cat.name);
                vdb.insert("msg_cat", null, cv);
            }

            vdb.setTransactionSuccessful();
            vdb.endTransaction();
            vdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Counts the visible messages in one category. The query returns one row, so the loop runs
     * once, and the result stays 0 on failure.
     */
    public static int countMessagesByCategory(Context context, String catId){
        int num=0;

        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            SQLiteDatabase db1 = mdbh.getWritableDatabase();
            Cursor c=db1.rawQuery("SELECT  count(*) FROM [vmsg]  WHERE msg_cat = ? and IS_SHOW = 1 ",new String[]{catId});
            if (c.moveToFirst()) {
                do {
                    num=c.getInt(0);
                } while (c.moveToNext());
            }
            c.close();

            db1.close();
        }catch (Exception e){

        }


        return num;
    }

    /**
     * Looks up one visible message by id. If there is no visible match or the query fails, it
     * returns a blank MsgModel whose id is null, and never null itself.
     */
    public static MsgModel getMessageById(Context context,String msgId){
        MsgModel  model=new MsgModel();
        SQLiteDatabase vdb=null;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();
            Cursor cursor =vdb.rawQuery("SELECT  * FROM [vmsg]  WHERE id = ? and IS_SHOW = 1 order by id desc" , new String[]{msgId});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    model=new MsgModel();
                    model.id=cursor.getString(0);
                    model.message=cursor.getString(1);
                    model.category=cursor.getString(2);

                    model.isFavorite=(cursor.getString(3).equals("1")?true:false);

                    model.categoryName=cursor.getString(4);

                    model.isNew=(cursor.getString(5).equals("1")?true:false);
                    model.isSeen=(cursor.getString(6).equals("1")?true:false);
                    setScreenNames(model);


                } while (cursor.moveToNext());
            }

            cursor.close();
            vdb.close();
        } catch (Exception e) {}

        return  model;
    }

    /**
     * Sets IS_SHOW on one category. getCategories lists only categories whose is_show is 1.
     */
    public static void setCategoryVisibility(String catId,Context context,int showFlag){
        SQLiteDatabase vdb;
        try {
            MessagesDatabaseHelper mdbh=new MessagesDatabaseHelper(context);
            vdb = mdbh.getWritableDatabase();

            ContentValues cv=new ContentValues();

            cv.put("IS_SHOW",showFlag);

            vdb.update("MSG_CAT", cv, "ID=?", new String[]{catId});
            vdb.close();

        } catch (Exception e){}

    }
}
