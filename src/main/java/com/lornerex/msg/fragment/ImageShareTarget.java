package com.lornerex.msg.fragment;

import com.lornerex.msg.data.PostModel;

/**
 * Receives the post's image for sharing (PostListFragment.loadImageThenShare). ShareImageTarget
 * under the name the fragment creates it by.
 */
class ImageShareTarget extends ShareImageTarget {

    ImageShareTarget(PostListFragment f, boolean shareAsImage, PostModel post) {
        super(f, shareAsImage, post);
    }
}
