/*
 * Applies the style picked in the edit screen's dialog to the editor text. A stored message is
 * re-read from MessageDao on each pick, so every style starts from its saved title. For unsaved
 * text, the first non-empty text seen is cached in the editor's tag, and later picks start from
 * that copy rather than from the editor's current contents.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;

class StyleSelectListener implements DialogInterface.OnClickListener {
    private int selectedStyle;
    final MsgEditFragment owner;

    StyleSelectListener(MsgEditFragment msgEditFragment) {
        this.owner = msgEditFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception is swallowed without logging, leaving the editor as it was at that point.
        try {
            // item 22 means no style: the original text is restored
            if (which == 22) {
                this.selectedStyle = -1;
            } else {
                this.selectedStyle = which;
            }
            String styledText;
            if (this.owner.message != null) {
                // Reloading discards any style applied earlier, including one from the fragment
                // arguments, so with style -1 the saved title is shown as stored.
                this.owner.message = MessageDao.getMessageById(this.owner.getActivity(), this.owner.message.id);
                if (this.selectedStyle != -1) {
                    styledText = this.owner.message.title;
                    this.owner.message.title = AppUtils.localizeText(styledText, this.selectedStyle);
                }
                this.owner.editor.setText(this.owner.message.title);
            } else {
                styledText = "";
                // the unstyled text is kept in the editor's tag
                if (this.owner.editor.getTag() == null) {
                    if (this.owner.editor.getText().length() > 0) {
                        styledText = String.valueOf(this.owner.editor.getText());
                        this.owner.editor.setTag(styledText);
                    }
                }
                if (this.selectedStyle == -1) {
                    if (this.owner.editor.getText().length() > 0) {
                        styledText = (String) this.owner.editor.getTag();
                    }
                } else if (this.owner.editor.getText().length() > 0) {
                    styledText = AppUtils.localizeText((String) this.owner.editor.getTag(), this.selectedStyle);
                }
                // With empty editor text nothing is cached and styledText stays empty, so the
                // editor is left unchanged.
                if (!styledText.isEmpty()) {
                    this.owner.editor.setText(styledText);
                }
            }
        } catch (Exception e) {
        }
    }
}
