/*
 * Reveals the fragment's recycler when the linked view is clicked; nothing hides it again.
 */
package com.lornerex.msg.fragment;

import android.view.View;

class ShowRecyclerClickListener implements View.OnClickListener {
	private final PostEditorFragment fragment;
	
	ShowRecyclerClickListener(PostEditorFragment page){
fragment = page;	}
	@Override
	public void onClick(View view) {
		fragment.recyclerView.setVisibility(View.VISIBLE);
	}
}
