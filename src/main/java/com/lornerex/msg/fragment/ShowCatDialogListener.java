/*
 * Reopens the category list when the user chooses to change the category in the prompt.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class ShowCatDialogListener implements DialogInterface.OnClickListener {
	private final PostEditorFragment fragment;
	
	ShowCatDialogListener(PostEditorFragment page){
fragment = page;	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.showCategoryDialog(true);	
	}

}
