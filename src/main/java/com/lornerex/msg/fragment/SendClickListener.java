/*
 * Sends the draft when the user keeps the current category in the change-category prompt. It
 * follows the same rules as CategoryChoiceListener: text or an image key is needed, and action 7
 * goes through MessageSendTask unless a send is running. Any other action goes to the listener and
 * closes the screen.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class SendClickListener implements DialogInterface.OnClickListener {
	private final PostEditorFragment fragment;
	
	SendClickListener(PostEditorFragment page){
fragment = page;	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if(fragment.msgEditor !=null){
			if(fragment.msgEditor.getText().length()>0||!fragment.imageKey.equals("0")){
				if(fragment.postAction==7)
                {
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
		// The prompt is dismissed whether or not anything was sent.
		dialog.dismiss();	
	}

}
