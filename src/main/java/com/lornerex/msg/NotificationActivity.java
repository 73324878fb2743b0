/*
 * Invisible helper activity that reads a notification id from its intent, cancels that
 * notification through the system NotificationManager, and finishes straight away.
 */
package com.lornerex.msg;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

/**
 * Target of the "dismiss" action of a message notification (AppUtils.showNotification): cancels
 * the notification whose id the "rowid" extra holds, then closes without showing anything.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Without the extra, id 0 is the one cancelled.
            int rowid = getIntent().getIntExtra("rowid", 0);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(rowid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish is called outside the try, so the activity closes even when cancelling fails.
        finish();
    }
}
