/*
 * Shows how many files sit in each of the four output folders (resized, cropped, compressed, PDFs)
 * and opens RecentImagesActivity for the kind the user taps, passing it as the "for" extra. On
 * each resume it lists every folder into the shared mediaStore arrays, schedules SortFilesTask,
 * and fills the count labels. When started with "isDirect", it opens the list for "fromWhere" at
 * once and then finishes itself.
 */
package com.bramerel.crop.compressor.picture.resizer.editing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.NativeAdHelper;
import app.resize.crop.SortFilesTask;
import app.utils.AppConfig;
import app.utils.ImageUtils;

import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;
import com.bramerel.crop.compressor.picture.resizer.editing.BaseActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.R;

import java.io.File;
import java.text.MessageFormat;

public class RecentFolderActivity extends BaseActivity
{

  /**
   * Both views go to ApplicationClass.bindAdClick at the end of onCreate; moreAppView is hidden
   * when areAdsRemoved returns false.
   */
  public ImageView moreAppView,blastView;

  public void onClickBack(View view)
  {
    onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, and the white status bar depends on the dark
    // icons it gives, so older devices keep the default bar.
    if (Build.VERSION.SDK_INT >= 23)
    {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.WHITE);
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    setContentView(R.layout.activity_recent_folder);

    if (AppConfig.areAdsRemoved(activity))
    {
      NativeAdHelper.loadAd(activity, findViewById(R.id.fl_adplaceholder));
    }

    moreAppView = findViewById(R.id.iv_more_app);
    blastView = findViewById(R.id.iv_blast);

    if (AppConfig.areAdsRemoved(activity))
    {
      // The background must be set first so that getBackground returns the AnimationDrawable that
      // the cast and start() act on.
      moreAppView.setBackgroundResource(R.drawable.animation_list_filling);
      ((AnimationDrawable)moreAppView.getBackground()).start();

      ApplicationClass.loadImageAd(moreAppView);
    }
    else
    {
      moreAppView.setVisibility(View.GONE);
    }


    ApplicationClass.bindAdClick(moreAppView,blastView);
  }

  @SuppressLint("StaticFieldLeak")
  @Override
  public void onResume()
  {
    super.onResume();

    File resizedDir = new File(ImageUtils.RESIZED_DIR);
    File croppedDir = new File(ImageUtils.CROPPED_DIR);
    File compressedDir = new File(ImageUtils.COMPRESSED_DIR);
    File pdfDir = new File(ImageUtils.PDF_DIR);

    // listFiles returns null when a folder is missing or is not a directory, so any of these
    // arrays may be null; the counts below treat null as 0, and MessageFormat groups digits, e.g.
    // 1234 shows as "1,234 Images" in an English locale.
    mediaStore.resizedFiles = resizedDir.listFiles();
    mediaStore.croppedFiles = croppedDir.listFiles();
    mediaStore.compressedFiles = compressedDir.listFiles();
    mediaStore.pdfFiles = pdfDir.listFiles();



        // Sorting is scheduled 500 ms later; the counts below are set now from the unsorted
        // arrays, whose lengths sorting does not change.
        new Handler().postDelayed(() -> new SortFilesTask(this).execute(),500);

    ((TextView)(findViewById(R.id.tv_resize_count))).setText(MessageFormat.format("{0} Images", mediaStore.resizedFiles != null ? mediaStore.resizedFiles.length : 0));
    ((TextView)(findViewById(R.id.tv_crop_count))).setText(MessageFormat.format("{0} Images", mediaStore.croppedFiles != null ? mediaStore.croppedFiles.length : 0));
    ((TextView)(findViewById(R.id.tv_compress_count))).setText(MessageFormat.format("{0} Images", mediaStore.compressedFiles != null ? mediaStore.compressedFiles.length : 0));
    ((TextView)(findViewById(R.id.tv_pdf_count))).setText(MessageFormat.format("{0} PDFs", mediaStore.pdfFiles != null ? mediaStore.pdfFiles.length : 0));


    // This is checked on every resume, and "fromWhere" must then be non-null because openImages
    // calls equals on it.
    if(getIntent().getBooleanExtra("isDirect",false)){
      openImages(getIntent().getStringExtra("fromWhere"));
    }

  }

  public void onClickCompressed(View view)
  {
    openImages("compress");
  }

  public void onClickResized(View view)
  {
    openImages("resize");
  }

  public void onClickPdfs(View view)
  {
    openImages("pdf");
  }

  public void onClickCropped(View view)
  {
    openImages("crop");
  }

  /**
   * Only "pdf" seeds viewerFiles here; the other kinds are picked when the list screen starts
   * loading. type must not be null, since equals is called on it.
   */
  public final void openImages(String type)
  {
    if(type.equals("pdf")){
      mediaStore.viewerFiles = mediaStore.pdfFiles;
    }

    startActivity(new Intent(activity,RecentImagesActivity.class).putExtra("for",type));
    // A direct launch finishes this screen, so backing out of the list does not return to the
    // folder view.
    if(getIntent().getBooleanExtra("isDirect",false)){
      finish();
    }
  }
}
