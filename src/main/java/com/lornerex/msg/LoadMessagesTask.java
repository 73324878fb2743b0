package com.lornerex.msg;

import android.os.AsyncTask;
import android.view.View;

import com.lornerex.msg.adapter.SignupPagerAdapter;
import com.lornerex.msg.data.MetaModel;
import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AsyncTask สำหรับโหลดข้อความ (Message) ของหน้าสมัครสมาชิก
 */
class LoadMessagesTask extends AsyncTask<String, Integer, ApiResponse> {
    final SignupActivity activity;

    LoadMessagesTask(SignupActivity activity) {
        this.activity = activity;
    }

    // ------ ทำงานใน background thread ------------

    protected ApiResponse fetchMessages(String... params) {
        // This stays null when the request throws, and showMessages then closes the activity.
        ApiResponse pagesResponse = null;

        try {
            // ---- เรียก API และ execute แบบ synchronous (blocking) ----
            pagesResponse = this.activity.apiClient.getAlvatixBeanByApp(AppUtils.getAppPackageName(), AppUtils.getAndroidId()).execute();
        } catch (Exception e) {
            // --- กรณีเกิดความผิดพลาด (เช่น network, parse, ฯลฯ) ---
            e.printStackTrace();
        }

        // ---- ส่งผลลัพธ์ ApiResponse กลับไป

        return pagesResponse;
    }




    // ---- ทำงานผ่านทาง UI thread

    protected void showMessages(ApiResponse response) {
        try {
            // กรณี response เป็น null → ปิดหน้านี้ (เพราะดึงข้อมูลไม่สำเร็จ)
            if (response == null) {
                this.activity.finish();
                return;
            }

            // Any status other than 1 also closes the screen, and no message is shown.
            if (response.getStatus() != 1) {
                this.activity.finish();
                return;
            }

            // --- แสดงเนื้อหาและซ่อนหน้าโหลด ---
            this.activity.contentLayout.setVisibility(0);
            // Content is made visible before parsing; a JSON error below closes the screen, as an
            // empty array does.
            this.activity.viewPager.setVisibility(0);
            this.activity.loadingView.setVisibility(View.GONE);

            // --- ดึง JSONArray "data" ออกจาก response.data (string JSON) ---
            JSONObject jsonObject = new JSONObject(response.getData());
            JSONArray metaArray = jsonObject.getJSONArray("data");

            // An empty "data" array closes the screen even though the content was just made
            // visible.
            if (metaArray.length() == 0) {
                this.activity.finish();
                return;
            }

            // --- สำหรับแต่ละรายการใน metaArray: อ่าน field และสร้าง MetaModel แล้วเก็บใส่ activity.metaList ---
            for (int i = 0; i < metaArray.length(); i++) {
                JSONObject mi = metaArray.getJSONObject(i);

                MetaModel meta = new MetaModel();

                meta.url = mi.getString("IMG");
                meta.title = mi.getString("TITLE");
                meta.subtitle = mi.getString("MSG");
                meta.count = mi.getInt("NO");

                // This appends to the activity's list, which is not cleared here.
                this.activity.metaList.add(meta);
            }

            // เตรียม adapter สำหรับแสดงข้อความต่างๆ
            SignupPagerAdapter mAdapter = new SignupPagerAdapter(this.activity, this.activity.metaList);

            // The adapter is attached only after the whole array has parsed.
            this.activity.viewPager.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.finish();
        }
    }

    @Override
    protected ApiResponse doInBackground(String... params) {
        return fetchMessages(params);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        showMessages(response);
    }

    // ------------ ทำงานก่อนเริ่ม background task ---------
    protected void onPreExecute() {
        super.onPreExecute();

        // ซ่อนส่วนเนื้อหา
        this.activity.contentLayout.setVisibility(View.GONE);

        // ซ่อน ViewPager ของข้อความ
        this.activity.viewPager.setVisibility(View.GONE);

        // แสดง "กำลังโหลด"
        this.activity.loadingView.setVisibility(View.VISIBLE);
    }
}
