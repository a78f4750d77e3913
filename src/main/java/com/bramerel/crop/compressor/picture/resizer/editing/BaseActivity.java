/*
 * Base screen that gives each activity the shared MediaStore2 from the application, a short class
 * name, and one blocking spinner dialog held in progressDialog. showLoadingMessage and
 * dismissLoading manage that dialog, and onDestroy dismisses it so it does not outlive the window.
 */
package com.bramerel.crop.compressor.picture.resizer.editing;

import android.support.v4.app.FragmentActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import app.ads2.CacheDirsTask;
import app.state.MediaStore2;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public Activity activity;
    public ProgressDialog progressDialog = null;
    public MediaStore2 mediaStore;
    public String simpleName;

    public BaseActivity() {
        activity = this;
    }

    /**
     * A dialog that is still showing is dismissed first, so at most one spinner is on screen; it
     * is non-cancelable and stays until dismissLoading or onDestroy closes it.
     */
    public void showLoadingMessage(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaStore = ((ApplicationClass) getApplication()).getMediaStore();
        // Keeps the text after the last dot, e.g. a.b.CropActivity gives CropActivity; with no
        // dot, lastIndexOf returns -1 and the whole name is kept.
        simpleName = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().gc();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View view) {
    }

    @SuppressLint("StaticFieldLeak")
    public void createOutputDirs() {
        new CacheDirsTask(this).execute();
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

}
