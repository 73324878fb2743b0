/*
 * Opens the image picker when the add-image control is clicked. The picked image is handled in the
 * fragment's onActivityResult and uploaded there.
 */
package com.lornerex.msg.fragment;

import android.text.Html;
import android.text.SpannableString;
import android.view.View;

class AddImageClickListener implements View.OnClickListener {
	private final PostEditorFragment fragment;
	
	AddImageClickListener(PostEditorFragment page){
fragment = page;	}
	@Override
	public void onClick(View view) {
		SpannableString msg = new SpannableString(fragment.msgEditor.getText().toString());
		
		Html.toHtml( msg );
		
		 fragment.pickImage();		
	}

}
