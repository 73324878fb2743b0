/*
 * Pages the post list. onLoadMoreAt takes the last loaded post from fragment.findLastPost and
 * starts a ReadPostsTask with three strings: a request code picked from msgType, the post id as
 * cursor, and an extra value. The position argument is never used.
 */
package com.lornerex.msg.fragment;

import com.lornerex.msg.adapter.OnLoadMoreListener;
import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

/**
 * Loads the next page of posts after the last loaded one. The request shape depends on msgType.
 */
class PostItemListener implements OnLoadMoreListener {

    final PostListFragment fragment;

    PostItemListener(PostListFragment f) {
        fragment = f;
    }


    /**
     * Only the positioned variant loads anything.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadMoreAt(int position) {
        try {
            PostModel model = fragment.findLastPost();

            // Without a last post there is no cursor, so no request is sent.
            if (model != null) {

                // Each case sends a request code, the last post id as cursor, and a third value.
                // Types 6 and 10 send the same request. Type 14 ignores the cursor. Unlisted types
                // load nothing.
                switch (fragment.msgType) {
                    // Code map: type 8 sends 1, 9 sends 2, 11 sends 5, 12 sends 6, 13 sends 7, 6
                    // and 10 send 4, 14 sends 8, and 16 sends 13.
                    case 8:
                        new ReadPostsTask(fragment).execute(new String[]{String.valueOf(1), String.valueOf(model.id), "0"});
                        break;
                    case 9:
                        // Type 9 sends the last post's link as the third value, in place of a
                        // category or account.
                        new ReadPostsTask(fragment).execute(new String[]{String.valueOf(2), String.valueOf(model.id), model.link});
                        break;


                    case 11:
                        // Type 11 sends the stored account name, read from acctNameKey on each
                        // load.
                        new ReadPostsTask(fragment).execute(new String[]{String.valueOf(5), String.valueOf(model.id), AppUtils.getStoredString(PrefKeys.acctNameKey)});
                        break;

                    case 13:
                        // Example: msgType 13, last post id 42 and categoryId "5" give the
                        // arguments {"7", "42", "5"}.
                        new ReadPostsTask(fragment).execute(new String[]{String.valueOf(7), String.valueOf(model.id), fragment.categoryId});
                        break;

                    case 6:
                        new ReadPostsTask(fragment).execute(new String[]{String.valueOf(4), String.valueOf(model.id), fragment.categoryId});
                        break;

                    case 10:
                        new ReadPostsTask(fragment).execute(new String[]{String.valueOf(4), String.valueOf(model.id), fragment.categoryId});
                        break;

                    case 14:
                        // Every type 14 load sends the same arguments, so it repeats one request
                        // whatever has already been loaded.
                        new ReadPostsTask(fragment).execute(new String[]{String.valueOf(8), "0", "0"});
                        break;

                    case 16:
                        new ReadPostsTask(fragment).execute(new String[]{String.valueOf(13), String.valueOf(model.id), fragment.categoryId});
                        break;

                    case 12:
                        new ReadPostsTask(fragment).execute(new String[]{String.valueOf(6), String.valueOf(model.id), "0"});
                        break;



                }
            }
        } catch (Exception e) {
            // Errors are logged, and loading stops for this call.
            e.printStackTrace();
        }

    }
}
