/*
 * Runs first-time setup for SplashActivity off the UI thread. prepareData removes old database
 * files, imports categories, welcome and top messages, and downloads missing message batches, and
 * runSetup then fetches an image list. The result "1" or "0" goes to onSetupResult, which stamps
 * setup prefs and either launches the next screen after 1000 ms or shows an error and finishes.
 * btn_tool is shown in onPreExecute and hidden again in onSetupResult.
 */
package com.lornerex.msg;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.net.BatchRequest;
import com.lornerex.msg.net.MsgDownloader;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

import java.io.File;
import java.util.Calendar;

class SetupTask extends AsyncTask<String, String, String> {
    final SplashActivity activity;

    SetupTask(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns false only when the import block throws. A failure while removing old files is
     * printed and setup goes on, and a failed batch download still returns true, so setup
     * completes with what was imported.
     */
    private boolean prepareData() {
        try {
            // ลบฐานข้อมูลเก่า
            MessageDao.deleteOldDatabases(this.activity.appContext);

            // ลบฐาน messages เดิมทั้งตัว
            File file = new File(this.activity.appContext.getFilesDir().getPath() + "/alvatix2.db");

            if (file.exists())
                file.delete();

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                return false;
            }
        }

        try {
            // อ่านข้อความ 10 อันดับจากสตริง msg_top_10
            String top10 = this.activity.getString(R.string.msg_top_10);

            // เก็บ top10 ไว้ใน SharedPrefs
            AppUtils.storeString("top10", top10);
            AppUtils.storeBoolean("top10_updated", true);

            // นำเข้าหมวดหมู่
            MessageDao.importCategories(this.activity.appContext);

            // ข้อความต้อนรับ
            MessageDao.importWelcomeMessages(this.activity.appContext);

            // ตั้งค่าข้อความ 10 อันดับ
            MessageDao.setTopMessages(top10, this.activity.appContext);

            // อ่านเวอร์ชัน batch ที่เก็บไว้จาก SharedPreferences
            int storedVersion = AppUtils.getStoredInt(PrefKeys.BATCH_VERSION, this.activity.getResources().getInteger(R.integer.p_version));

            // อ่านเวอร์ชันเริ่มต้นจาก resource
            int resVersion = this.activity.getResources().getInteger(R.integer.p_version);

            // เก็บเวอร์ชันเริ่มต้นลง SharedPreferences ใหม่อีกครั้ง (อัปเดต BATCH_VERSION)
            AppUtils.storeIntAsync(PrefKeys.BATCH_VERSION, resVersion);

            // เปรียบเทียบ ถ้าค่าไม่เท่ากัน
            if (storedVersion != resVersion) {
                // เริ่มที่เวอร์ชัน resVersion+1 ไปจนถึง storedVersion-1 เพื่อดาวน์โหลด
                for (int i = resVersion + 1; i < storedVersion; i++) {
                    // Example: with stored 13 and resource 10, batches 11 and 12 are fetched in
                    // order, and each version is stored after it imports. A stored 11 or lower
                    // fetches nothing. The stored read defaults to the resource value, so a
                    // missing pref means no download.
                    try {
                        // สร้าง object BatchRequest สำหรับ batch หมายเลข i
                        BatchRequest batch = new BatchRequest();
                        batch.version = i;
                        batch.url = "https://storage.googleapis.com/wp_new/mbatch/mBATCHNO.json".replace("BATCHNO", Integer.toString(i));

                        // ดาวน์โหลดและ import batch ถ้าสำเร็จ (>0) เก็บเวอร์ชัน ไม่เช่นนั้นหยุด
                        if (MsgDownloader.downloadBatch(batch) > 0) {
                            // Only a positive count from downloadBatch marks batch i as done, so
                            // the stored version moves up one batch at a time.
                            AppUtils.storeIntAsync(PrefKeys.BATCH_VERSION, i);
                        } else {
                            // A count of zero or less stops the loop but still reports success.
                            return true;
                        }
                    } catch (Exception e2) {
                        // An exception stops here like a count of 0, so nothing stores a higher
                        // version past the gap.
                        e2.printStackTrace();
                        return true;
                    }
                }
                // Reached when the loop finishes or never runs, for example when the stored
                // version is just one above the resource version or below it.
                return true;
            }

            // The versions were equal, so the resource version is stored once more.
            AppUtils.storeIntAsync(PrefKeys.BATCH_VERSION, this.activity.getResources().getInteger(R.integer.p_version));
            return true;
        } catch (Exception e3) {
            // Any failure in reading resources, storing prefs or importing data ends setup as
            // failed.
            return false;
        }
    }

    /**
     * Returns "1" only when prepareData succeeds and the image list fetch returns without
     * throwing. Any other outcome gives "0".
     */
    protected String runSetup(String... params) {
        try {
            if (prepareData()) {
                // img_version is stored before the fetch, so it stays set even if fetchTitles then
                // throws.
                AppUtils.storeString("img_version", "1");

                // ดาวน์โหลดรายการรูปภาพ
                String str = "https://storage.googleapis.com/whatsphotos/mbatch/images4.json";
                MsgDownloader.fetchTitles(str);

                return "1";
            }

            return "0";

        } catch (Exception e4) {
            e4.printStackTrace();
        }

        return "0";
    }

    protected void onSetupResult(String result) {
        try {
            this.activity.findViewById(R.id.btn_tool).setVisibility(View.INVISIBLE);
            // The update time, a share date delayed by 3 and c_version 1 are stored before the
            // branch. If any of these throws, neither the launch nor finish runs.
            AppUtils.storeLong(this.activity.appContext, "last_update_time", Calendar.getInstance().getTimeInMillis());
            AppUtils.storeDelayedTime(this.activity.appContext, "fb_share_date", 3);
            AppUtils.storeInt(this.activity.appContext, "c_version", 1);

            // Only the exact string "1" launches the next screen. Anything else shows the
            // cannot_install toast and closes the splash.
            if (result.equals("1")) {
                this.activity.delayedLaunch(1000);
            } else {
                AppUtils.showStyledToast(this.activity.getString(R.string.cannot_install), 6);
                this.activity.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void logProgress(String... params) {
        // Logs only the first value passed to publishProgress.
        Log.d("ANDRO_ASYNC", params[0]);
    }

    @Override
    protected String doInBackground(String... params) {
        return runSetup(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onSetupResult(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // 0 is VISIBLE, so btn_tool shows while setup runs. A failure to send the screen view does
        // not stop the task.
        this.activity.findViewById(R.id.btn_tool).setVisibility(0);

        try {
            AppUtils.sendScreenView("SETUP");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        logProgress(values);
    }
}
