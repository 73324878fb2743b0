/*
 * Handles a row tapped in the post-category list. It stores the chosen category on the fragment,
 * then either asks again (first row) or sends the draft. The draft goes through the API for action
 * 7 and is handed to the listener for any other action.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class CategoryChoiceListener implements DialogInterface.OnClickListener {
	private final PostEditorFragment fragment;
	
	CategoryChoiceListener(PostEditorFragment page){
fragment = page;	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The row index maps to the list entry, and its name must parse as an integer, or the
		// exception leaves the dialog open.
		fragment.catId = Integer.parseInt(PostsFragment.postCatList.get(which).name);
		// Row 0 does not send: it opens the change-category prompt, whose buttons either reopen
		// this list or send with the category just stored.
		if(which==0){
		
			fragment.showChangeCatDialog();
		}
		else{
			if(fragment.msgEditor !=null){
				// A draft counts as sendable when it has text or an uploaded image key; otherwise
				// nothing is sent but the dialog still closes.
				if(fragment.msgEditor.getText().length()>0||!fragment.imageKey.equals("0")){
					if(fragment.postAction==7)
	                {
	                   // The sending flag is set by MessageSendTask before it runs, so repeated
	                   // taps while a send is in flight start no second task.
	                   if (!fragment.sending){
	                        new MessageSendTask(fragment).execute(fragment.msgEditor.getText().toString(),Integer.toString(fragment.catId),fragment.imageKey,"0");
	                   }
	                }
					else
					if(fragment.listener!=null){
						fragment.listener.onPostResult(fragment,fragment.msgEditor.getText().toString(),fragment.postAction, fragment.postId,fragment.catId,fragment.imageKey);
						fragment.getActivity().onBackPressed();
					}
				}
				
			}
		}
		dialog.dismiss();	
	}
}
