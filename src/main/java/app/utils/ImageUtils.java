/*
 * Static helpers for the image tools. They build output paths under fixed folders on external
 * storage, read image bounds and file sizes, decode an image stretched to an exact size and turned
 * upright from its EXIF orientation, and write bitmaps out. compressToFile chains
 * decodeScaledBitmap, which relies on calculateInSampleSize, into a compressed write.
 * saveBitmapAndScan writes a JPEG and hands it to the media scanner, and shareUri turns an output
 * file into a Uri that other apps can open.
 */
package app.utils;

import android.media.ExifInterface;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ImageUtils {

    /**
     * Each folder path is fixed when the class loads. In this class only compressToFile creates a
     * folder, the parent of its destination, before writing.
     */
    public static String RESIZED_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Photo Resize/Resized";
    public static String CROPPED_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Photo Resize/Cropped";
    public static String COMPRESSED_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Photo Resize/Compressed";
    public static String PDF_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Photo Resize/PDFs";
    public static String TEMP_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Photo Resize/.temp";

    /**
     * Decodes the image scaled to maxWidth by maxHeight and writes it to desPath. The parent
     * folders are created first, because opening the stream fails when they are missing. A source
     * that cannot be decoded throws an IOException before desPath is opened.
     */
    public static File compressToFile(File imageFile, float maxWidth, float maxHeight,
                                      Bitmap.CompressFormat compressFormat, int quality, String desPath) throws IOException {
        FileOutputStream out = null;
        File destFile = new File(desPath);
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        Bitmap bmp = ImageUtils.decodeScaledBitmap(imageFile, maxWidth, maxHeight);
        if (bmp == null) {
            throw new IOException("Cannot decode " + imageFile);
        }
        try {


            out = new FileOutputStream(desPath);

            //write the compressed bitmap at the destination specified by desPath.
            bmp.compress(compressFormat, quality, out);

        } finally {
            // The finally block flushes and closes the stream even when compress throws. If
            // opening the stream itself failed, out is still null and the exception propagates
            // with nothing to close.
            if (out != null) {
                out.flush();
                out.close();
            }
        }
        return new File(desPath);
    }


    //GET FILE SIZE IN MB
    public static double getFileSizeMb(String imageFilePath) {

        File file = new File(imageFilePath);


        // Float division keeps fractions: a file of 1,572,864 bytes gives 1.5. A missing file has
        // length 0, so it reads as 0 MB instead of failing.
        return file.length() / 1048576f; // 1 MB = 1024 X 1024
    }


    /**
     * Rounds to at most two decimals, e.g. 3.14159 becomes 3.14. The format writes a dot in every
     * locale, so parseDouble can read it back.
     */
    public static double roundToHundredths(double value) {
        return Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
    }

    /**
     * A Uri that other apps can read. From API 24 up, where a plain file URI throws, the file is
     * shared through the FileProvider declared as "<package>.provider"; older versions use a
     * plain file URI.
     */
    public static Uri shareUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    public static double getFileSizeMb(File imageFile) {


        // Same conversion as the String overload, for callers that already hold a File.
        return imageFile.length() / 1048576f; // 1 MB = 1024 X 1024
    }


    //GET IMAGE SIZE
    public static int getImageWidth(String imageFilePath) {

        File file = new File(imageFilePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated; if the file cannot be decoded,
        // outWidth comes back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth;
    }

    public static int getImageHeight(String imageFilePath) {

        File file = new File(imageFilePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Same header-only read as getImageWidth; an undecodable file gives -1.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outHeight;
    }


    //RESIZE IMAGE
    public static Bitmap decodeScaledBitmap(File imageFile, float targetWidth, float targetHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first pass fills options with only the source dimensions, so the sample size can be
        // chosen before any pixels are loaded.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        int desiredWidth = (int) targetWidth;
        int desiredHeight = (int) targetHeight;


        // DECODE BITMAP WITH INSAMPLESIZE SET
        options.inSampleSize = calculateInSampleSize(options, desiredWidth, desiredHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        Bitmap unscaledBitmap = null;
        try {
            unscaledBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // A source that cannot be decoded, or does not fit in memory, gives no bitmap.
        if (unscaledBitmap == null) {
            return null;
        }

        Bitmap scaledBitmap = null;
        try {
            // The output always has exactly the target size, so the source's aspect ratio is lost
            // when it differs from the target's. If this allocation runs out of memory,
            // scaledBitmap stays null and the method returns null.
            scaledBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // DRAW THE BITMAP


        float scaleX = targetWidth / options.outWidth;
        float scaleY = targetHeight / options.outHeight;

        float pivotX = targetWidth / 2;
        float pivotY = targetHeight / 2;

        Matrix scaleMatrix = new Matrix();

        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

        if (scaledBitmap != null) {
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);

            // The bitmap is drawn centred on the pivot and the matrix scales about that same
            // point, so the image fills the canvas edge to edge. A 600 by 400 image on a 1200 by
            // 800 target is drawn at (300, 200) and scaled by 2 to span (0, 0) to (1200, 800).
            canvas.drawBitmap(unscaledBitmap, pivotX - (unscaledBitmap.getWidth() / 2.0f), pivotY - (unscaledBitmap.getHeight() / 2.0f),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
            unscaledBitmap.recycle();
        }


        // Any other EXIF value, including the default 0 when the tag is missing, leaves an
        // identity matrix and the bitmap keeps its drawn orientation. A failure reading EXIF is
        // only logged, and the unrotated bitmap is returned.
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            // EXIF orientation values: 6 = 90, 3 = 180, 8 = 270 degrees
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }

            // Rotate the bitmap
            if (scaledBitmap != null) {
                // For 90 and 270 the copy swaps width and height, so the result is targetHeight by
                // targetWidth.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        return scaledBitmap;
    }

    // Largest power of two that keeps the decoded size at or above the requested size
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize;
        // A source no larger than the request in both dimensions is decoded at full size.
        if (height <= reqHeight && width <= reqWidth) {
            inSampleSize = 1;
        } else {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            inSampleSize = 1;
            // Example: 4000 by 3000 requested at 1000 by 750 halves to 2000 by 1500. The loop
            // passes at 1 and at 2 (2000 / 2 = 1000 still meets 1000) and stops at 4, where 500
            // falls short, so 4 is returned.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    public static String newResizedImagePath() {
        // Names carry the current millisecond and no extension, so two calls in the same
        // millisecond return the same path.
        return (RESIZED_DIR + "/IMG_" + System.currentTimeMillis());
    }

    public static String newCompressedImagePath() {
        return (COMPRESSED_DIR + "/IMG_" + System.currentTimeMillis());
    }

    public static boolean isPng(String filePath) {
        // The match is case-sensitive, so "photo.PNG" does not count. A path with no dot yields
        // the whole path as the extension, since lastIndexOf returns -1.
        String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
        return ext.equals("png");
    }

    public static boolean isJpeg(String filePath) {
        String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
        return ext.equals("jpg") || ext.equals("jpeg");
    }

    public static String newCroppedImagePath() {
        // Unlike the resized and compressed names, cropped names already end in .jpg.
        return CROPPED_DIR + "/IMG_" + System.currentTimeMillis() + ".jpg";
    }

    public static String newPdfPath() {
        return (PDF_DIR + "/PDF_" + System.currentTimeMillis() + ".pdf");
    }

    /**
     * A null bitmap does nothing. The bitmap is always written as JPEG at quality 100, whatever
     * extension imagePath has. If the file cannot be opened, nothing is written, the error is only
     * logged, and the scan is still requested.
     */
    public static void saveBitmapAndScan(Activity activity, Bitmap bitmap, String imagePath) {
        if (bitmap != null) {
            File pictureFile = new File(imagePath);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(pictureFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fos != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // The scan adds the file to the system media index so gallery apps can list it;
                // the completion callback does nothing.
                MediaScannerConnection.scanFile(activity, new String[]{imagePath}, null,
                        (path, uri) -> {

                        });
            } catch (Exception e) {
                Log.e("CROP", "onPostExecute: :ERROR");
            }

        }
    }

}
