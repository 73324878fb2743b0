/*
 * Undo action for a saved edit: sends a new EditPostTask with action 8, the original message and
 * category, and "1".
 */
package com.lornerex.msg.fragment;

import android.view.View;

class UndoEditClickListener implements View.OnClickListener{
    final EditPostTask task;

    UndoEditClickListener(EditPostTask task){
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        EditPostTask post = new EditPostTask(task.fragment);
        post.execute(String.valueOf(8), task.message, task.category, "1");
    }
}
