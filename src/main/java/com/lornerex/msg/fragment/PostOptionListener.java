/*
 * Share-target handler for the post at the stored position: it either loads the post's image and
 * shares through that, or shares through the chosen app package, then closes the dialog.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class PostOptionListener implements DialogInterface.OnClickListener {

    final PostListFragment fragment;
    final int position;
    final String packageName;

    PostOptionListener(PostListFragment f, int pos, String name) {
        fragment = f;
        position = pos;
        packageName = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // A sourceId other than "0" takes the image-loading path with shareAsImage false, which
        // does not use packageName. A sourceId of "0" shares through packageName.
        if(!fragment.posts.get(position).sourceId.equals("0")) {

            PostListFragment.loadImageThenShare(fragment, fragment.posts.get(position), false);
        } else {
            fragment.shareViaApp(fragment.posts.get(position), packageName);
        }

        dialog.dismiss();
    }

}
