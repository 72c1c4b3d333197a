/*
 * Picks a handler by the broadcast's action string and passes the decoded extras to the one
 * registered listener. Nothing is delivered until setBroadcastListener has been called, and a
 * later call replaces the earlier listener.
 */
package com.solvenor.logomaker.addwatermark.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Turns the save service's local broadcasts into calls on one listener: "id" is the position of
 * the document in the save list and "total" the number of documents.
 */
public class SaveBroadcastReceiver extends BroadcastReceiver {

    public interface SaveBroadcastListener {
        void onUpdate(int itemIndex, int taskCount);

        void onStart(int position, int taskCount);

        void onFailed(int position);

        void onDone(int position);

        void onFinish(List<String> resultPath);

        void onCancel();
    }

    private SaveBroadcastListener listener;

    public void setBroadcastListener(SaveBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before a listener is set, or that has no action, is dropped
        // rather than kept for later.
        if (listener == null || intent.getAction() == null) return;
        // A missing extra reads as 0, so a sender that leaves out "id" or "total" reports position
        // 0 and a count of 0.
        int id = intent.getIntExtra("id", 0);
        int total = intent.getIntExtra("total", 0);
        // An action outside these six matches no case and is ignored.
        switch (intent.getAction()) {
            case "action_update":
                listener.onUpdate(id, total);
                break;
            case "action_start":
                listener.onStart(id, total);
                break;
            case "action_failed":
                listener.onFailed(id);
                break;
            case "action_done":
                listener.onDone(id);
                break;
            case "action_finish":
                // When "result_path" is absent, onFinish receives null rather than an empty list.
                listener.onFinish(intent.getStringArrayListExtra("result_path"));
                break;
            case "action_cancel":
                listener.onCancel();
                break;
        }
    }
}
