/*
 * For message type 1 only, appends the next page of older messages from the local database to the
 * owner's adapter; other types do nothing. The query starts from the id of the last adapter row,
 * each result is marked read when its id equals the stored last-seen id for the category, and the
 * owner's messages field is pointed at the adapter list afterwards.
 */
package com.lornerex.msg.fragment;

import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;

import java.util.Iterator;
import java.util.List;

class LoadMoreRunnable implements Runnable {
    private final LoadMoreAdapterListener parent;

    LoadMoreRunnable(LoadMoreAdapterListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.owner.msgType == 1) {
            try {
                List<MsgModel> olderMessages = MessageDao.queryOlderMessages(parent.owner.getContext(), parent.owner.categoryId, parent.owner.adapter.messages.get(parent.owner.adapter.messages.size() - 1).id);
                String key = "1_" + parent.owner.categoryId;
                int lastSeenMsgId = AppUtils.getStoredInt(key, 0);
                Iterator itr = olderMessages.iterator();
                while (itr.hasNext()) {
                    MsgModel model = (MsgModel) itr.next();
                    // Integer.valueOf throws on an id that is not numeric, and the catch then
                    // abandons the rest of the page.
                    model.read = Integer.valueOf(model.id).intValue() == lastSeenMsgId;
                    parent.owner.adapter.messages.add(model);
                }
                AppUtils.getStoredInt("native_ads_count", 10);
                parent.owner.setLoadingState(0);
                // A full page of 20 results adds a loading row with priority 9 so scrolling can
                // ask again; with 13 results no row is added and loading stops.
                if (olderMessages.size() == 20) {
                    MsgModel loadingModel = new MsgModel();
                    loadingModel.priority = 9;
                    parent.owner.adapter.messages.add(loadingModel);
                }
                parent.owner.adapter.notifyDataSetChanged();
                parent.owner.adapter.resetPending();
                // messages is pointed at the adapter's list so the dialog listeners index the same
                // rows the user sees.
                parent.owner.messages = parent.owner.adapter.messages;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
