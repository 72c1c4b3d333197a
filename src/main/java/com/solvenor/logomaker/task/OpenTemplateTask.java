package com.solvenor.logomaker.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.solvenor.logomaker.model.DesignFile;
import com.solvenor.logomaker.model.SimpleLogoTemplate;

import java.io.File;

/**
 * Opens a template into the designer. A template is a design folder in the format SaveFileTask
 * writes, so it is read and rebuilt as OpenFileTask does; the designer keeps no link to the
 * folder, and saving makes a new design.
 */
public class OpenTemplateTask extends AsyncTask<SimpleLogoTemplate, Integer, DesignFile> {
    private final OpenFileTask openFileTask;

    public OpenTemplateTask(Activity activity) {
        openFileTask = new OpenFileTask(activity);
    }

    @Override
    protected DesignFile doInBackground(SimpleLogoTemplate... templates) {
        return openFileTask.read(new File(templates[0].path));
    }

    @Override
    protected void onPostExecute(DesignFile designFile) {
        openFileTask.onPostExecute(designFile);
    }
}
