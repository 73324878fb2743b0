/*
 * Uploads the fragment's picked bitmap off the UI thread and stores the server's reply as the
 * fragment's image key. Before the run it shows the progress bar and sets uploadingImage, which
 * makes the post menu item refuse to send. Afterwards it clears that flag and hides the progress
 * bar again if the fragment is still attached.
 */
package com.lornerex.msg.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

class ImageUploadTask extends AsyncTask<String, String, Bitmap> {
	private final PostEditorFragment fragment;
	
	ImageUploadTask(PostEditorFragment page){
fragment = page;	}

    /**
     * Works on fragment.bitmap, which must be set before execute. The key becomes the response
     * body, or "error" when the upload fails. The method always returns null, so the Bitmap result
     * carries nothing.
     */
    protected Bitmap uploadImage(String... params) {
        try {
        	 String path = params[0];
        	 AppUtils.logMessage("PATH",path);
        	
            fragment.imageKey =  fragment.uploadBitmap(fragment.bitmap,"", path,"");
            AppUtils.logMessage("IMAGE KEY",fragment.imageKey);
           
        }
        catch(Exception ex){
    		ex.printStackTrace();
    	} 
        return null;
    }

  
    @SuppressWarnings("unused")
	protected void onUploadDone(Bitmap bitmap) {
              
        // The flag is cleared even when the fragment is detached, so a later post is not blocked.
        fragment.uploadingImage = false;
        if(fragment.isAdded()){
        AppUtils.showStyledToast(fragment.getString(R.string.ready_img), Color.GRAY);
        
   	 	fragment.progressBar.setVisibility(View.INVISIBLE);
        }
        
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
   	 	fragment.progressBar.setVisibility(View.VISIBLE);
   	AppUtils.showStyledToast(fragment.getString(R.string.wait_img_upload), Toast.LENGTH_SHORT);
   	 	fragment.uploadingImage = true;
        
    }

	@Override
	protected Bitmap doInBackground(String... path) {
		return uploadImage(path);
	}
	  @Override
	    protected void onPostExecute(Bitmap result) {
	        onUploadDone(result);
	    }
}
