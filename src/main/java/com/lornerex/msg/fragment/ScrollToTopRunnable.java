/*
 * Scrolls the fragment's typeList back to position 0; LoadCategoriesTask2 posts it three seconds
 * after a load.
 */
package com.lornerex.msg.fragment;

class ScrollToTopRunnable implements Runnable {
    final LoadCategoriesTask2 task;

    ScrollToTopRunnable(LoadCategoriesTask2 loadCategoriesTask2) {
        this.task = loadCategoriesTask2;
    }

    public void run() {
        this.task.fragment.typeList.scrollToPosition(0);
    }
}
