/*
 * Process-wide state kept in static fields: album lists, promotion and full-screen ad items with
 * their files, names and packages, the link list, and paging counters. Because the fields are
 * static, they live as long as the process and every screen shares them. Implementing Serializable
 * does not cover them, since static fields are never serialized.
 */
package app.utils;

import android.app.AlertDialog;

import android.app.Activity;
import android.content.Context;

import app.state.AdItem;
import app.state.Album;
import app.state.AppLink;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class AppConfig implements Serializable {
    public static boolean storeOpened = false;
    public static ArrayList<Album> appCenterAlbums = new ArrayList<Album>();
    public static int pageNumber = 0;
    public static int fullAdIndex = 0;
    public static int imageCount = 0;
    public static ArrayList<AdItem> promoItems = new ArrayList<AdItem>();
    public static ArrayList<Album> homeAlbums = new ArrayList<Album>();
    public static ArrayList<File> fullAdFiles = new ArrayList<>();
    public static ArrayList<AdItem> fullAdItems = new ArrayList<AdItem>();
    public static ArrayList<String> fullAdFileNames = new ArrayList<String>();
    public static ArrayList<AppLink> links = new ArrayList<AppLink>();
    public static ArrayList<String> fullAdPackages = new ArrayList<String>();
    public static ArrayList<AdItem> resizedItems = new ArrayList<AdItem>();


    /**
     * Returns the opposite of the boolean that FileUtils holds under IS_ADS_REMOVED.
     */
    public static boolean areAdsRemoved(Context context) {
        FileUtils.contains(context, "IS_ADS_REMOVED");
        return !FileUtils.getBoolean(context, "IS_ADS_REMOVED");
    }

    public static void showAlertDialog(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        //Set title
        builder.setTitle(title);
        //Set Message
        builder.setMessage(message);

        // OK with a null listener only dismisses the dialog, and because cancelable is false, Back
        // and outside taps leave it open, so OK is the only way to close it.
        builder.setPositiveButton("OK", null);

        // Not cancelable
        builder.setCancelable(false);

        //Create alert dialog and showing
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
