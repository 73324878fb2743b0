/*
 * Reads the text typed into the dialog's EditText and passes it to HomeActivity.sendFeedbackEmail.
 */
package com.lornerex.msg;

import android.content.DialogInterface;
import android.widget.EditText;

class SearchDialogListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final EditText text;

    SearchDialogListener(HomeActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    // อ่านข้อความในช่อง text เป็น String
    public void onClick(DialogInterface dialog, int which) {
        String searchText = this.text.getText().toString();
        // Empty input sends nothing, but spaces alone still count as text because no trimming is
        // done.
        if (!searchText.isEmpty())
            this.activity.sendFeedbackEmail(searchText);
    }
}
