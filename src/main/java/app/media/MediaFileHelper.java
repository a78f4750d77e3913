package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Reads the pictures of one album (media bucket) from the media store and builds the row maps the
 * picker's adapters show.
 */
public class MediaFileHelper {

    private static Cursor queryAlbum(Context context, String albumName) {
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?", new String[]{String.valueOf(albumName)},
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
    }

    public static int getPhotoCount(Context context, String albumName) {
        try (Cursor cursor = queryAlbum(context, albumName)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    public static String getFormattedCount(Context context, String albumName) {
        int count = getPhotoCount(context, albumName);
        return count + (count == 1 ? " Photo" : " Photos");
    }

    /**
     * The newest picture of the album, or "" when it has none.
     */
    public static String getCoverPath(Context context, String albumName) {
        try (Cursor cursor = queryAlbum(context, albumName)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                return path == null ? "" : path;
            }
        }
        return "";
    }

    /**
     * A date_modified value in epoch seconds as "12 Mar 2024"; anything else gives "".
     */
    public static String formatDate(String dateModified) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(Long.parseLong(dateModified) * 1000L));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static HashMap<String, String> createAlbum(String albumName, String coverPath, String timestamp,
                                                      String formattedDate, String countText, int photoCount) {
        HashMap<String, String> album = new HashMap<>();
        album.put("album_name", albumName == null ? "" : albumName);
        album.put("path", coverPath);
        album.put("timestamp", timestamp);
        album.put("date", formattedDate);
        album.put("count", countText);
        album.put("int count", String.valueOf(photoCount));
        return album;
    }

    public static HashMap<String, String> createImageMap(String albumName, String path, String timestamp,
                                                         String displayDate, float size, float sizeKb, String fileName) {
        HashMap<String, String> image = new HashMap<>();
        image.put("album_name", albumName);
        image.put("path", path);
        image.put("timestamp", timestamp);
        image.put("date", displayDate);
        image.put("size", String.valueOf(size));
        image.put("kb", String.valueOf(sizeKb));
        image.put("name", fileName);
        return image;
    }
}
