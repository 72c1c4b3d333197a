/*
 * Shows a dialog that lists named tasks, each with a status icon that moves on as a save runs. A
 * caller builds it with with() and chains setMessage, setTask and the two button listeners. It
 * then calls begin(), so that every name gets a waiting state, and show(). start, done and failed
 * then change one row at a time by its index. The adapter reads the names and the states by the
 * same position but counts its rows only by the states.
 */
package com.solvenor.logomaker.addwatermark.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.logomaker.databinding.ItemTaskBinding;
import com.solvenor.logomaker.databinding.LayoutSaveProgressStateDialogBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The uncancellable dialog that shows the progress of a save: one row per task, addressed by its
 * position in the setTask list, each waiting, running, done or failed.
 */
public class SaveStatusDialog {
    /**
     * The state values index STATE_ICONS directly, so their order must match the icon array:
     * WAITING 0 picks presence_invisible and FAILED 3 picks presence_busy.
     */
    private static final int WAITING = 0, RUNNING = 1, DONE = 2, FAILED = 3;
    private static final int[] STATE_ICONS = {android.R.drawable.presence_invisible,
            android.R.drawable.presence_away, android.R.drawable.presence_online, android.R.drawable.presence_busy};

    private final Activity activity;
    private final LayoutSaveProgressStateDialogBinding binding;
    /**
     * tasks holds the row names and states one state per row, refilled only by begin(); call
     * begin() again after setTask so that states is never longer than tasks when rows are bound.
     */
    private final List<String> tasks = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    private final TaskAdapter adapter = new TaskAdapter();
    /**
     * Created on the first show() and reused, so the inflated root is given to a dialog only once.
     */
    private AlertDialog dialog;

    private SaveStatusDialog(Activity activity) {
        this.activity = activity;
        // Inflated without a parent; show() hands the root to the dialog as its view.
        binding = LayoutSaveProgressStateDialogBinding.inflate(LayoutInflater.from(activity));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
    }

    public static SaveStatusDialog with(Activity activity) {
        return new SaveStatusDialog(activity);
    }

    public SaveStatusDialog setMessage(String message) {
        binding.tvProgress.setText(message);
        return this;
    }

    public void updateMessage(String message) {
        setMessage(message);
    }

    /**
     * Only replaces the names; the rows appear or change once begin() rebuilds the states and
     * notifies the adapter.
     */
    public SaveStatusDialog setTask(List<String> taskNames) {
        tasks.clear();
        tasks.addAll(taskNames);
        return this;
    }

    /** Puts every task back to waiting. */
    public void begin() {
        states.clear();
        for (int i = 0; i < tasks.size(); i++) states.add(WAITING);
        adapter.notifyDataSetChanged();
    }

    public SaveStatusDialog setOnCancelClick(View.OnClickListener listener) {
        binding.btnSaveCancel.setOnClickListener(listener);
        return this;
    }

    public SaveStatusDialog setOnNotifyMeClick(View.OnClickListener listener) {
        binding.btnNotifyMe.setOnClickListener(listener);
        return this;
    }

    public void start(int position) {
        setState(position, RUNNING);
    }

    public void done(int position) {
        setState(position, DONE);
    }

    public void failed(int position) {
        setState(position, FAILED);
    }

    private void setState(int position, int state) {
        // Ignores indexes outside the rows, such as failed(3) with three tasks, and any call made
        // before begin().
        if (position < 0 || position >= states.size()) return;
        states.set(position, state);
        adapter.notifyItemChanged(position);
        // Scrolls so that the row just changed is visible in a long list.
        binding.recyclerView.scrollToPosition(position);
    }

    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).setCancelable(false).create();
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing when show() was never called or the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskHolder> {
        class TaskHolder extends RecyclerView.ViewHolder {
            final ItemTaskBinding item;

            TaskHolder(ItemTaskBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaskHolder(ItemTaskBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
            holder.item.tvTaskName.setText(tasks.get(position));
            holder.item.aniView.setImageResource(STATE_ICONS[states.get(position)]);
        }

        @Override
        public int getItemCount() {
            // Rows follow states, so the list stays empty until begin() runs, even when names are
            // set.
            return states.size();
        }
    }
}
