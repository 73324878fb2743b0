/*
 * Applies a chosen text style to the editor's content, or puts back the unstyled text. When the
 * fragment was opened with text, styling always starts from originalText, so styles never stack.
 * Otherwise the first non-empty text is kept in the editor's tag and used as the source each time.
 * Any exception is swallowed and leaves the editor unchanged.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

import com.lornerex.msg.util.AppUtils;

class FormatChoiceListener implements DialogInterface.OnClickListener {
	private final PostEditorFragment fragment;
	
	FormatChoiceListener(PostEditorFragment page){
fragment = page;	}
	/**
	 * Holds the style index passed to AppUtils.localizeText, or -1 for no style.
	 */
	private int selectedIndex;

	@Override
	   public void onClick(DialogInterface dialog, int which) {
	       try {
				// 22 means: restore the unformatted text
				if(which==22){
					selectedIndex = -1;
				}
				else{
					selectedIndex = which;
				}
				if(fragment.initialText!=null){
					// With -1, initialText is left as it is and written back to the editor.
					if(selectedIndex!=-1)
					fragment.initialText = AppUtils.localizeText(fragment.originalText, selectedIndex);
					fragment.msgEditor.setText(fragment.initialText );
				}
				else{
					
					// The tag is set only once, so every later style starts from the text captured
					// the first time, not from later edits.
					if(fragment.msgEditor.getTag()==null){
						if(fragment.msgEditor.getText().length() > 0){
						
						String text = fragment.msgEditor.getText().toString();
						fragment.msgEditor.setTag(text );
						}
					}
					String changeText = "";
					if(selectedIndex !=-1){
						if(fragment.msgEditor.getText().length() > 0)
							changeText = AppUtils.localizeText((String)fragment.msgEditor.getTag(), selectedIndex);
					}
					else{
						if(fragment.msgEditor.getText().length() > 0){
							changeText = (String)fragment.msgEditor.getTag();
						}
					}
					
					// An empty editor leaves changeText empty, so the editor is not overwritten.
					if(!changeText.isEmpty())
						fragment.msgEditor.setText(changeText);
				}
			
			} catch (Exception e) {
			}
	   }
 
}
