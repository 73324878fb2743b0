/*
 * Applies a remote configuration given as JSON text and downloads the newer message batches and
 * categories it announces. applyUpdate keeps the context and starts a ConfigUpdateTask, which
 * calls applyConfig off the main thread and then notifyUpdate on it. applyConfig parses the text
 * into the shared config field, which the save helpers copy key by key into stored preferences;
 * applyUpdateConfig also sets remoteBatchVersion, the upper bound of the batch loop. Each batch
 * with a positive count adds to newItemCount, and notifyUpdate posts a notification and sends
 * analytics only when that total is above zero.
 */
package com.lornerex.msg.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;

import com.lornerex.msg.R;
import com.lornerex.msg.SplashActivity;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ServiceFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ConfigUpdater {

    /**
     * Set by applyUpdate before the task starts; the helpers and notifyUpdate read it, so
     * applyUpdate must come first.
     */
    Context context = null;

    int localBatchCount = 0;
    /**
     * Set by applyUpdateConfig; keeps its previous value when the config lacks the key or it is
     * not numeric.
     */
    int remoteBatchVersion = 0;
    /**
     * Running total of messages from batches that returned a positive count.
     */
    int newItemCount = 0;
    String updateMessage = "???? ?????????? ??????????";
    /**
     * Shared by all the save helpers; null until applyConfig parses its argument.
     */
    JSONObject config = null;

    final void notifyUpdate() {
        if (newItemCount > 0) {
            AppUtils.storeLong(this.context, "last_update_time",
                    Calendar.getInstance().getTimeInMillis());

            // showNotification checks this same preference again itself before posting.
            boolean notifsEnabled = AppUtils.getStoredBoolean(this.context, "notifications_new_message", true);
            // Sent as the event label as plain text, e.g. version 12 becomes "12".
            int lastBatchVersion = AppUtils.getStoredInt(PrefKeys.pVersionKey, 0);
            if (notifsEnabled)
                showNotification(this.context, 2, newItemCount);
            try {
                // Locale.US keeps the yyyy-MM-dd output independent of the device locale.
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        .format(new Date());
                String content = Integer.toString(lastBatchVersion);
                try {
                    // Analytics errors are caught here so they cannot undo the stored update time
                    // or the notification already posted.
                    AppUtils.sendScreenView("UPDATE");
                    AppUtils.sendTrackedEvent("UPDATE", "Update", content, date);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }


    /**
     * Posts the new-messages notification from stored title, message, ringtone and vibrate
     * preferences, falling back to resources and the system default sound; type is both the
     * notification id and the stored start type, and only type 2 calls updateBadgeCount.
     */
    public static void showNotification(Context context, int type, int count) {

        try {
            // These keys match the ones saved by applyUpdateConfig, so a config can override the
            // resource texts.
            String title = AppUtils.getStoredString(context, "update_title", context.getString(R.string.update_title));
            String msg = AppUtils.getStoredString(context, "update_message", context.getString(R.string.update_message));
            if (AppUtils.getStoredBoolean(context, "notifications_new_message", true)) {
                AppUtils.storeInt(context, PrefKeys.appStartTypeKey, type);
                if (type == 2)
                    AppUtils.updateBadgeCount(context, count);

                Bitmap largeIcon = null;
                if (context != null) {
                    Drawable largeIconDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
                    if (largeIconDrawable != null) {
                        // The launcher icon must be a BitmapDrawable; otherwise this cast throws,
                        // the outer catch swallows it and nothing is posted.
                        largeIcon = ((BitmapDrawable) largeIconDrawable).getBitmap();
                    }

                }

                String uri = AppUtils.getStoredString(context, "notifications_new_message_ringtone",
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString());
                String notificationText = String.valueOf(count) + " رسالة";
                Uri defaultSound = Uri.parse(uri);
                boolean vibrate = AppUtils.getStoredBoolean(context, "notifications_new_message_vibrate", false);

                NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                        .setSubText(notificationText)
                        .setSound(defaultSound)
                        .setLargeIcon(largeIcon)
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setTicker(context.getString(R.string.new_messages_ticker))
                        .setSmallIcon(R.drawable.ic_action_msgs)
                        .setContentText(msg);

                Intent resultIntent = new Intent(context, SplashActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
                b.setContentIntent(resultPendingIntent);

                NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Notification notification = b.build();

                // Vibration is added after build(), only when the stored preference is true; its
                // default is false.
                if(vibrate)
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                // Reusing type as the id makes a later notification of the same type replace the
                // earlier one.
                mNotificationManager.notify(type, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A missing key throws and is caught, and empty values are skipped, so any previously stored
     * value stays.
     */
    private void saveStringConfig(String key) {

        try {

            if (this.config != null) {
                String value = this.config.getString(key);
                if (value != null && !value.isEmpty()) {
                    AppUtils.storeString(context, key, value);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: stored c_version 3 and remote "4" downloads from c_url and records 4; remote "3"
     * does nothing.
     */
    private void downloadCategories() {
        try {
            int c_version = AppUtils.getStoredInt("c_version", 0);
            int new_c_version = Integer.parseInt(this.config.getString("c_version"));
            // c_url is read before the comparison, so a config lacking it skips the download even
            // when the version is newer.
            String c_url = this.config.getString("c_url");
            if (c_version < new_c_version) {
                AppUtils.logDebug("Download CATS: " + Integer.toString(new_c_version));
                MsgDownloader.downloadItems(context, c_url);
                // downloadItems catches its own errors, so this runs whether or not categories
                // were saved.
                AppUtils.storeIntAsync("c_version", new_c_version);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is read as a string and parsed, so a missing, empty or non-numeric value throws
     * and is caught, leaving the stored value unchanged.
     */
    private void saveIntConfig(String key) {

        try {
            if (this.config != null) {
                String value = this.config.getString(key);
                int parsedValue = Integer.valueOf(value);
                AppUtils.storeInt(context, key, parsedValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyConfigStrings() {

        try {
            // If help_url is missing, the exception also skips post_help_url, but the later keys
            // are still tried; unlike saveStringConfig, an empty help_url is stored.
            String url = this.config.getString("help_url");
            AppUtils.storeString("help_url", url);
            saveStringConfig("post_help_url");

        } catch (Exception e) {
            e.printStackTrace();
        }

        saveStringConfig("startup_header_img");

        saveStringConfig("invite_title");
        saveStringConfig("invite_text");
        saveStringConfig("rate_title");
        saveStringConfig("rate_text");
        saveStringConfig("recommend_title");
        saveStringConfig("recommend_text");

        saveStringConfig("invitation_message");
        saveStringConfig("invitation_custom_image");
        saveStringConfig("invitation_cta");

        saveStringConfig("curr_app_msg");
        saveIntConfig("curr_app_ver");
        saveStringConfig("contact_us_email");

    }

    /**
     * The argument is parsed as JSON object text, not fetched as an address; a parse failure skips
     * everything below through the outer catch.
     */
    final void applyConfig(String checkUrl) {

        try {
            this.config = new JSONObject(checkUrl);
            // Selects the minimum gap in days between batch downloads; the stored default is "16".
            final String value = AppUtils.getStoredStringOrDefault("update_times", "16");
            final long days = AppUtils.getDaysSinceLastUpdate(this.context);

            // applyUpdateConfig must run before the batch loop because it sets remoteBatchVersion.
            applyConfigStrings();
            applyUpdateConfig();
            applyAdConfig();
            downloadCategories();


            // Falls back to the bundled p_version resource when no batch version has been stored
            // yet.
            int local_batch_version = AppUtils.getStoredInt(PrefKeys.pVersionKey, this.context.getResources().getInteger(R.integer.p_version));
            AppUtils.logDebug("local_batch_version " + Integer.toString(local_batch_version));
            AppUtils.logDebug("remote_batch_version " + Integer.toString(remoteBatchVersion));

            String update_all = AppUtils.getStoredString("update_all");
            boolean update_all_flag = update_all.equals("1");
            AppUtils.logInt("Days: ", (int) days);

            // Codes 16, 28 and 40 need at least 1, 2 and 3 days; e.g. "28" with days 1 returns
            // here with no download and no sleep. Other numbers add no gate, and a non-numeric
            // value throws into the outer catch after the config sections were already saved.
            switch (Integer.parseInt(value)) {

                case 16:
                    if (days < 1) return;
                    break;

                case 28:
                    if (days < 2) return;
                    break;
                case 40:
                    if (days < 3) return;
                    break;

            }

            // With update_all the check below passes; otherwise it needs days of at least 1, e.g.
            // an unlisted code with days 0 downloads nothing.
            long newTimes = update_all_flag ? 1 : days;

            if (newTimes >= 1) {
                // one batch per run, or all pending batches when update_all is set
                while (local_batch_version < remoteBatchVersion) {

                    // Advanced before downloading, so local 7 and remote 9 fetch version 8 first.
                    local_batch_version++;

                    // The NO in the template becomes the version, e.g. version 8 gives a path
                    // ending in m8.json.
                    final String url = ServiceFactory.url("https://storage.googleapis.com/example-bucket/mbatch/mNO.json".replace("NO", String.valueOf(local_batch_version)));
                    AppUtils.logDebug("Downloading : v" + Integer.toString(local_batch_version) + " " + url);
                    final BatchRequest batchRequest = new BatchRequest();
                    batchRequest.version = local_batch_version;
                    batchRequest.url = url;

                    int batchMessageCount = MsgDownloader.downloadBatch(batchRequest);
                    AppUtils.logInt("Items Downloaded", batchMessageCount);

                    // A zero count leaves the stored version alone, so that batch is requested
                    // again next run; with update_all this run still moves on to the next version.
                    if (batchMessageCount > 0) {
                        AppUtils.storeIntAsync(PrefKeys.pVersionKey, local_batch_version);
                        newItemCount += batchMessageCount;
                    }

                    if (!update_all_flag) {
                        break;
                    }
                }
            }

            // Delays the task's completion, and so notifyUpdate, by 1.6 seconds on the background
            // thread.
            Thread.sleep(1600);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each key is saved on its own, so one missing or malformed key does not block the others.
     */
    private void applyAdConfig(){

        saveStringConfig("admob_full");
        saveStringConfig("admob_banner");
        saveStringConfig("admob_list");
        saveStringConfig("admob_native");
        saveStringConfig("admob_banner_size");
        saveStringConfig("fb_banner");
        saveStringConfig("fb_native");
        saveIntConfig(PrefKeys.showAdAtStartUpKey);
        saveIntConfig(PrefKeys.showAdAtClickKey);
        saveIntConfig(PrefKeys.clicksToShowFullAdsKey);
        saveIntConfig(PrefKeys.nativeAdsCountKey);
        saveIntConfig(PrefKeys.bannerTypeKey);
        saveStringConfig("unit_id");
        saveIntConfig("rate_pos");
        saveIntConfig(PrefKeys.admobNativeTypeKey);
        saveIntConfig(PrefKeys.nativeTypeKey);
        saveIntConfig(PrefKeys.showAppsAdsKey);

    }

    /**
     * update_all and the batch version key are both required: if either is missing or the version
     * is not numeric, nothing here is stored and remoteBatchVersion keeps its previous value.
     */
    private void applyUpdateConfig() {

        try {
            String update_all = this.config.getString("update_all");
            this.remoteBatchVersion = Integer.parseInt(this.config.getString(PrefKeys.pVersionKey));
            AppUtils.storeString(context, "update_all", update_all);

            // update_msg is optional; without it updateMessage is unchanged and the title and
            // message keys are still saved.
            try {
                this.updateMessage = this.config.getString("update_msg");
            } catch (Exception e) {
                e.printStackTrace();
            }

            saveStringConfig("update_message");
            saveStringConfig("update_title");

        }catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * The url argument is handed unchanged to the task, which parses it as JSON text in
     * applyConfig.
     */
    public void applyUpdate(Context context, String url) {

        try {
            this.context = context;
            ConfigUpdateTask configTask = new ConfigUpdateTask(this);
            configTask.execute(url);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
