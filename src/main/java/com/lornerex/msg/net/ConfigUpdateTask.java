/*
 * Runs ConfigUpdater.applyConfig on an AsyncTask background thread with the first argument only,
 * then calls notifyUpdate on the main thread once that work finishes.
 */
package com.lornerex.msg.net;

import android.os.AsyncTask;

class ConfigUpdateTask extends AsyncTask<String, Object, Object> {

    final ConfigUpdater owner;


    ConfigUpdateTask(ConfigUpdater owner) {
        super();
        this.owner = owner;
    }

    protected Object doWork(String... url){
        this.owner.applyConfig(url[0]);
        return null;
    }

    @Override
    protected Object doInBackground(String... url) {
        return doWork(url);
    }

    @Override
    protected void onPostExecute(Object value) {
        owner.notifyUpdate();
    }

    @Override
    protected void onPreExecute() {

    }

}
