/*
 * Refreshes the app's stored settings and message content from a remote config container, then
 * reports any newly downloaded messages. start saves the context and runs UpdateTask, which
 * creates apiClient on a background thread and calls syncAll. syncAll copies config values into
 * stored preferences, fetches categories, images and ad settings, and downloads message batches
 * into downloadedCount. After the background work ends, recordAndNotify runs on the main thread
 * and notifies only when downloadedCount is positive. Every loader reads the shared remoteConfig
 * field, so context must be set before any of them run.
 */
package com.lornerex.msg.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;

import com.lornerex.msg.R;
import com.lornerex.msg.SplashActivity;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ClientHolder;
import com.lornerex.msg.util.LinkPrefs;
import com.lornerex.msg.util.MsgPrefs;
import com.lornerex.msg.util.PrefKeys;
import com.alvatix.api.request.AlvatixApi;
import com.app.backend.api.client.model.ApiResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ContentUpdater {
    /**
     * Set by UpdateTask before syncAll and used only in loadAdConfig; if creation failed it stays
     * null and the ads request fails inside that method's catch.
     */
    AlvatixApi apiClient = null;
    Context context = null;
    int batchCount = 0;
    /**
     * Filled by loadUpdateSettings; the batch loop in syncAll downloads versions above the stored
     * local one up to this value.
     */
    int remoteBatchVersion = 0;
    /**
     * Running total of items from batches that returned more than zero during this run;
     * recordAndNotify does nothing while it is 0.
     */
    int downloadedCount = 0;
    String updateMessage ="???? ?????????? ??????????";
    /**
     * Fetched in syncAll and fetched again by every storeConfigValue and storeIntConfig call, so
     * later loaders read whatever container those calls last stored.
     */
    com.google.android.gms.tagmanager.Container remoteConfig = null;

    /**
     * Called from UpdateTask.onPostExecute after syncAll returns; the update time is stored only
     * when something was downloaded, so a run with no new items leaves it unchanged.
     */
    final void recordAndNotify() {
        if(downloadedCount > 0) {
            AppUtils.storeLong(context, "last_update_time", Calendar.getInstance().getTimeInMillis());
            boolean activeNotifications = AppUtils.getStoredBoolean(context, "notifications_new_message", true);
            // The label sent with the tracked event is the stored batch version.
            int lastVersion = AppUtils.getStoredInt(PrefKeys.pVersionKey, 0);
            if(activeNotifications) {
                showNotification(context, 2, downloadedCount);
            }
            try {
                // Locale.US keeps the date in ASCII digits whatever the device locale is.
                String curDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                String label = Integer.toString(lastVersion);
                // The inner catch lets an analytics failure pass without reaching the outer
                // handler.
                try {
                    AppUtils.sendScreenView("UPDATE");
                    AppUtils.sendTrackedEvent("UPDATE", "Update", label, curDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * The id is both the stored start type and the notification id, so a later call with the same
     * id replaces the earlier notification; id 2 also sets the launcher badge to count. Nothing is
     * shown when the stored "notifications_new_message" flag is false (it defaults to true), and
     * any exception is swallowed.
     */
    public static void showNotification(Context context, int id, int count) {
        try {
            // Title and text come from values that storeConfigValue copies from remote config in
            // loadUpdateSettings, with string resources as the fallback.
            String notTitle = AppUtils.getStoredString(context, "update_title", context.getString(R.string.update_title));
            String notBigMessage = AppUtils.getStoredString(context, "update_message", context.getString(R.string.update_message));
            if (AppUtils.getStoredBoolean(context, "notifications_new_message", true)) {
                AppUtils.storeInt(context, PrefKeys.appStartTypeKey, id);

                if (id == 2) {
                    AppUtils.updateBadgeCount(context, count);
                }
                // If the launcher drawable is not a BitmapDrawable, the cast throws, the outer
                // catch absorbs it and no notification is posted.
                final BitmapDrawable bitmapDrawable = context != null ? (BitmapDrawable) ContextCompat.getDrawable(context, R.mipmap.ic_launcher) : null;
                Bitmap icon = bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
                String defUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString();
                // A stored ringtone choice overrides the system default notification sound.
                String storedUri = AppUtils.getStoredString(context, "notifications_new_message_ringtone", defUri);
                // The subtext is the count followed by a fixed word, for example 5 gives "5 " plus
                // that word.
                String notifyMessage = String.valueOf(count) + " رسالة";
                Uri sound = Uri.parse(storedUri);
                boolean vibrate = AppUtils.getStoredBoolean(context, "notifications_new_message_vibrate", false);
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSubText(notifyMessage)
                        .setSound(sound)
                        .setLargeIcon(icon)
                        .setContentTitle(notTitle)
                        .setAutoCancel(true)
                        .setTicker(context.getString(R.string.new_messages_ticker))
                        .setSmallIcon(R.drawable.ic_action_msgs)
                        .setContentText(notBigMessage);

                Intent resultIntent = new Intent(context, SplashActivity.class);
                // Tapping opens SplashActivity; CLEAR_TOP removes activities above an existing
                // instance instead of stacking a new one.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(0,
                                PendingIntent.FLAG_CANCEL_CURRENT
                        );
                builder.setContentIntent(resultPendingIntent);
                NotificationManager mNotifyMgr =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification not = builder.build();
                // Vibration is added to the built notification's defaults because the builder is
                // given no vibration setting.
                if (vibrate) {
                    not.defaults |= Notification.DEFAULT_VIBRATE;
                }
                mNotifyMgr.notify(id, not);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void onDailyMessage(Context context,String message,String title){
    }

    /**
     * ids is a space-separated list; the store, the flag and MessageDao are touched only when it
     * differs from the stored list, which defaults to a string resource. The logged count is the
     * number of space-split tokens, for example "3 7 9" gives 3.
     */
    private void saveTop10(String ids){
        String oldIds = AppUtils.getStoredStringOrDefault("top10",context.getString(R.string.top10));
        AppUtils.logDebug("Top100: " + Integer.toString(ids.split(" ").length));
        AppUtils.logDebug("Top100: " + ids);
        if(!ids.equals(oldIds)){
            AppUtils.storeBoolean("top10_updated",true);
            AppUtils.storeString("top10",ids);
            MessageDao.setTopMessages(ids,context);
        }
    }
    /**
     * Downloads category items only when the remote c_version is above the stored one, for example
     * stored 3 and remote 4 downloads and then stores 4, while remote 3 does nothing. A
     * non-numeric remote version throws and the catch skips the download.
     */
    private void downloadCats(){
        try{
            int oldVer = AppUtils.getStoredInt("c_version",0);;
            int newVer = Integer.parseInt(remoteConfig.getString("c_version"));
            String url = remoteConfig.getString("c_url");

            if(oldVer < newVer){
                AppUtils.logDebug("Download CATS: " + Integer.toString(newVer));
                MsgDownloader.downloadItems(context,url);
                // The new version is stored once downloadItems returns, whatever it fetched.
                AppUtils.storeIntAsync("c_version", newVer);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void onDailyLink(Context context,String title,String url){
    }

    /**
     * Must run before any loader, since every loader reads this.context; the background work runs
     * in UpdateTask, and an exception from execute is silently dropped.
     */
    public void start(Context context) {
        try {
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try{
            new UpdateTask(this).execute(new Object[]{null});
        }catch (Exception e){}
    }

    /**
     * A null container or a null or empty value returns without writing, so an unset key keeps the
     * previously stored value.
     */
    private void storeConfigValue(String key){
        try{
            remoteConfig = ClientHolder.getClient().getContainer();
            if(remoteConfig == null)
                return;
            String valueOut = remoteConfig.getString(key);
            if(valueOut == null || valueOut.isEmpty())
                return;
            AppUtils.storeString(context, key, valueOut);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The values in the first block are stored even when empty, unlike the storeConfigValue calls
     * below; a throw there skips only the rest of that block, because the later steps have their
     * own catches.
     */
    private void loadConfig() {
        try {
            String valueOut = remoteConfig.getString("f_url");
            String flickrKey = remoteConfig.getString("flickr_api_key");
            String todayImgs = remoteConfig.getString("today_images");
            AppUtils.storeString(context, "f_url", valueOut);
            AppUtils.storeString("flickr_api_key", flickrKey);
            AppUtils.storeString("today_images", todayImgs);
            AppUtils.storeString("help_url", remoteConfig.getString("help_url"));
            storeConfigValue("post_help_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            saveTop10(remoteConfig.getString("top100"));
        }catch (Exception e){
            e.printStackTrace();
        }
        storeConfigValue("startup_header_img");
        storeConfigValue("invite_title");
        storeConfigValue("invite_text");
        storeConfigValue("rate_title");
        storeConfigValue("rate_text");

        storeConfigValue("recommend_title");
        storeConfigValue("recommend_text");
        storeConfigValue("invitation_message");
        storeConfigValue("invitation_custom_image");
        storeConfigValue("invitation_cta");
        storeConfigValue("curr_app_msg");
        storeIntConfig("curr_app_ver");
        storeConfigValue("contact_us_email");
    }
    /**
     * Integer.valueOf throws on null, empty or non-numeric text, for example "3" stores 3 but
     * "abc" is caught and keeps the old stored int.
     */
    private void storeIntConfig(String pref) {
        try {
            remoteConfig = ClientHolder.getClient().getContainer();
            if (remoteConfig == null) {
                return;
            }

            String valueOut = remoteConfig.getString(pref);
            AppUtils.storeInt(context, pref, Integer.valueOf(valueOut));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies ad unit ids as strings and ad switches and counts as ints, then asks the ads API for
     * native unit ids using the package name, screen density, Android id and screen size in dp.
     */
    private void loadAdConfig() {
            String adUnitId = "admob_full";
            String bannerUnitId = "admob_banner";
            String listUnitId = "admob_list";
            String nativeUnitId = "admob_native";
            String bannerSizeId = "admob_banner_size";
            String fbBanner = "fb_banner";
            String fbNative = "fb_native";
            String showAdsOpens = PrefKeys.showAdAtStartUpKey;
            String showAtClick = PrefKeys.showAdAtClickKey;
            String clicksBeforeOpen = PrefKeys.clicksToShowFullAdsKey;
            String miniAdsInMsg = PrefKeys.showBannerAdsInMsgKey;
            String miniAdsInPost = PrefKeys.showBannerAdsInPostKey;
            String nativeAdsInMsg = PrefKeys.showNativeAdsInMsgKey;
            String nativeAdsInPost= PrefKeys.showNativeAdsInPostKey;
            String addNativeStepValue= PrefKeys.nativeAdsCountKey;
            String bannerType=PrefKeys.bannerTypeKey;
            String bannerIds = "unit_id";
            String rateStars = "rate_pos";
            String admobNativeType = PrefKeys.admobNativeTypeKey;
            String nativeType = PrefKeys.nativeTypeKey;
        String showApps = PrefKeys.showAppsAdsKey;
            storeConfigValue(adUnitId);
            storeConfigValue(bannerUnitId);
            storeConfigValue(listUnitId);
            storeConfigValue(nativeUnitId);
            storeConfigValue(bannerSizeId);
            storeConfigValue(fbBanner);
            storeConfigValue(fbNative);
            storeIntConfig(showAdsOpens);
            storeIntConfig(showAtClick);
            storeIntConfig(clicksBeforeOpen);
            storeIntConfig(miniAdsInMsg);
            storeIntConfig(miniAdsInPost);
            storeIntConfig(nativeAdsInMsg);
            storeIntConfig(nativeAdsInPost);
            storeIntConfig(addNativeStepValue);
            storeIntConfig(bannerType);
            storeConfigValue(bannerIds);
            storeIntConfig(rateStars);
            storeIntConfig(admobNativeType);
            storeIntConfig(nativeType);
        storeIntConfig(showApps);

            try{
                AppUtils.recordFloat("Density",context.getResources().getDisplayMetrics().density);
                AppUtils.logInt("W",context.getResources().getConfiguration().screenWidthDp);
                ApiResponse response = apiClient.getAdsInfo(
                        "com.lornerex.msg",
                        context.getResources().getDisplayMetrics().density,
                        AppUtils.getAndroidId(),
                        context.getResources().getConfiguration().screenHeightDp,
                        context.getResources().getConfiguration().screenWidthDp).execute();
                // All four ids are read before any is stored, so a response that lacks one key
                // throws JSONException and leaves every stored id unchanged.
                JSONObject data = new JSONObject(response.getData());
                AppUtils.logDebug(data.toString());
                String dayLarge = data.getString("d_l_unit_id");
                String daySmall = data.getString("d_s_unit_id");
                String nightLarge = data.getString("n_l_unit_id");
                String nightSmall = data.getString("n_s_unit_id");
                AppUtils.storeString(PrefKeys.nativeLargeDayAdsKey,dayLarge);
                AppUtils.storeString(PrefKeys.nativeSmallDayAdsKey,daySmall);
                AppUtils.storeString(PrefKeys.nativeLargeNightAdsKey,nightLarge);
                AppUtils.storeString(PrefKeys.nativeSmallNightAdsKey,nightSmall);
            }catch (Exception e){
                e.printStackTrace();
            }
    }

    /**
     * Runs on UpdateTask's background thread; loadUpdateSettings must precede the batch loop
     * because it sets remoteBatchVersion. An exception anywhere in the sequence, such as from
     * loadUpdateSettings, ends the whole method in the outer catch.
     */
    final void syncAll() {

        try {
            remoteConfig = ClientHolder.getClient().getContainer();
            // Defaults to "16"; a non-numeric stored value makes the parse below throw, ending
            // syncAll with no batch download.
            String updateTimes = AppUtils.getStoredStringOrDefault("update_times","16");
            long days = AppUtils.getDaysSinceLastUpdate(context);
            loadConfig();
            loadImages();
            loadTodayImages();
            loadUpdateSettings();
            loadAdConfig();
            loadFacebookShare();
            downloadCats();

            // Starts from the stored batch version, or from the bundled resource value on first
            // run.
            int local_batch_version = AppUtils.getStoredInt(PrefKeys.pVersionKey, context.getResources().getInteger(R.integer.p_version));
            AppUtils.logDebug("local_batch_version " + Integer.toString(local_batch_version));
            AppUtils.logDebug("remote_batch_version " + Integer.toString(remoteBatchVersion));
            // The "update_all" value was written moments ago by loadUpdateSettings from remote
            // config; "1" turns on forced updating.
            boolean forceUpdate = AppUtils.getStoredString("update_all").equals("1");
            try {
                syncDailyMessage();
            } catch (Exception e){}
            try {
                syncDailyLink();
            } catch (Exception e){}

            AppUtils.logInt("Days: ", (int)days);
            // update_times selects the minimum number of days between batch downloads
            switch (Integer.parseInt(updateTimes)){
                case 16:
                    if(days <1){
                        return;
                    }
                    break;
                case 28:
                    if(days <2){
                        return;
                    }
                    break;
                case 40:
                    if(days <3){
                        return;
                    }
                    break;
            }
            // Forcing bypasses only the days >= 1 check below, for example when update_times holds
            // a value outside the switch and days is 0.
            if(forceUpdate){
                days = 1;
            }
            if (days >= 1) {
                // Without force at most one batch, the next version, is fetched per run; with
                // force it keeps going until the remote version is reached, for example local 5
                // and remote 8 fetches v6, v7 and v8.
                do {
                    if (local_batch_version < remoteBatchVersion) {
                        local_batch_version++;
                        // Each batch URL is read from the config key "v" followed by the version
                        // number, for example "v6".
                        String url = remoteConfig.getString(("v" + Integer.toString(local_batch_version)));
                        AppUtils.logDebug("Downloading : v" + Integer.toString(local_batch_version) + " " + url);
                        final BatchRequest request = new BatchRequest();
                        request.version = local_batch_version;
                        request.url = url;
                        int downloaded = MsgDownloader.downloadBatch(request);
                        AppUtils.logInt("Items Downloaded", downloaded);
                        // A batch that yields no items does not advance the stored version, yet
                        // the local counter has already moved past it, so a forced run goes on to
                        // the next version.
                        if(downloaded > 0) {
                            AppUtils.storeIntAsync(PrefKeys.pVersionKey, local_batch_version);
                            downloadedCount += downloaded;
                        }
                    } else {
                        break;
                    }
                    if(!forceUpdate) {
                        break;
                    }
                } while (true);
            }
            // Holds the background thread for 1.6 s before recordAndNotify can run; the early
            // returns above skip this pause.
            Thread.sleep(1600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first three lines have no catch of their own, so a missing or non-numeric batch version
     * throws out to syncAll, which then skips ad config, share links, categories and batches.
     */
    private void loadUpdateSettings() {
        String updateAll = remoteConfig.getString("update_all");
        String version = remoteConfig.getString(PrefKeys.pVersionKey);
        remoteBatchVersion = Integer.parseInt(version);
        AppUtils.storeString(context,"update_all",updateAll);
        try{
            updateMessage  = remoteConfig.getString("update_msg");
        }catch (Exception e){
            e.printStackTrace();
        }
        storeConfigValue("update_message");
        storeConfigValue("update_title");

    }


    /**
     * Both values are stored as read, even when empty.
     */
    private void loadFacebookShare() {
        try {
            String directLink = remoteConfig.getString("fb_share_link");
            String imageLink = remoteConfig.getString("fb_share_image");
            AppUtils.storeString(context, "fb_share_link", directLink);
            AppUtils.storeString(context, "fb_share_image", imageLink);
            AppUtils.logDebug("FB: " + directLink);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The config keys come from LinkPrefs; nothing is fetched once the link is shown or dismissed,
     * and an empty message returns without saving.
     */
    private void syncDailyLink() {
        try {
            boolean hasNew = !LinkPrefs.isLinkShown();
            if (hasNew && !LinkPrefs.isLinkDismissed()) {
                String message = "";
                String messageUrl = "";
                try {
                    // A lookup failure leaves the empty defaults in place, which the length check
                    // then rejects.
                    message = remoteConfig.getString(LinkPrefs.getLinkMessage());
                    messageUrl = remoteConfig.getString(LinkPrefs.getLinkUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (message == null || message.length() == 0)
                    return;
                LinkPrefs.saveLink(messageUrl, message);
                onDailyLink(context, message,messageUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncDailyMessage() {
        try {

            // Same rule as syncDailyLink: skipped once shown or dismissed, and an empty message is
            // not saved.
            boolean hasNew = !MsgPrefs.isMsgShown();
            if (hasNew && !MsgPrefs.isMsgDismissed()) {
                String message = "";
                String title = "";
                try {
                    // The config keys are chosen by MsgPrefs rather than fixed here.
                    message = remoteConfig.getString(MsgPrefs.getMsgKey());
                    title = remoteConfig.getString(MsgPrefs.getTitleKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (message == null || message.length() == 0)
                    return;
                MsgPrefs.saveMsg(title, message);
               onDailyMessage(context,message,title);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadTodayImages() {
        try {
            String todayImages = remoteConfig.getString("today_images");
            // The parsed total is discarded; a non-numeric total throws and so skips storing the
            // image list.
            Integer.parseInt(remoteConfig.getString("today_total"));
            String oldImgs = AppUtils.getStoredStringOrDefault("today_images", context.getString(R.string.today_images));
            if (!oldImgs.equals(todayImages)) {
                AppUtils.storeString("today_images", todayImages);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On a version change the new version is stored before fetchTitles runs, so a later run with
     * the same version does not fetch again.
     */
    private void loadImages() {
        try {
            String imgVersion = remoteConfig.getString("img_version");
            String imgPath = remoteConfig.getString("img_path");
            String oldImage = AppUtils.getStoredStringOrDefault("img_version","0");
            if (!oldImage.equals(imgVersion)) {
                AppUtils.storeString("img_version", imgVersion);
                MsgDownloader.fetchTitles(imgPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
