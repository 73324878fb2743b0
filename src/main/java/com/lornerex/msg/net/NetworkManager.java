/*
 * Reacts to network-change broadcasts by loading a Tag Manager container, whose result starts the
 * content update through ContainerResultCallback and ContainerFunctionCallback. onReceive keeps
 * the context on this receiver and in AppUtils.context, which MsgDownloader passes to MessageDao.
 * It returns early when no categories are stored, the stored "downloading" flag is true, or the
 * broadcast lacks connected network info.
 */
package com.lornerex.msg.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

import java.util.concurrent.TimeUnit;

public class NetworkManager extends BroadcastReceiver
{

    Context context = null;

    private void loadContainer() {

        TagManager tagManager = TagManager.getInstance(context);

        com.google.android.gms.common.api.PendingResult<ContainerHolder> pending = null;

        try {
            // -1 is passed as the default container resource; a thrown error leaves pending null,
            // so no callback is registered.
            pending =
                    tagManager.loadContainerPreferNonDefault("GTM-XXXXXX", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pending != null) {
            ResultCallback<ContainerHolder> callback = new ContainerResultCallback(this);
            // If loading takes longer than 20 seconds the callback receives a failed result, which
            // ContainerResultCallback handles by refreshing.
            pending.setResultCallback(callback, 20, TimeUnit.SECONDS);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        AppUtils.context = this.context;
        try{
            // An empty category table stops here; if the lookup itself throws, the error is
            // printed and processing continues.
            if((MessageDao.getCategories(this.context)).size() == 0) return;
        }catch(Exception err){
            try{
                err.printStackTrace();
            }catch(Exception e){
                e.printStackTrace(); return;
            }
        }

        try {
            if (AppUtils.getStoredBoolean(context, "downloading", false)) return;
             AppUtils.logDebug("Mobile Connection: " + Boolean.toString(ConnectionChecker.isMobileConnected(context)));
            AppUtils.logDebug("Wifi Connection: " + Boolean.toString(ConnectionChecker.isWifiConnected(context)));
            if (intent.getExtras() == null) return;
            NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
            // Only a CONNECTED state passes; missing network info or any other state ends the
            // broadcast without loading.
            if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                 AppUtils.logDebug("Network " + ni.getTypeName() + " connected");
            }else{
                return;
            }
        }catch(Exception ex){
            ex.printStackTrace(); return;
        }

        try {
            this.loadContainer();
        }catch (Exception r){
        }
    }

}
