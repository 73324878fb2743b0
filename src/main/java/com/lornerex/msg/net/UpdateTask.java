/*
 * Runs a ContentUpdater refresh off the main thread: builds its API client, syncs, then notifies
 * on the main thread.
 */
package com.lornerex.msg.net;

import android.os.AsyncTask;

import com.lornerex.msg.util.ServiceFactory;

class UpdateTask extends AsyncTask<Object, Object, Object> {
    final ContentUpdater owner;

    UpdateTask(ContentUpdater contentUpdater) {
        this.owner = contentUpdater;

    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // A creation failure is logged and syncing still proceeds.
            owner.apiClient = ServiceFactory.createApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.syncAll();
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {

        owner.recordAndNotify();

    }
}
