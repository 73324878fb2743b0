/*
 * Scrolls the fragment's typeList to the last position counted by typeAdapter; LoadCategoriesTask2
 * posts it with a one-second delay.
 */
package com.lornerex.msg.fragment;

class ScrollToLastRunnable implements Runnable {
    final LoadCategoriesTask2 task;

    ScrollToLastRunnable(LoadCategoriesTask2 loadCategoriesTask2) {
        this.task = loadCategoriesTask2;
    }

    public void run() {
        this.task.fragment.typeList.scrollToPosition(this.task.fragment.typeAdapter.getItemCount() - 1);
    }
}
