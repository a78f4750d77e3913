/*
 * Shows the files of one output kind ("resize", "crop", "compress" or "pdf") from the shared
 * mediaStore and acts on the items the user selects. onCreate reads the kind from the "for" extra,
 * builds a one-column (PDF) or three-column grid around ImagesAdapter2 and sets the title; each
 * onResume reloads the files through LoadFilesTask after a 500 ms delay. Delete, share and info
 * work on mediaStore.selectedPaths, and toggleButtons slides those three buttons in or out.
 * onLoadStarted opens the item at position, which showAdForPosition stores before showing an
 * interstitial, either in an external PDF viewer or in ViewImageActivity.
 */
package com.bramerel.crop.compressor.picture.resizer.editing.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.ImagesAdapter2;
import app.callback.ActionCallback;
import app.common.ui.toast.MessageUtils;
import app.resize.crop.DeleteImagesTask;
import app.resize.crop.DeletePdfTask;
import app.resize.crop.HideViewAnimationListener;
import app.resize.crop.LoadFilesTask;
import app.resize.crop.ShowViewAnimationListener;
import app.utils.AppConfig;
import app.utils.GridSpacingDecoration;
import app.utils.ImageUtils;

import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;
import com.bramerel.crop.compressor.picture.resizer.editing.BaseActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.R;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Objects;

public class RecentImagesActivity extends BaseActivity implements ActionCallback
{
  public RecyclerView recyclerView;
  public ImagesAdapter2 imagesAdapter;
  public TextView noDataText;
  /**
   * Every branch compares this with "resize", "crop", "compress" or "pdf"; a value outside these
   * four matches no branch.
   */
  public String type = "";
  public ImageView infoButton,deleteButton,shareButton,moreAppView,blastView;
  public Group contentGroup;
  public TextView titleText;


  /**
   * Called from onResume through a 500 ms Handler delay, so the list is rebuilt each time the
   * screen comes back to the front.
   */
  @SuppressLint("StaticFieldLeak")
  public final void loadImages()
  {
    new LoadFilesTask(this).execute();
  }

  public void runLayoutAnimation()
  {

    final LayoutAnimationController controller =
        AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_fall_down);

    recyclerView.setLayoutAnimation(controller);
    // notifyDataSetChanged rebinds the items so that the fall-down animation scheduled next plays
    // on them; requireNonNull fails at once if no adapter has been set yet.
    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
    recyclerView.scheduleLayoutAnimation();
  }


  @Override
  public void onBackPressed()
  {
    // leave selection mode first instead of closing the screen
    if (ImagesAdapter2.selectionMode)
    {
      // The flag is static on ImagesAdapter2, so it is reset here by hand before the selection is
      // cleared and toggleButtons(0) slides the action buttons out.
      ImagesAdapter2.selectionMode = false;
      imagesAdapter.clearSelection();
      toggleButtons(0);
    }
    else
    {
      super.onBackPressed();
    }

  }

  @SuppressLint("StaticFieldLeak")
  @Override
  public void onClick(View v)
  {

    switch (v.getId())
    {

      case R.id.iv_delete:

        // selectedPaths holds the paths of the selected items; delete, share and info all require at
        // least one.
        if (mediaStore.selectedPaths.size() != 0)
        {
          // Deletion asks first: only YES shows the loading message and starts DeleteImagesTask,
          // while NO just dismisses the dialog.
          new AlertDialog.Builder(activity)
              .setMessage("Are you sure you want to delete selected images?")
              .setPositiveButton("YES", (dialog, which) ->
              {
                showLoadingMessage("Deleting images...");
                new DeleteImagesTask(this).execute();
              })
              .setNegativeButton("NO", (dialog, which) -> dialog.dismiss())
              .create()
              .show();
        }
        else
        {
          MessageUtils.show(this, "Please select images first", Toast.LENGTH_SHORT);
        }

        break;


      case R.id.iv_share:

        if (mediaStore.selectedPaths.size() != 0)
        {
          Intent shareIntent = new Intent(Intent.ACTION_SEND);

          shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
          shareIntent.setType("image/*");
          ArrayList<Uri> files = new ArrayList<>();

          // One Uri per selected path, built by ImageUtils.shareUri, in the order of
          // selectedPaths.
          for (String path : mediaStore.selectedPaths)
          {
            File file = new File(path);
            Uri uri = ImageUtils.shareUri(activity, file);
            files.add(uri);
          }
          shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
          startActivity(Intent.createChooser(shareIntent, "Share using"));
        }
        else
        {
          MessageUtils.show(this, "Please select images first", Toast.LENGTH_SHORT);
        }
        break;

      case R.id.iv_info:

        if (mediaStore.selectedPaths.size() != 0)
        {
          Dialog dialog = new Dialog(activity);
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog.setContentView(R.layout.dialog_info);

          DisplayMetrics displayMetrics = new DisplayMetrics();
          getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
          // The dialog is 50 px narrower than the screen, e.g. 1030 px wide on a 1080 px display,
          // and its height wraps its content.
          int displayWidth = displayMetrics.widthPixels;

          Objects.requireNonNull(dialog.getWindow())
              .setLayout(displayWidth - 50, ConstraintLayout.LayoutParams.WRAP_CONTENT);

          dialog.getWindow()
              .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

          // The per-size block is hidden so that only the single total below is shown.
          dialog.findViewById(R.id.cl_sizes).setVisibility(View.GONE);
          dialog.findViewById(R.id.tv_info_size).setVisibility(View.VISIBLE);
          // Sizes are summed in MB file by file and rounded once at the end, e.g. files of 1.5 and
          // 2.25 MB give 3.75 before rounding.
          double size = 0;
          for (int i = 0; i < mediaStore.selectedPaths.size(); i++)
          {
            size = size + ImageUtils.getFileSizeMb(mediaStore.selectedPaths.get(i));
          }
          ((TextView)(dialog.findViewById(R.id.tv_info_size)))
              .setText(MessageFormat.format("{0} MB", ImageUtils.roundToHundredths(size)));


          // append adds the folder label after whatever text tv_path already holds; a type other
          // than the four adds nothing.
          if(type.equals("resize")){
            ((TextView) dialog.findViewById(R.id.tv_path)).append("Resized");
          }
          if(type.equals("crop")){
            ((TextView) dialog.findViewById(R.id.tv_path)).append("Cropped");
          }
          if(type.equals("compress")){
            ((TextView) dialog.findViewById(R.id.tv_path)).append("Compressed");
          }
          if(type.equals("pdf")){
            ((TextView) dialog.findViewById(R.id.tv_path)).append("PDFs");
          }

          // OK closes the dialog and then calls onBackPressed, which, while selection mode is on,
          // only leaves that mode and clears the selection instead of closing the screen.
          dialog.findViewById(R.id.tv_ok)
              .setOnClickListener(v2 ->
              {

                dialog.dismiss();
                onBackPressed();
              });
          dialog.findViewById(R.id.tv_cancel)
              .setOnClickListener(v1 -> dialog.dismiss());

          dialog.show();
        }
        else
        {
          MessageUtils.show(this, "Please select images first", Toast.LENGTH_SHORT);
        }
        break;
    }
  }

  public void onClickBack(View view)
  {
    onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= 23)
    {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.WHITE);
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    setContentView(R.layout.activity_recent_images);
    showLoadingMessage("Please Wait...");
    titleText = findViewById(R.id.tv_title);

    contentGroup = findViewById(R.id.group);
    recyclerView = findViewById(R.id.rv_images);
    noDataText = findViewById(R.id.tv_no_data);
    infoButton = findViewById(R.id.iv_info);
    shareButton = findViewById(R.id.iv_share);
    deleteButton = findViewById(R.id.iv_delete);
    moreAppView = findViewById(R.id.iv_more_app);
    blastView = findViewById(R.id.iv_blast);

    infoButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);

    // getStringExtra returns null when "for" is missing, and the equals calls below would then
    // throw, so the caller must pass it.
    type = getIntent().getStringExtra("for");

    imagesAdapter = new ImagesAdapter2(activity, mediaStore, type);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
    recyclerView.setLayoutManager(linearLayoutManager);
    // PDFs use one column and images three; the spacing decoration is added only to the
    // three-column grid.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, type.equals("pdf") ? 1 : 3, GridLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(gridLayoutManager);
    if (!type.equals("pdf"))
    {
      recyclerView.addItemDecoration(new GridSpacingDecoration(3, 4, true));
    }
    recyclerView.setAdapter(imagesAdapter);
    runLayoutAnimation();

    if(type.equals("resize")){
      titleText.setText("Resized");
    }

    if(type.equals("crop")){
      titleText.setText("Cropped");
    }

    if(type.equals("compress")){
      titleText.setText("Compressed");
    }

    if(type.equals("pdf")){
      findViewById(R.id.tv_instruction).setVisibility(View.GONE);
      titleText.setText("PDFs");
    }

    // moreAppView gets the animated background and an image ad only when areAdsRemoved returns
    // true; otherwise GONE removes it from the layout.
    if (AppConfig.areAdsRemoved(activity))
    {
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

  @Override
  public void onResume()
  {
    super.onResume();
    // The Handler is created on the UI thread in onResume, so it uses the main looper and
    // loadImages also runs there, 500 ms after each resume.
    new Handler().postDelayed(this::loadImages, 500);
  }

  @Override
  public void onLoadStarted()
  {
    // Picks the array that matches this screen's type for viewerFiles before opening an item at
    // position.
    if(type.equals("resize")){mediaStore.viewerFiles = mediaStore.resizedFiles;}

    if(type.equals("crop")){mediaStore.viewerFiles = mediaStore.croppedFiles;}

    if(type.equals("compress")){mediaStore.viewerFiles = mediaStore.compressedFiles;}

    // PDFs open in an external viewer and return early, so ViewImageActivity is never started for
    // the "pdf" type.
    if(type.equals("pdf")){
      mediaStore.viewerFiles = mediaStore.pdfFiles;
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // position is set by showAdForPosition before the ad runs; it must be a valid index into
      // pdfFiles.
      // A plain file URI throws from API 24 up, so the viewer gets the shareable Uri and may read it.
      intent.setDataAndType(ImageUtils.shareUri(activity, mediaStore.pdfFiles[position]), "application/pdf");
      // NO_HISTORY keeps the viewer off the back stack once the user leaves it, and the read grant
      // lets it open the content Uri.
      intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

      PackageManager packageManager = activity.getPackageManager();
      // resolveActivity returns null when no installed app handles application/pdf, and
      // startActivity would then throw ActivityNotFoundException, so a toast is shown instead.
      if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
        MessageUtils.show(this,"No application found to open PDF, Please install one.", Toast.LENGTH_SHORT);
      } else {
        startActivity(intent);
      }

      return;
    }

    // pos is the index stored by showAdForPosition, and forWhat carries the same kind that chose
    // viewerFiles above.
    startActivity(new Intent(activity, ViewImageActivity.class)
        .putExtra("pos", position)
        .putExtra("forWhat", type));
  }

  @Override
  public void onLoadFinished()
  {

  }

  /**
   * Index of the item to open: written by showAdForPosition and read by onLoadStarted, 0 until
   * first set.
   */
  public int position;

  @Override
  public void onLoadFailed()
  {

  }

  public void showAdForPosition(int pos)
  {
    position = pos;
    ApplicationClass.showInterstitial(this);
  }

  @SuppressLint("StaticFieldLeak")
  public void deletePdf(int pos)
  {
    // The task receives this activity and the index of the PDF to delete.
    new DeletePdfTask(this,pos).execute();

  }

  /**
   * A value of 1 reserves bottom padding so the last rows are not covered and slides the action
   * buttons up; any other value removes the padding and slides them down.
   */
  public void toggleButtons(int i)
  {
    if (i == 1)
    {
      recyclerView.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen._78sdp));
      // With clipToPadding off, items still draw and scroll through the padded strip instead of
      // being cut off at its edge.
      recyclerView.setClipToPadding(false);
      Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_to_top);
      animation.setAnimationListener(new ShowViewAnimationListener(this));
      // A single Animation object drives all three buttons, so they move together and its listener
      // is tied to that one shared run.
      shareButton.startAnimation(animation);
      infoButton.startAnimation(animation);
      deleteButton.startAnimation(animation);
    }
    else
    {
      recyclerView.setPadding(0, 0, 0, 0);
      recyclerView.setClipToPadding(true);
      Animation animation = AnimationUtils.loadAnimation(activity, R.anim.top_to_bottom);
      animation.setAnimationListener(new HideViewAnimationListener(this));
      shareButton.startAnimation(animation);
      infoButton.startAnimation(animation);
      deleteButton.startAnimation(animation);
    }
  }
}
