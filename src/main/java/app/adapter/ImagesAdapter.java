/*
 * Shows gallery images, each a map with a "path" key, in a RecyclerView grid of cells one third of
 * the screen width high. Thumbnails are decoded at 200x200 through Glide, and AlbumImageListener
 * sets the result. Selection state lives in the shared MediaStore2 object. In single-pick mode a
 * tap stores pickedPath and finishes the activity with RESULT_OK. Otherwise a tap toggles the
 * image: pickedPaths and outputPaths stay parallel, ImagesActivity is told through
 * addSelectedImage and updateOkButtonVisibility, and selection is capped at 10 JPEG or PNG images,
 * with JPEG only in "generate_pdf" mode.
 */
package app.adapter;

import android.graphics.Color;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.state.MediaStore2;
import app.utils.ImageUtils;

import com.bramerel.crop.compressor.picture.resizer.editing.R;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.ImagesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ImagesAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<HashMap<String, String>> images;
    public int screenWidth;
    public MediaStore2 selection;

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout root;
        public LinearLayout overlay;
        public RelativeLayout selectedOverlay;
        public ProgressBar progressBar;

        public ImageViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.galleryImage);
            this.root = view.findViewById(R.id.rel_root);
            this.overlay = view.findViewById(R.id.ll_transparent);
            this.selectedOverlay = view.findViewById(R.id.relSelectes);
            this.progressBar = view.findViewById(R.id.progressBar);
            // Integer division: a 1080-pixel screen gives cells 360 pixels high.
            this.root.getLayoutParams().height = ImagesAdapter.this.screenWidth / 3;
        }
    }

    public ImagesAdapter(Activity activity, ArrayList<HashMap<String, String>> images, int screenWidth, MediaStore2 selection) {
        this.context = activity;
        this.images = images;
        this.screenWidth = screenWidth;
        this.selection = selection;
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        // Child views take the bound position as their id.
        imageViewHolder.image.setId(i);
        imageViewHolder.root.setId(i);
        imageViewHolder.overlay.setId(i);
        imageViewHolder.progressBar.setId(i);
        imageViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        try {
            // Skips loading when i is past the end of the list, so the cell keeps whatever it
            // showed before.
            if (images.size() > i) {
                HashMap<String, String> image = images.get(i);
                // Selection is tracked by path in selection.pickedPaths, so the overlay survives
                // rebinding.
                if (selection.pickedPaths.contains(images.get(i).get("path"))) {
                    imageViewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                } else {
                    imageViewHolder.selectedOverlay.setVisibility(View.GONE);
                }
                imageViewHolder.progressBar.setVisibility(View.VISIBLE);
                // A missing path throws here and is caught below; the selection overlay has
                // already been set, and the spinner stays visible.
                DrawableTypeRequest<File> request = Glide.with(context).load(new File(Objects.requireNonNull(image.get("path"))));
                request.error(R.mipmap.ic_launcher);
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
                request.skipMemoryCache(false);
                request.centerCrop();
                request.crossFade();
                request.dontAnimate();
                // A 10% size version is shown first while the full request completes.
                request.thumbnail(0.1f);
                // Decodes at 200x200 regardless of the cell size.
                request.override(200, 200);
                request.listener(new AlbumImageListener(this, imageViewHolder));
                request.into(imageViewHolder.image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener reads images.get(i) at click time, using the position it was bound with.
        imageViewHolder.root.setOnClickListener(view -> {
            Log.e("ImagesAdapter", "onBindViewHolder: ==>>> " + ImageUtils.getFileSizeMb(images.get(i).get("path")));
            // A negative width or height from ImageUtils is treated as an unreadable image.
            if (ImageUtils.getImageWidth(images.get(i).get("path")) < 0 || ImageUtils.getImageHeight(images.get(i).get("path")) < 0) {
                Toast.makeText(context.getApplicationContext(), "Corrupted image", Toast.LENGTH_SHORT).show();
            } else if (ImagesAdapter.this.selection.singlePick) {
                // The result intent carries no extras; the chosen path is left on the shared
                // selection object.
                selection.pickedPath = images.get(i).get("path");
                Intent intent = new Intent();
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            } else {
                try {
                    // Guards against an empty list; a position out of range on a non-empty list is
                    // handled by the catch below.
                    if (ImagesAdapter.this.images.size() > 0 ) {
                        // An already picked image is deselected first, so removal works even when
                        // 10 are picked.
                        if (ImagesAdapter.this.selection.pickedPaths.contains(ImagesAdapter.this.images.get(i).get("path"))) {
                            // Drops the output path at this image's place, so outputPaths keep mirroring pickedPaths.
                            selection.outputPaths.remove(selection.pickedPaths.indexOf(ImagesAdapter.this.images.get(i).get("path")));
                            imageViewHolder.selectedOverlay.setVisibility(View.GONE);
                            // This must follow the outputPaths removal, since that index is found
                            // by looking up the path still present in pickedPaths.
                            ImagesAdapter.this.selection.pickedPaths.remove(ImagesAdapter.this.images.get(i).get("path"));
                            ((ImagesActivity) ImagesAdapter.this.context).updateOkButtonVisibility();
                        } else if (selection.pickedPaths.size() < 10) {
                            // The condition is true unless the mode is "generate_pdf" and the file
                            // is not JPEG, which falls through to the PDF toast.
                            if (!(selection.mode.equals("generate_pdf") && !ImageUtils.isJpeg(Objects.requireNonNull(ImagesAdapter.this.images.get(i).get("path"))))) {
                                // Any file that is neither JPEG nor PNG is rejected with a toast.
                                if (ImageUtils.isJpeg(Objects.requireNonNull(ImagesAdapter.this.images.get(i).get("path"))) || ImageUtils.isPng(Objects.requireNonNull(ImagesAdapter.this.images.get(i).get("path")))) {
                                    ((ImagesActivity) context).addSelectedImage(images, i);
                                    imageViewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                                    // The output path keeps the source format: .png for PNG
                                    // sources and .jpg otherwise.
                                    String extension = ".jpg";
                                    if (ImageUtils.isPng(Objects.requireNonNull(ImagesAdapter.this.images.get(i).get("path")))) {
                                        extension = ".png";
                                    }
                                    StringBuilder outputPath = new StringBuilder();
                                    // Mode "compress", in any case, takes a compressed-image path;
                                    // every other mode takes a resized-image path, and the
                                    // extension is appended after it.
                                    if (selection.mode.equalsIgnoreCase("compress")) {
                                        outputPath.append(ImageUtils.newCompressedImagePath());
                                    } else {
                                        outputPath.append(ImageUtils.newResizedImagePath());
                                    }
                                    outputPath.append(extension);
                                    selection.outputPaths.add(outputPath.toString());
                                    // Returning here skips the format toast below.
                                    return;
                                }
                                Toast.makeText(context.getApplicationContext(), "You can only select JPG/JPEG or PNG images", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(context.getApplicationContext(), "You can only select JPG/JPEG images to generate PDF", Toast.LENGTH_SHORT).show();
                        } else {
                            // At 10 picked, further additions are refused until one is deselected.
                            Toast.makeText(context.getApplicationContext(), "You can select maximum 10 images", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // An index out of range in any list used above ends in a generic toast instead
                    // of a crash.
                    Toast.makeText(context.getApplicationContext(), "Something wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery_images, viewGroup, false));
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it changes when items move.
        return i;
    }
}
