/*
 * Applies the format picked in the dialog to the message editor. For a stored message, the title
 * is reloaded by id so each pick starts from the saved text, then formatted and written back. For
 * free text, the editor's tag keeps the text as it was before the first pick, and every pick
 * formats that copy. Exceptions are swallowed.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;

class FormatDialogListener implements DialogInterface.OnClickListener {
    final MessageEditFragment fragment;
    private int selectedIndex;

    FormatDialogListener(MessageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Item 22 means no format: the original text is restored unformatted.
            if (which == 22)
                selectedIndex = -1;
            else
                selectedIndex = which;

            if (fragment.message != null) {
                fragment.message = MessageDao.getMessageById(fragment.getActivity(), fragment.message.id);
                if (selectedIndex != -1) {
                    fragment.message.title = AppUtils.localizeText(fragment.message.title, selectedIndex);
                }
                fragment.messageEditor.setText(fragment.message.title);
            } else {
                // The tag is set only while it is empty, so later picks never overwrite the saved
                // original.
                if (fragment.messageEditor.getTag() == null && fragment.messageEditor.getText().length() > 0) {
                    // remember the original text before formatting
                    String originalMsg = fragment.messageEditor.getText().toString();
                    fragment.messageEditor.setTag(originalMsg);
                }
                String resultMessage = "";
                if (selectedIndex != -1) {
                    if (fragment.messageEditor.getText().length() > 0)
                        resultMessage = AppUtils.localizeText((String) fragment.messageEditor.getTag(), selectedIndex);
                } else {
                    if (fragment.messageEditor.getText().length() > 0)
                        resultMessage = (String) fragment.messageEditor.getTag();
                }
                // An empty result leaves the editor as it is.
                if (!resultMessage.isEmpty())
                    fragment.messageEditor.setText(resultMessage);
            }
        } catch (Exception ignored) {
        }
    }

}
