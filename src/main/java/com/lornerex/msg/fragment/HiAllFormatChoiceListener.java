/*
 * Reformats the message in a HiAllDialog editor each time a list item is picked, passing the item
 * index as the style to AppUtils.localizeText. There are two paths, chosen by originalText. When
 * it is set, baseText is the source and each result is saved into originalText. When it is null,
 * the editor's first non-empty text is kept in its tag and serves as the source.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

import com.lornerex.msg.util.AppUtils;

/**
 * Applies the format chosen in the dialog's list to the fragment's editor.
 */
class HiAllFormatChoiceListener implements DialogInterface.OnClickListener {

    final HiAllDialog fragment;

    /**
     * -1 means restore the unformatted text. The value persists between clicks on the same
     * listener.
     */
    private int selectedIndex;

    HiAllFormatChoiceListener(HiAllDialog f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The catch block is empty, so a failure leaves the editor as it stood and logs nothing.
        try {
            // item 22 restores the original text kept in the editor's tag
            if (which == 22) {
                selectedIndex = -1;
            }

            // With the check above, selectedIndex is -1 for item 22 and the item index otherwise.
            if (which != 22) {
                selectedIndex = which;
            }

            // When originalText is set, baseText is formatted. A restore keeps originalText as it
            // stands.
            if (fragment.originalText != null) {

                if (selectedIndex != -1) {

                    fragment.originalText = AppUtils.localizeText(fragment.baseText, selectedIndex);

                }

                fragment.messageEditor.setText(fragment.originalText);

            } else {

                String output = "";

                // The first non-empty text is stored in the tag once. Later formats start from it
                // instead of stacking.
                if (fragment.messageEditor.getTag() == null)
                    if (fragment.messageEditor.getText().length() > 0)
                        fragment.messageEditor.setTag(fragment.messageEditor.getText().toString());

                if (selectedIndex != -1) {

                    if (fragment.messageEditor.getText().length() > 0) {
                        // Example: the editor holds "hi" and its tag is null. Choosing 5 stores
                        // "hi" in the tag and shows localizeText("hi", 5). Choosing 2 next shows
                        // localizeText("hi", 2), not a format of the first result.
                        output = AppUtils.localizeText((String) fragment.messageEditor.getTag(), selectedIndex);
                    }
                } else {

                    if (fragment.messageEditor.getText().length() > 0) {
                        output = (String) fragment.messageEditor.getTag();
                    }
                }


                // Empty output leaves the editor untouched.
                if (!output.isEmpty())
                    fragment.messageEditor.setText(output);


            }

        } catch (Exception e) {

        }
    }

}
