/*
 * Runs a watermark batch as a started service. ACTION_START_SERVICE snapshots the documents in
 * Cache, and one background thread loads, renders (via SaveUtils) and saves them in order as JPEGs
 * under the public Pictures directory in savePath. ACTION_CANCEL_SERVICE sets a flag that this
 * thread checks, and ACTION_SHOW_NOTIFY turns on a progress notification. Progress goes out as
 * local broadcasts: action_start, action_update, action_done and action_failed per document, then
 * action_finish or action_cancel. The fields cancel, current, total, resultPaths and builder are
 * shared between the intent handlers and the worker.
 */
package com.solvenor.logomaker.addwatermark.service;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.SplashActivity;
import com.solvenor.logomaker.addwatermark.model.ExtWmDocument;
import com.solvenor.logomaker.addwatermark.save.SaveUtils;
import com.solvenor.logomaker.model.watermarkfile.SavedWatermarkFile;
import com.solvenor.logomaker.model.watermarkfile.TemplateWatermarkFile;
import com.solvenor.logomaker.model.watermarkfile.WatermarkFile;
import com.solvenor.logomaker.mydesign.MyAlbumActivity;
import com.solvenor.logomaker.utils.AppUtil;
import com.solvenor.logomaker.utils.Cache;
import com.solvenor.logomaker.utils.DateTimeUtils;
import com.solvenor.logomaker.utils.InternalFileUtils;
import com.solvenor.logomaker.utils.LogEventUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveDesignService extends Service {
    private static final String TAG = SaveDesignService.class.getName();
    /**
     * Snapshot of the cached documents taken by startSave; the worker iterates this copy.
     */
    private List<ExtWmDocument> documentList;
    /**
     * Absolute paths of the images saved in the current run. The list is cleared at each start and
     * copied into action_finish.
     */
    private final List<String> resultPaths = new ArrayList<>();
    private int total;
    /**
     * Count of documents saved successfully. The loop index in startSave differs: it also counts
     * failures.
     */
    private int current;
    private boolean cancel;
    public static final String ACTION_START_SERVICE = "START_SERVICE";
    public static final String ACTION_CANCEL_SERVICE = "CANCEL_SERVICE";
    public static final String ACTION_SAVE_VIDEO = "SAVE_VIDEO";
    public static final String ACTION_SHOW_NOTIFY = "SHOW_NOTIFY";
    private NotificationCompat.Builder builder;
    private String savePath;
    public static final String KEY_SAVE_PATH = "save_path";
    public static final String KEY_VIDEO_PATH = "video_path";
    public static final String KEY_EDITOR_W = "editor_w";
    public static final String KEY_EDITOR_H = "editor_h";
    public static final String KEY_EDITOR_RATIO = "editor_ratio";
    private int editorW, editorH;
    private float editorRatio;
    /**
     * Set by the first ACTION_SHOW_NOTIFY. It gates every progress update and the finish
     * notification, and builder is only set once this is true.
     */
    private boolean showNotification = false;
    /**
     * Keeps finishSave from broadcasting and notifying more than once per run.
     */
    private boolean isFinished = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            switch (intent.getAction()) {
                case ACTION_START_SERVICE:
                    LogEventUtil.logEvent(this, "START_SERVICE");
                    // The 720x720 and 1.0 fallbacks apply when the starting intent omits these
                    // extras. They matter only for documents never opened in the editor.
                    editorW = intent.getIntExtra(KEY_EDITOR_W, 720);
                    editorH = intent.getIntExtra(KEY_EDITOR_H, 720);
                    editorRatio = intent.getFloatExtra(KEY_EDITOR_RATIO, 1.0f);
                    savePath = intent.getStringExtra(KEY_SAVE_PATH);
                    startSave();
                    break;
                case ACTION_CANCEL_SERVICE:
                    LogEventUtil.logEvent(this, "CANCEL_SERVICE");
                    cancelSave();
                    break;
                case ACTION_SHOW_NOTIFY:
                    // Only the first request builds the notification; repeats return before
                    // logging.
                    if (showNotification) {
                        return  super.onStartCommand(intent, flags, startId);
                    }
                    LogEventUtil.logEvent(this, "SHOW_NOTIFY");
                    showNotification = true;
                    showNotification();
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void showNotification() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // builder is kept in the field so that onUpdate changes progress and text on this same
        // notification, id 1.
        builder = new NotificationCompat.Builder(this, SplashActivity.CHANNEL_ID);
        Intent cancelIntent = new Intent(this, SaveDesignService.class);
        cancelIntent.setAction(ACTION_CANCEL_SERVICE);
        // The Cancel button sends ACTION_CANCEL_SERVICE back to this service, and onStartCommand
        // routes it to cancelSave. Android 12 and above reject a PendingIntent without a
        // mutability flag, so FLAG_MUTABLE is added there.
        PendingIntent cancelPIntent = PendingIntent.getService(this, 0, cancelIntent, AppUtil.isAndroid_S_AndAbove() ? android.app.PendingIntent.FLAG_MUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT : android.app.PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(getResources().getString(R.string.saving))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setPriority(Notification.PRIORITY_HIGH) // cho no peek len man hinh
                .addAction(R.drawable.ic_close_black_24dp, getResources().getString(R.string.cancel), cancelPIntent);

        builder.setProgress(100, 0, false);
        // Without POST_NOTIFICATIONS nothing is posted. builder is still set, so later updates can
        // use it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            notificationManager.notify(1, builder.build());

        }
    }


    private void showFinishNotification() {
        if (!showNotification) {
            return;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Uses id 2, separate from the progress notification that finishSave has just cancelled.
        builder = new NotificationCompat.Builder(this, SplashActivity.CHANNEL_ID);
        Intent viewImageActivity = new Intent(this, MyAlbumActivity.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        // The parent stack gives MyAlbumActivity a back stack when opened from the notification.
        // Tapping the notification and its View action share one PendingIntent.
        taskStackBuilder.addNextIntentWithParentStack(viewImageActivity);
        PendingIntent viewImagePIntent = taskStackBuilder.getPendingIntent(0, AppUtil.isAndroid_S_AndAbove() ? android.app.PendingIntent.FLAG_MUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT : android.app.PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(getResources().getString(R.string.applY_watermark_finish))
                .setContentIntent(viewImagePIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setPriority(Notification.PRIORITY_HIGH) // cho no peek len man hinh
                .addAction(R.drawable.ic_folder_open_white_36dp, getResources().getString(R.string.view), viewImagePIntent);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            notificationManager.notify(2, builder.build());
        }
    }


    private void startSave() {
        // Copying the cached list means documents added or removed during the run do not affect
        // it.
        documentList = new ArrayList<>(Cache.getInstance().getDocuments());
        resultPaths.clear();
        total = documentList.size();
        current = 0;
        cancel = false;
        isFinished = false;
        // Each start gets its own worker thread, and that thread handles all documents one after
        // another.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            int index = 0;
            for (ExtWmDocument document : documentList) {
                // Sent before the cancel check, so the document at which cancelling is noticed
                // still gets action_start.
                onStartTask(index, total);
                if (cancel) {
                    break;
                }
                Bitmap bg;
                try {
                    // submit().get() blocks this worker thread until Glide has decoded the image.
                    bg = Glide.with(SaveDesignService.this).asBitmap().load(document.image.path).submit().get();
                    // Documents never opened in the editor get editor dimensions that fit the
                    // image's aspect into the editor box; SaveUtils scales by these. Example with
                    // 720x720 and ratio 1.0: a 2000x1000 image (ratio 2) gets 720x360, and a
                    // 1000x2000 image (ratio 0.5) gets 360x720.
                    if (!document.wasOpenInEditor) {
                        float inputRatio = (bg.getWidth() * 1.0f / bg.getHeight());
                        if (inputRatio > editorRatio) {
                            document.editorWidth = editorW;
                            document.editorHeight = (int) (editorW / inputRatio);
                        } else {
                            document.editorHeight = editorH;
                            document.editorWidth = (int) (inputRatio * editorH);
                        }
                    }

                    // Success path: render and save, raise current and report it, then mark the
                    // document done.
                    applyStage2(document, bg, index);
                    onUpdate(++current);
                    onDoneTask(index);
                    index++;
                } catch (Exception e) {
                    // Any exception while loading, rendering or saving marks only this document
                    // failed, and the loop moves on. A null from saveImage makes the next calls in
                    // applyStage2 throw, so it also ends up here.
                    onFailedTask(index);
                    index++;
                    e.printStackTrace();
                }
            }
            // A cancelled save ends with action_cancel alone, so nothing opens the album.
            if (!cancel) finishSave();
        });
        // The run's one task still finishes; the thread then ends instead of idling.
        executor.shutdown();
    }

    private void applyStage2(ExtWmDocument document, Bitmap bg, int index) throws ExecutionException, InterruptedException {
        // 2.1 Load WM
        WatermarkFile wmFile = document.wmFile;
        String nameOfBK = document.image.name;
        // Cuts the name at its first dot, so 'beach.edit.jpg' becomes 'beach'.
        if(nameOfBK.indexOf('.') != (-1)){
            nameOfBK = nameOfBK.substring(0,nameOfBK.indexOf('.'));
        }
        // Template and saved watermarks load watermark.png from inside dir. Any other
        // WatermarkFile loads dir's path directly as the image.
        if ((wmFile instanceof TemplateWatermarkFile) || (wmFile instanceof SavedWatermarkFile)) {
            // 2.1.1 Load template;
            if (!cancel) {
                // The watermark is decoded to fit within 1024x1024. CENTER_INSIDE downsamples
                // larger images and never enlarges smaller ones.
                Bitmap wm = Glide.with(this)
                        .asBitmap()
                        .apply(RequestOptions
                                .overrideOf(1024, 1024)
                                .downsample(DownsampleStrategy.CENTER_INSIDE))
                        .load(wmFile.dir.getPath() + "/" + "watermark.png")
                        .submit()
                        .get();
                // 2.2 Render image
                Bitmap finalResult = SaveUtils.getInstance(this).renderFromDocument(document, bg, wm);
                // 2.3 Save Image
                File saveFile = saveImage(finalResult,index+"_"+nameOfBK+ "_" + "watermark" + "_" + DateTimeUtils.getInstance().getCurrentDateTimeString() + ".jpg");
                // The index prefix keeps names distinct within a run when base names and
                // timestamps match. This broadcast asks the media scanner to index the new file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
                // Only paths recorded here appear in action_finish.
                resultPaths.add(saveFile.getAbsolutePath());
            }
        } else {
            // 2.1.2 Load user pic;
            if (!cancel) {
                Bitmap wm = Glide.with(this)
                        .asBitmap()
                        .apply(RequestOptions
                                .overrideOf(1024, 1024)
                                .downsample(DownsampleStrategy.CENTER_INSIDE))
                        .load(wmFile.dir.getPath())
                        .submit()
                        .get();
                Bitmap finalResult = SaveUtils.getInstance(this).renderFromDocument(document, bg, wm);
                // 2.3 Save Image
                File saveFile = saveImage(finalResult, index+"_"+nameOfBK + "_" + "watermark" + "_" +  DateTimeUtils.getInstance().getCurrentDateTimeString() + ".jpg");

                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
                resultPaths.add(saveFile.getAbsolutePath());
            }
        }

    }

    /**
     * Returns null on Q and above when the bitmap is null or the stream cannot be opened or
     * written, and on older versions when writing failed.
     */
    private File saveImage(Bitmap bitmap, String name) {
        File newSaveFile;
        // On Q and above, a MediaStore row is inserted under Pictures/savePath and the JPEG is
        // written through the content resolver. The returned File is only rebuilt from that same
        // relative path.
        if (AppUtil.isAndroid_Q_AndAbove()) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + savePath);
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // try-with-resources closes the stream on every exit, including the early null
            // returns.
            try (OutputStream fos = resolver.openOutputStream(imageUri)) {
                // Use the compress method on the Bitmap object to write image to
                // the OutputStream
                if (bitmap != null) {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) return null;
                } else {
                    return null;
                }
                newSaveFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), savePath + File.separator + name);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        } else {
            File imagesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            // mkdir creates only this last folder level inside Pictures.
            imagesDir = new File(imagesDir, savePath);
            if (!imagesDir.exists()) {
                imagesDir.mkdir();
            }
            newSaveFile = new File(imagesDir, name);

            try {
                InternalFileUtils.getInstance(this).saveBitmapToJPEGFile(newSaveFile, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return newSaveFile;
    }

    /**
     * id is the zero-based loop index and total is the document count.
     */
    private void onStartTask(int index, int total) {
        Intent intent = new Intent();
        intent.setAction("action_start");
        intent.putExtra("total", total);
        intent.putExtra("id", index);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * index is the new value of current, so the percentage counts only saved documents. For
     * example, 3 of 4 saved shows 75 with the text '3 / 4'.
     */
    private void onUpdate(int index) {
        Intent intent = new Intent();
        intent.setAction("action_update");
        intent.putExtra("total", total);
        intent.putExtra("id", current);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (showNotification) {
            builder.setProgress(100, (int) (index * 1.0f / total * 100), false);
            builder.setContentText(String.format(Locale.US, "%d / %d", current, total));

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                notificationManager.notify(1, builder.build());

            }
        }
    }

    private void onFailedTask(int index) {
        Intent intent = new Intent();
        intent.setAction("action_failed");
        intent.putExtra("id", index);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void onDoneTask(int index) {
        Intent intent = new Intent();
        intent.setAction("action_done");
        intent.putExtra("id", index);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void finishSave() {
        LogEventUtil.logEvent(this, "finish_save");
        // Logging comes before the guard, so a repeat call still logs but sends nothing.
        if(isFinished) return;
        isFinished = true;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.cancel(1);
        // stopSelf only asks the service to stop; the rest of this method still runs on the worker
        // thread.
        stopSelf();
        Intent intent = new Intent();
        intent.setAction("action_finish");
        // A copy is sent so that a later startSave clearing resultPaths cannot change what
        // receivers got.
        intent.putStringArrayListExtra("result_path", new ArrayList<>(resultPaths));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        showFinishNotification();
    }

    private void cancelSave() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Removes the progress notification at once. A document already past its cancel checks
        // still finishes saving.
        notificationManager.cancel(1);
        Intent intent = new Intent();
        intent.setAction("action_cancel");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // The worker reads this flag and stops at its next check.
        cancel = true;
        stopSelf();
    }

}
