/*
 * Downloads JSON message batches, title lists and a semicolon-separated category list over HTTP
 * and hands the parsed records to MessageDao. downloadBatch and fetchTitles both go through
 * fetchJson, which tolerates a few stray characters before the JSON, and both expect records under
 * a "d" array. Each method catches its own exceptions: downloadBatch returns 0, fetchJson null,
 * fetchTitles whatever it parsed so far, and downloadItems saves nothing.
 */
package com.lornerex.msg.net;

import android.content.Context;

import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.data.SettingsModel;
import com.lornerex.msg.data.SourceModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ServiceFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgDownloader {

    /**
     * Returns the number of type "1" messages saved, or 0 when the fetch fails, an entry is
     * malformed or nothing countable arrived; ConfigUpdater records the batch version only for a
     * positive result.
     */
    public static int downloadBatch(BatchRequest request){

        try {
            List<MsgModel> updatedMessages  = new ArrayList<MsgModel>();
            List<SourceModel>  loadedSources  = new ArrayList<SourceModel>();
            List<String>  favoriteIds  = new ArrayList<String>();

            AppUtils.logInt("Downloading ", request.version);
            JSONObject jObj = fetchJson(request.url);

            if (jObj == null) return 0;

            JSONArray wpData = jObj.getJSONArray("d");

            int itemsDownloaded = 0;
            for (int i = 0; i < wpData.length(); i++) {
                JSONObject wpObject = wpData.getJSONObject(i);
                // A missing "type", or any required field below, throws and abandons the whole
                // batch, so nothing is saved.
                String type = wpObject.getString("type");

                MsgModel update = new MsgModel();
                if(type.equals("1")){
                    String title = wpObject.getString("msg");
                    // The category id is kept in the date field; category "77" messages are saved
                    // but not counted toward itemsDownloaded.
                    String date = wpObject.getString("cat"); //category id
                    update.date = date;
                    update.title = title;

                    try{ update.id =  wpObject.getString("id");
                    }catch(Exception e){e.printStackTrace();}

                    updatedMessages.add(update);
                    if(!update.date.equals("77")) {itemsDownloaded++;}
                }

                SettingsModel updatedSetting  = new SettingsModel();
                // Type "2" entries count toward itemsDownloaded but add nothing to the saved
                // messages.
                if(type.equals("2")){
                    String value = wpObject.getString("id");
                    String title = wpObject.getString("title");
                    updatedSetting.id = value;
                    updatedSetting.title = title;
                    itemsDownloaded++;
                }

                // Ids are split on commas and trimmed, e.g. " 4, 9" yields "4" and "9"; the entry
                // counts once however many ids it lists.
                if(type.equals("3")){
                    String source = wpObject.getString("id");
                    String[] splits =  source.split(",");
                    for(String item  : splits){
                        favoriteIds.add(item.trim());
                    }
                    {itemsDownloaded++;}
                }
            }

            // Example: type 1 (cat 5), type 1 (cat 77) and type 2 give itemsDownloaded 2 and
            // return 2, the list size including the cat-77 message; a batch holding only a cat-77
            // message returns 0 and saves nothing.
            if(itemsDownloaded > 0){
                MessageDao.replaceMessages(updatedMessages, AppUtils.context);
                return updatedMessages.size();
            }
        }catch(Exception e){ e.printStackTrace();}
        return 0;
    }


    /**
     * Joins the response lines without line breaks and returns the first JSON object that parses,
     * or null on a network error.
     */
    public static JSONObject fetchJson(String url) {
        JSONObject json = null;
        try {
            URLConnection  conn   = new URL(ServiceFactory.url(url)).openConnection();
            HttpURLConnection urlConnection = (HttpURLConnection) conn;

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            try{
                urlConnection.disconnect();
            }catch(Exception e){
                e.printStackTrace();
            }

            // skip up to ten leading characters until the rest parses as JSON
            for(int i = 0; i < 10; i++){
                try{
                    // Offsets 0 to 9 are tried in turn, e.g. three stray characters before the
                    // opening brace fail at 0, 1 and 2 and parse at 3; offsets past the end throw
                    // into the same catch, and if none parse json stays null.
                    json = new JSONObject(builder.toString().substring(i));
                }catch(Exception e){
                    continue;
                }
                if(i == 10) {
                    json = null;
                }
                break;
            }
            return json;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Expects one "id;name" pair per line, e.g. "3;News" gives id "3" and name "News"; nothing is
     * saved unless every line parses.
     */
    public static void downloadItems(Context context, String url) {
        try {
            List<SettingsModel> category = new ArrayList<SettingsModel>();

            URLConnection conn = new URL(ServiceFactory.url(url)).openConnection();
            HttpURLConnection urlConnection = (HttpURLConnection) conn;
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String result;
            StringBuilder builder = new StringBuilder();
            while ((result = bufferedReader.readLine()) != null) {
                builder.append(result + "\n");
            }
            bufferedReader.close();
            String cats = builder.toString();
            String[] lines = cats.split("\n");
            for (String line : lines) {
                AppUtils.logDebug(line);
                SettingsModel mCategory = new SettingsModel();

                // A line without ';', including a blank line between others, throws and aborts
                // before saveCategories; trailing blank lines are dropped by split.
                mCategory.id = line.split(";")[0];
                mCategory.name = line.split(";")[1];
                category.add(mCategory);
            }
            MessageDao.saveCategories(category, context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * Saves id/title pairs with saveImagePs when there is at least one; if an entry lacks a field,
    * the list built so far is returned unsaved.
    */
   public static List<SourceModel> fetchTitles(String url){

        List<SourceModel> loadedSources = new ArrayList<SourceModel>();
        try {
            JSONObject jObj = fetchJson(url);
            if (jObj != null) {
                JSONArray wpData = jObj.getJSONArray("d");
                int itemsDownloaded = 0;
                for (int i = 0; i < wpData.length(); i++) {
                    JSONObject wpObject = wpData.getJSONObject(i);
                    SourceModel updatedSource = new SourceModel();
                    updatedSource.id = wpObject.getString("id");
                    updatedSource.title = wpObject.getString("title");
                    loadedSources.add(updatedSource);
                    itemsDownloaded++;

                    SettingsModel updatedSetting = new SettingsModel();
                }

                if (itemsDownloaded > 0) {
                    MessageDao.saveImagePs(loadedSources, AppUtils.context);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return loadedSources;
    }

}
