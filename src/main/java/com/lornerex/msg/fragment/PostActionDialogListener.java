/*
 * Handles the action dialog for the post at position: item 0 records the index and opens its
 * detail view with code 9 and the post's title, id, imageUrl and sourceId, item 1 asks to confirm
 * its deletion, and other items do nothing.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

import com.lornerex.msg.data.PostModel;

class PostActionDialogListener implements DialogInterface.OnClickListener{
    final PostListFragment fragment;
    final int position;

    PostActionDialogListener(PostListFragment fl, int pos){
        fragment = fl;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which){
            case 0:
                fragment.selectedIndex = position;
                PostModel postModel = fragment.posts.get(position);
                fragment.openPostDetail(9,
                        postModel.title, postModel.id, postModel.imageUrl, postModel.sourceId);
                break;
            case 1:
                PostListFragment.confirmDeletePost(fragment, position, "");
                break;
        }
    }
}
