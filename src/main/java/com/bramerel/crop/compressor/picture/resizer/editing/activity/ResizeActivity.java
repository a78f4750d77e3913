/*
 * Runs one screen that picks images and then compresses them, resizes them by orientation or joins
 * them into a PDF, with the mode read from the "fromWhere" intent extra. Picked paths, output
 * paths, orientation counts and rows live in the inherited mediaStore, which the grid adapter, the
 * picker screen and the background tasks all read. A pick goes out through onClick to
 * FolderActivity under request code 423 and comes back in onActivityResult, which either shows the
 * options for the mode or restores the earlier selection. The save, convert and PDF buttons start
 * tasks that get this activity, and onLoadStarted shows the result and moves on to
 * RecentFolderActivity.
 */
package com.bramerel.crop.compressor.picture.resizer.editing.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.resize.crop.ComputeSizesTask;
import app.resize.crop.CreatePdfTask;
import app.resize.crop.ResizeFilesTask;
import app.resize.crop.ResizeImagesTask;
import app.resize.crop.ResizeSeekBarListener;
import app.resize.crop.ResizeSpanSizeLookup;
import app.adapter.ResizeGridAdapter;
import app.callback.ActionCallback;
import app.utils.ImageUtils;

import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;
import com.bramerel.crop.compressor.picture.resizer.editing.BaseActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as the click listener for all nine buttons and as the ActionCallback handed to the
 * background tasks, so tasks can call back into its fields and views.
 */
public class ResizeActivity extends BaseActivity implements View.OnClickListener, ActionCallback {
    public ImageView galleryButton, galleryCompressButton, backButton, pickImageButton, compressSaveButton, landscapeButton, portraitButton, convertButton;
    public TextView createPdfButton, titleText, compressPercentText, portraitText, landscapeText;
    public Guideline movableGuideline;
    public ConstraintLayout compressOptionLayout, resizeOptionLayout;
    public RecyclerView imagesRecycler;
    public ViewGroup.MarginLayoutParams imagesLayoutParams;
    /**
     * Sizes in megabytes shown by the info dialog in onLoadStarted; its buttons only reset and
     * leave the screen while compressedSizeMb is not 0.
     */
    public double originalSizeMb = 0, compressedSizeMb = 0;
    public String fromWhere, outputFormat = "jpg";
    public SeekBar percentSeekBar;
    /**
     * compressPercent starts at 50 and is set back to 50 whenever the selection empties;
     * portraitHeight and landscapeWidth stay 0 until a dimension is chosen.
     */
    public int compressPercent = 50, portraitHeight = 0, landscapeWidth = 0, pickedWidth, pickedHeight;
    public boolean creatingPdf = false;
    /** The output paths of the picks before the picker opened, put back when it is cancelled. */
    public ArrayList<String> savedOutputPaths = new ArrayList<>();

    /*Resize*/
    public int[] dimensionValues = new int[]{480, 640, 768, 800, 1024, 1280, 1366, 1600, 1920, 2048, 2560, 3840, 4096};
    /**
     * Both arrays run parallel to dimensionValues: index i pairs portraitWidths[i] with the
     * portrait height dimensionValues[i], and dimensionValues[i] as landscape width with
     * landscapeHeights[i].
     */
    public int[] portraitWidths = new int[dimensionValues.length];
    public int[] landscapeHeights = new int[dimensionValues.length];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the status bar is painted white with dark icons through the light-status-bar
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_resize);

        // The mode is compared below against "generate_pdf", "resize" and "compress"; every branch
        // on it in this class uses these three strings.
        fromWhere = getIntent().getStringExtra("fromWhere");
        // The picker names the outputs by this mode; the main screen clears it when it resumes.
        mediaStore.mode = fromWhere;

        compressOptionLayout = findViewById(R.id.cl_compress_option);
        resizeOptionLayout = findViewById(R.id.cl_resize_option);
        movableGuideline = findViewById(R.id.gl_movable);
        percentSeekBar = findViewById(R.id.seekbar_percent);
        compressPercentText = findViewById(R.id.tv_compress_percent);
        titleText = findViewById(R.id.tv_title);
        imagesRecycler = findViewById(R.id.rv_images);
        galleryButton = findViewById(R.id.iv_gallery);
        galleryCompressButton = findViewById(R.id.iv_gallery_compress);
        backButton = findViewById(R.id.iv_back);
        pickImageButton = findViewById(R.id.iv_pick_image);
        createPdfButton = findViewById(R.id.create_pdf);
        compressSaveButton = findViewById(R.id.iv_remove_ad);
        compressSaveButton = findViewById(R.id.iv_compress_save);
        landscapeButton = findViewById(R.id.iv_landscape);
        portraitButton = findViewById(R.id.iv_portrait);
        convertButton = findViewById(R.id.iv_convert);
        landscapeText = findViewById(R.id.tv_landscape);
        portraitText = findViewById(R.id.tv_portrait);

        galleryButton.setOnClickListener(this);
        galleryCompressButton.setOnClickListener(this);
        pickImageButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        createPdfButton.setOnClickListener(this);
        compressSaveButton.setOnClickListener(this);
        landscapeButton.setOnClickListener(this);
        portraitButton.setOnClickListener(this);
        convertButton.setOnClickListener(this);

        ResizeGridAdapter imagesAdapter = new ResizeGridAdapter(activity, mediaStore);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        imagesRecycler.setLayoutManager(layoutManager);

        // A three-column grid whose span lookup gets both this activity and the adapter, so a
        // row's width can depend on the adapter's items and the screen's state.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setSpanSizeLookup(new ResizeSpanSizeLookup(this, imagesAdapter));

        imagesRecycler.setLayoutManager(gridLayoutManager);
        imagesRecycler.setAdapter(imagesAdapter);

        // Called after setAdapter, because runLayoutAnimation requires a non-null adapter to
        // notify.
        runLayoutAnimation();

        // imagesLayoutParams is captured only in PDF mode, and only the PDF branch of
        // onActivityResult uses it to set the bottom margin.
        if (fromWhere.equals("generate_pdf")) {
            titleText.setText(getResources().getString(R.string.create_pdf));
            imagesLayoutParams = (ViewGroup.MarginLayoutParams) imagesRecycler.getLayoutParams();
        }

        if (fromWhere.equals("resize")) {
            titleText.setText(getResources().getString(R.string.resize_image));
        }

        if (fromWhere.equals("compress")) {
            titleText.setText(getResources().getString(R.string.compress_image));

            // The guideline follows the percentage scaled by 0.84, so the default 50 gives 50 *
            // 0.84 / 100 = 0.42 of the layout; the seek bar listener gets the same params object
            // to move it later.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) movableGuideline.getLayoutParams();
            layoutParams.guidePercent = compressPercent * 0.84F / 100.0F;
            movableGuideline.setLayoutParams(layoutParams);

            percentSeekBar.setProgress(compressPercent);
            compressPercentText.setText(MessageFormat.format("{0}%", compressPercent));
            percentSeekBar.setOnSeekBarChangeListener(new ResizeSeekBarListener(this, layoutParams));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // setCancelable(false) keeps the dialog open until YES or NO is tapped; YES clears the
        // selection in resetAndFinish before finishing.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false)
                .setMessage("Are you sure you want to exit ?")
                .setPositiveButton("YES", (dialog, which) -> resetAndFinish())
                .setNegativeButton("NO", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gallery:
            case R.id.iv_gallery_compress:
            case R.id.iv_pick_image:
                // The current selection is saved into savedPickedPaths before the picker opens. If
                // the picker is cancelled, onActivityResult restores pickedPaths from it.
                mediaStore.savedPickedPaths.addAll(mediaStore.pickedPaths);
                savedOutputPaths = new ArrayList<>(mediaStore.outputPaths);
                // Album rows are cleared here so the picker starts from an empty list.
                mediaStore.albums.clear();
                // Request code 423 is the only one onActivityResult handles.
                startActivityForResult(new Intent(activity, FolderActivity.class), 423);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.create_pdf:
                Log.e(simpleName, "onClick: =====>>>>> SIZE = > " + mediaStore.pickedPaths.size());
                generatePdf(mediaStore.pickedPaths);
                break;
            case R.id.iv_compress_save: {
                // This array is a shared counter that all the tasks started below can increment.
                // It starts at 1 to match the "1 of N" label; its second slot counts failed images.
                final int[] counter = {1, 0};
                // Shows the first "1 of N" step before any task runs; each task then shares the
                // same counter array and progress dialog.
                showLoadingMessage("1  of " + mediaStore.pickedPaths.size());
                final ProgressDialog progressDialog = getProgressDialog();
                // One ResizeImagesTask per picked index, all on the shared thread pool, so images
                // are processed in parallel and may finish in any order.
                for (int i = 0; i < mediaStore.pickedPaths.size(); i++) {
                    new ResizeImagesTask(this, i, counter, progressDialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
            }
            case R.id.iv_convert:
                // portraitCount and landscapeCount count the portrait and landscape images. When both
                // are 0, nothing has been selected.
                if (mediaStore.portraitCount == 0 && mediaStore.landscapeCount == 0) {
                    Toast.makeText(this, "Please select images first", Toast.LENGTH_SHORT).show();
                } else {
                    // An unchosen dimension is found by comparing the label with its initial text,
                    // which updateOptionsVisibility also writes back on reset; a chosen label such
                    // as "La.: 1,024 * h" no longer matches.
                    if (mediaStore.landscapeCount != 0 && landscapeText.getText().toString().equals("La.: 0 * 0")) {
                        Toast.makeText(this, "Select Landscape dimension", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (mediaStore.portraitCount != 0 && portraitText.getText().toString().equals("Po.: 0 * 0")) {
                        Toast.makeText(this, "Select Portrait dimension", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // A "pdf" format is changed to jpg output with creatingPdf set.
                    if(outputFormat.equalsIgnoreCase("pdf")){
                        outputFormat = "jpg";
                        creatingPdf = true;
                    }
                    // Same counter layout as the compress path: the first slot counts steps from
                    // 1, the second counts failures.
                    final int[] counter = {1, 0};
                    if (creatingPdf) {
                        showLoadingMessage("Creating PDF...");
                    } else {
                        showLoadingMessage("1  of " + mediaStore.pickedPaths.size());
                    }
                    final ProgressDialog progressDialog = getProgressDialog();
                    // Each picked image gets its own ResizeFilesTask with the shared counter and
                    // dialog, run in parallel on the thread pool.
                    for (int i = 0; i < mediaStore.pickedPaths.size(); i++) {
                        new ResizeFilesTask(this, i, counter, progressDialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                break;
            case R.id.iv_portrait:
                if (mediaStore.portraitCount != 0) {
                    // Labels join width and height with no spaces, for example portraitWidths[0] +
                    // "*480" for the first entry.
                    String[] options = new String[portraitWidths.length];

                    for (int i = 0; i < portraitWidths.length; i++) {
                        options[i] = portraitWidths[i] + "*" + dimensionValues[i];
                    }

                    new AlertDialog.Builder(activity)
                            .setTitle("Choose Dimension")
                            .setItems(options, (dialog, which) -> {
                                // Picking row which stores only the height; with which = 0
                                // portraitHeight becomes 480, and MessageFormat groups digits by
                                // locale, so 1024 shows as "1,024" in English.
                                portraitText.setText(MessageFormat.format("Po.: {0} * {1}", portraitWidths[which], dimensionValues[which]));
                                portraitHeight = dimensionValues[which];
                                dialog.dismiss();
                            }).create()
                            .show();
                } else {
                    Toast.makeText(this, "There is no portrait images found", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_landscape:
                if (mediaStore.landscapeCount != 0) {
                    String[] options = new String[landscapeHeights.length];

                    // Landscape labels put the width from dimensionValues first and use " * " with
                    // spaces.
                    for (int i = 0; i < landscapeHeights.length; i++) {
                        options[i] = dimensionValues[i] + " * " + landscapeHeights[i];
                    }

                    new AlertDialog.Builder(activity)
                            .setTitle("Choose Dimension")
                            .setItems(options, (dialog, which) -> {
                                // Only the width is kept; picking row 4 sets landscapeWidth to
                                // 1024.
                                landscapeText.setText(MessageFormat.format("La.: {0} * {1}", dimensionValues[which], landscapeHeights[which]));
                                landscapeWidth = dimensionValues[which];
                                dialog.dismiss();
                            }).create()
                            .show();

                } else {
                    Toast.makeText(this, "There is no landscape images found", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started with code 423 is handled; any other result goes no further than
        // the superclass.
        if (requestCode == 423) {
            // Rows are cleared on both OK and cancel, so the adapter rebuilds them from pickedPaths.
            mediaStore.albums.clear();
            if (resultCode == Activity.RESULT_OK) {
                // The pick was accepted, so the saved copy is dropped; the cancel branch below
                // needs it instead.
                mediaStore.savedPickedPaths.clear();
                runLayoutAnimation();
                // An empty result hides the grid and shows the pick button again instead of the
                // mode's options.
                if (mediaStore.pickedPaths.size() == 0) {
                    imagesRecycler.setVisibility(View.GONE);
                    pickImageButton.setVisibility(View.VISIBLE);
                } else {
                    imagesRecycler.setVisibility(View.VISIBLE);
                    pickImageButton.setVisibility(View.GONE);
                    if (fromWhere.equals("generate_pdf")) {
                        // In PDF mode the grid gets a bottom margin of the _61sdp dimension and
                        // its padding is removed, while the Create PDF button is shown.
                        imagesLayoutParams.setMargins(0, 0, 0, ((int) getResources().getDimension(R.dimen._61sdp)));
                        createPdfButton.setVisibility(View.VISIBLE);
                        imagesRecycler.setClipToPadding(true);
                        imagesRecycler.setPadding(0, 0, 0, 0);
                    }
                    if (fromWhere.equals("compress")) {
                        compressSaveButton.setVisibility(View.VISIBLE);
                        compressOptionLayout.setVisibility(View.VISIBLE);
                    }
                    if (fromWhere.equals("resize")) {
                        resizeOptionLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Visibility is updated from the current orientation counts first, then
                // ComputeSizesTask runs on the new selection.
                updateOptionsVisibility();
                new ComputeSizesTask(this, mediaStore).execute();
            } else {
                // On cancel, this undoes the save done in onClick: pickedPaths and their output paths
                // get back their earlier contents, and savedPickedPaths is emptied for the next pick.
                mediaStore.pickedPaths.clear();
                mediaStore.pickedPaths.addAll(mediaStore.savedPickedPaths);
                mediaStore.savedPickedPaths.clear();
                mediaStore.outputPaths.clear();
                mediaStore.outputPaths.addAll(savedOutputPaths);
            }
        }
    }

    /**
     * Clears the picked paths, both orientation counts and the items list in mediaStore before
     * finishing, so the next screen opened on mediaStore starts empty.
     */
    public final void resetAndFinish(){
        mediaStore.pickedPaths.clear();
        mediaStore.landscapeCount = 0;
        mediaStore.portraitCount = 0;
        mediaStore.items = new ArrayList<>();
        finish();
    }

    /**
     * Delegates to the application class, passing this activity.
     */
    public final void showInterstitial() {
        ApplicationClass.showInterstitial(this);
    }

    /**
     * notifyDataSetChanged comes before scheduleLayoutAnimation, so the fall-down animation plays
     * as the rows rebind.
     */
    public void runLayoutAnimation() {
        final LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(imagesRecycler.getContext(), R.anim.layout_animation_fall_down);
        imagesRecycler.setLayoutAnimation(animationController);
        Objects.requireNonNull(imagesRecycler.getAdapter()).notifyDataSetChanged();
        imagesRecycler.scheduleLayoutAnimation();
    }

    /**
     * In resize mode each orientation's button and label are shown only when at least one image of
     * that orientation is picked.
     */
    public void updateOptionsVisibility() {
        if (fromWhere.equals("resize")) {
            if (mediaStore.portraitCount == 0) {
                portraitButton.setVisibility(View.GONE);
                portraitText.setVisibility(View.GONE);
            } else {
                portraitButton.setVisibility(View.VISIBLE);
                portraitText.setVisibility(View.VISIBLE);
            }
            if (mediaStore.landscapeCount == 0) {
                landscapeButton.setVisibility(View.GONE);
                landscapeText.setVisibility(View.GONE);
            } else {
                landscapeButton.setVisibility(View.VISIBLE);
                landscapeText.setVisibility(View.VISIBLE);
            }
        }

        // With no portrait and no landscape images the selection counts as empty: paths, counts,
        // items and both chosen dimensions are cleared, then the pick button comes back for the
        // current mode.
        if (mediaStore.landscapeCount == 0 && mediaStore.portraitCount == 0) {
            mediaStore.pickedPaths.clear();
            mediaStore.landscapeCount = 0;
            mediaStore.portraitCount = 0;
            mediaStore.items = new ArrayList<>();
            portraitHeight = 0;
            landscapeWidth = 0;

            if (fromWhere.equals("compress")) {
                compressPercent = 50;
                pickImageButton.setVisibility(View.VISIBLE);
                compressOptionLayout.setVisibility(View.GONE);
                compressSaveButton.setVisibility(View.GONE);
            } else if (fromWhere.equals("generate_pdf")) {
                createPdfButton.setVisibility(View.GONE);
                pickImageButton.setVisibility(View.VISIBLE);
            } else {
                imagesRecycler.setVisibility(View.GONE);
                pickImageButton.setVisibility(View.VISIBLE);
                resizeOptionLayout.setVisibility(View.GONE);
                // The labels go back to the exact text the convert check looks for, so a new
                // selection again requires choosing dimensions.
                portraitText.setText("Po.: 0 * 0");
                landscapeText.setText("La.: 0 * 0");
            }
        }
    }

    /**
     * In PDF mode this skips the dialog, opens RecentFolderActivity with isDirect and fromWhere
     * "pdf", and closes this screen; other modes show the size dialog.
     */
    @Override
    public void onLoadStarted() {
        if (fromWhere.equals("generate_pdf")) {
            createPdfButton.setVisibility(View.GONE);
            startActivity(new Intent(activity, RecentFolderActivity.class)
                    .putExtra("isDirect", true)
                    .putExtra("fromWhere", "pdf"));
            finish();
        } else {
            // A non-cancelable dialog without a title, 50 pixels narrower than the screen, on a
            // transparent background so the layout's own shape shows.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_info);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            dialog.setCancelable(false);
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            Objects.requireNonNull(dialog.getWindow()).setLayout(displaymetrics.widthPixels - 50, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView originTextView = dialog.findViewById(R.id.tv_original_size);
            TextView compressTextView = dialog.findViewById(R.id.tv_compress_size);
            // Trim the original size to two decimal places
            if (String.valueOf(originalSizeMb).substring(String.valueOf(originalSizeMb).indexOf(".")).length() > 3) {
                originalSizeMb = Double.parseDouble(String.valueOf(originalSizeMb).substring(0, String.valueOf(originalSizeMb).indexOf(".") + 3));
            }
            originTextView.setText(String.format(("%s MB"), originalSizeMb));
            compressTextView.setText(String.format(("%s MB"), compressedSizeMb));
            // Cancel closes the dialog; only when a compressed size exists does it reset the sizes
            // and selection, open RecentFolderActivity with no extras and finish.
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                dialog.dismiss();
                if (compressedSizeMb != 0) {
                    compressedSizeMb = 0.0;
                    originalSizeMb = 0.0;
                    mediaStore.pickedPaths.clear();
                    imagesRecycler.setVisibility(View.GONE);
                    pickImageButton.setVisibility(View.VISIBLE);
                    startActivity(new Intent(activity, RecentFolderActivity.class));
                    resetAndFinish();
                }
            });
            // OK does the same reset as Cancel but opens RecentFolderActivity with isDirect and
            // the current mode as fromWhere.
            dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
                dialog.dismiss();
                if (compressedSizeMb != 0) {
                    compressedSizeMb = 0.0;
                    originalSizeMb = 0.0;
                    mediaStore.pickedPaths.clear();
                    imagesRecycler.setVisibility(View.GONE);
                    pickImageButton.setVisibility(View.VISIBLE);
                    startActivity(new Intent(activity, RecentFolderActivity.class)
                            .putExtra("isDirect",  true)
                            .putExtra("fromWhere", fromWhere));
                    resetAndFinish();
                }
            });
            dialog.show();
            // The output format is reset so the next run starts as jpg.
            outputFormat = "jpg";
        }
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * A new PDF path is made for each call, and CreatePdfTask gets it with the list passed in,
     * here mediaStore.pickedPaths itself.
     */
    @SuppressLint("StaticFieldLeak")
    public final void generatePdf(ArrayList<String> paths) {
        final String pdfPath = ImageUtils.newPdfPath();
        new CreatePdfTask(this, pdfPath,paths).execute();
    }
}
