/*
 * Dialog button handler that opens the share screen to edit the post at a stored list position.
 * The share screen replaces the main container and the step goes on the back stack, so Back
 * returns to the list.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;

import com.lornerex.msg.R;
import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.util.AppUtils;

class EditPostListener implements DialogInterface.OnClickListener {

    final PostListFragment fragment;
    final int position;

    EditPostListener(PostListFragment f, int pos) {
        fragment = f;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.resetPending();

        PostModel post = fragment.posts.get(position);

        // The position was captured when the dialog was built, so it must still index the same
        // post in fragment.posts. The arguments passed are post id, -1, title, 1 and source id.
        ShareFragment shareFragment = ShareFragment.newInstance(post.id, -1, post.title,1,post.sourceId);
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, shareFragment,AppUtils.getFragmentTag());
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
