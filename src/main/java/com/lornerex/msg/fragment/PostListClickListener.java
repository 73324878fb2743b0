/*
 * Dialog button that stores true under PrefKeys.askToShowPostsKey, then replaces the container's
 * content with a PostListFragment2 of type 16 for the owner's category, tagged "msg_post_list".
 * The back-stack entry lets Back restore the replaced screen; the dialog is not dismissed here.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

class PostListClickListener implements DialogInterface.OnClickListener {
    private final CatsListFragment owner;

    PostListClickListener(CatsListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.storeBoolean(PrefKeys.askToShowPostsKey, true);
		PostListFragment2 fragment2 = PostListFragment2.newInstance(16, owner.categoryId);
		FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.container, fragment2, "msg_post_list");
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
