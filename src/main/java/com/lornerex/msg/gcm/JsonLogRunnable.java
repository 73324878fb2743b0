/*
 * Wraps an already parsed JSONObject so that MyGcmListenerService can pass msg_type "2" messages
 * to AppUtils.showNotification on the main looper. Any exception from that call is only printed.
 */
package com.lornerex.msg.gcm;

import com.lornerex.msg.util.AppUtils;

import org.json.JSONObject;

class JsonLogRunnable implements Runnable {

    final MyGcmListenerService service;
    final JSONObject json;

    JsonLogRunnable(MyGcmListenerService service, JSONObject message) {
        this.service = service;
        this.json = message;
    }

    @Override
    public void run() {
        try {
            AppUtils.showNotification(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
