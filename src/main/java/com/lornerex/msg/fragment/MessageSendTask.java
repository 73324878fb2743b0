/*
 * Posts the draft through the API in the background. Parameters arrive in the order text, category
 * id as a string, image key, and a fourth value that the send paths pass as "0". onPreExecute sets
 * the fragment's sending flag, which the dialog listeners check to avoid a second send, and
 * onSendDone clears it. On status 1 the result is reported to the listener and the screen is
 * closed; any other status, or no response, shows a failure toast.
 */
package com.lornerex.msg.fragment;

import android.graphics.Color;
import android.os.AsyncTask;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

 class MessageSendTask extends AsyncTask<String, String, ApiResponse> {
	 private final PostEditorFragment fragment;
		
		 MessageSendTask(PostEditorFragment page){
	fragment = page;	}

	    protected ApiResponse sendMessage(String... params) {
	        try {
	        	 String msg = params[0];
	        	 AppUtils.logMessage("Msg",msg);
	        	 
	        	 AppUtils.logMessage("Cat",params[1]);
	        	
	            // The category goes as text through execute and is parsed back here, so a
	            // non-numeric value ends in the catch and a null response.
	            final ApiResponse response = fragment.api.addPost(msg, Integer.valueOf(params[1]), params[2], params[3]).execute();
	            
	            return response;
	        } catch (Exception e) {
				e.printStackTrace();
			}
	        return null;
	    }

	   
	    protected void onSendDone(ApiResponse response) {
	      
	        try{
	        // Cleared first so that a failed or detached send never leaves further sends blocked.
	        fragment.sending = false;
	        if(fragment.isAdded()&&response!=null){
	       	 // Only status 1 counts as success; every other value shows the failure toast.
	       	 if(response.getStatus()==1){
	       		 AppUtils.showStyledToast(fragment.getString(R.string.msg_sent_succ), Color.BLACK);
	       		fragment.listener.onPostResult(fragment,
			                fragment.msgEditor.getText().toString(),
			                fragment.postAction,
			                fragment.postId,
			                fragment.catId,
			                fragment.imageKey
			                
			        );
					
			   	 	fragment.getActivity().onBackPressed();
	       	 }
	       	 else{
	       		 AppUtils.showStyledToast(fragment.getString(R.string.post_sent_fail), 6);
	       	 }
	       	 
	        }
	        // A failed call (null response) is a failed send too.
	        else if(fragment.isAdded())
	       		 AppUtils.showStyledToast(fragment.getString(R.string.post_sent_fail), 6);
	        }
	        catch(Exception ex){
	        	ex.printStackTrace();
	        }
	    }
	    
	    @Override
	    protected ApiResponse doInBackground(String... msg) {
	        return sendMessage(msg);
	    }

	    @Override
	    protected void onPostExecute(ApiResponse result) {
	        onSendDone(result);
	    }
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        fragment.sending = true;
	       
	    }
		
}
