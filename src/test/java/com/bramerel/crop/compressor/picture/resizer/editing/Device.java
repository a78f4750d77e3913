/*
 * Runs the app's activities under Robolectric the way the system and a user would. It keeps its
 * own back stack of activity controllers, with the newest on top. launch and tap act on the app
 * and then call settle. settle advances the main looper in simulated steps, follows the intents
 * the top activity started (starting the app's own and recording the rest in outside), closes
 * finished activities and delivers their results. It also saves a screenshot whenever the top
 * activity changes. The constructor resets the app's static state and storage paths, so each test
 * makes a new Device before launching anything.
 */
package com.bramerel.crop.compressor.picture.resizer.editing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.utils.AppConfig;
import app.utils.ImageUtils;
import media.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

/**
 * Plays the host's part under Robolectric: starts the app's activities as Android would, follows
 * each activity they start, closes finished ones and hands their results back, lets simulated time
 * pass, taps views like a user and saves a picture of each screen.
 */
public class Device {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * The head is the top activity. start pushes onto the head, and closeFinished removes entries
     * from anywhere in the stack.
     */
    public final Deque<Entry> stack = new ArrayDeque<>();
    /** Intents for other apps (store pages, share choosers, viewers), in the order they were sent. */
    public final List<Intent> outside = new ArrayList<>();
    private final File screens;
    /**
     * Numbers the screenshot files in order; the pre-increment makes the first one 01.
     */
    private int shots;
    /**
     * The activity shot last, so settle takes a new picture only when a different activity is on
     * top.
     */
    private Object lastShown;

    /**
     * A started activity and the request code it was started with. -1 marks a plain start whose
     * result is never delivered.
     */
    public static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    public Device(File screens) {
        this.screens = screens;
        // Frames come only as simulated time passes, so endless animations cannot hold up idle().
        ShadowChoreographer.setPaused(true);
        // 16 ms per frame, about 60 frames per simulated second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Registers MediaStoreProvider under the media store authority, so the app's image queries
        // go to the provider that addToMediaStore writes into.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The app keeps state in static fields, which outlive one test in Robolectric's sandbox.
        for (java.util.List<?> list : java.util.Arrays.asList(AppConfig.appCenterAlbums, AppConfig.promoItems, AppConfig.homeAlbums,
                AppConfig.fullAdFiles, AppConfig.fullAdItems, AppConfig.fullAdFileNames, AppConfig.links, AppConfig.fullAdPackages)) {
            list.clear();
        }
        // The flag and the index are reset along with the lists, so each test starts from the same
        // ad state.
        AppConfig.storeOpened = false;
        AppConfig.fullAdIndex = 0;
        // Every output folder is set to a sub-folder of "Photo Resize" under the external storage
        // directory.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Photo Resize/";
        ImageUtils.RESIZED_DIR = root + "Resized";
        ImageUtils.CROPPED_DIR = root + "Cropped";
        ImageUtils.COMPRESSED_DIR = root + "Compressed";
        ImageUtils.PDF_DIR = root + "PDFs";
        ImageUtils.TEMP_DIR = root + ".temp";
    }

    public static void delete(File file) {
        // Deletes depth first, because a folder must be empty before File.delete can remove it. A
        // plain file gives null from listFiles and is deleted directly.
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        file.delete();
    }

    public Device grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns this so the call can be chained onto the constructor.
        return this;
    }

    /** Copies each picture of the folder onto external storage and adds it to the media store. */
    public List<File> addPictures(File folder) throws IOException {
        List<File> added = new ArrayList<>();
        File album = new File(Environment.getExternalStorageDirectory(), "Pictures/" + folder.getName());
        album.mkdirs();
        File[] files = folder.listFiles();
        for (File source : files == null ? new File[0] : files) {
            String name = source.getName().toLowerCase();
            // Only .jpg, .jpeg and .png names are copied, matched without regard to case; any
            // other file is skipped.
            if (!(name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                continue;
            }
            File copy = new File(album, source.getName());
            // An earlier copy with the same name is overwritten.
            Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            addToMediaStore(copy, folder.getName());
            added.add(copy);
        }
        return added;
    }

    public void addToMediaStore(File file, String album) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, album);
        // Media store dates are in seconds, so the file time in milliseconds is divided by 1000.
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, file.lastModified() / 1000);
        // Any name that does not end in .png is listed as JPEG.
        values.put(MediaStore.Images.Media.MIME_TYPE, file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public Activity top() {
        // Returns null once every activity has been closed.
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        // Throws ClassCastException if the top activity is of another type; null passes through
        // unchanged.
        return type.cast(top());
    }

    public void launch(Class<? extends Activity> type) {
        launch(new Intent(app, type));
    }

    public void launch(Intent intent) {
        // -1 marks a start that expects no result. The half second of simulated time that follows
        // lets the new screen load and be shot.
        start(intent, -1);
        settle(500);
    }

    /** Writes a picture of the given size, in two colours so that crops and turns can be told apart. */
    public static File picture(File folder, String name, int width, int height) throws IOException {
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.YELLOW);
        // For 1600 x 1200 this fills the 800 x 600 rectangle at the origin.
        canvas.drawRect(0, 0, width / 2f, height / 2f, paint);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any name not ending in .png is written as JPEG at quality 95.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * The current top is paused before the new activity is built and stopped afterwards, the order
     * Android uses. A top that is already finishing gets neither step, because closeFinished will
     * destroy it. setup() takes the new activity through create, start and resume. The intent has
     * to name a component whose class can be loaded.
     */
    private void start(Intent intent, int requestCode) {
        Entry previous = stack.peek();
        if (previous != null && !previous.controller.get().isFinishing()) {
            previous.controller.pause();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (previous != null && !previous.controller.get().isFinishing()) {
            previous.controller.stop();
        }
    }

    /** Lets the given simulated time pass, running background work and following every screen change. */
    public void settle(long millis) {
        long passed = 0;
        // This is a do-while, so settle(0) still runs one round. settle(600) runs three rounds, of
        // 250, 250 and 100 ms of simulated time.
        do {
            // Five idle passes with short real sleeps between them give background threads time to
            // post their results to the main looper before simulated time moves on.
            for (int i = 0; i < 5; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep(20);
            }
            follow();
            long step = Math.min(250, Math.max(0, millis - passed));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            passed += step;
            // Runs the due tasks once more before shooting, so the picture shows their effect.
            if (top() != null && top() != lastShown) {
                shadowOf(Looper.getMainLooper()).idle();
                shoot();
            }
        } while (passed < millis);
        // A last follow picks up any intents or finishes caused by the final step.
        follow();
    }

    /** Lets time pass until the condition holds, for at most ten simulated (and a few real) seconds. */
    public void until(java.util.function.BooleanSupplier condition) {
        // Runs up to 40 rounds of 250 ms, ten simulated seconds in all. If the condition never
        // holds it returns quietly and leaves the check to the caller.
        for (int wait = 0; wait < 40 && !condition.getAsBoolean(); wait++) {
            settle(250);
        }
    }

    private void follow() {
        boolean changed = true;
        // Repeats until a pass changes nothing, because a newly started activity can start others
        // itself or finish at once. Only the current top activity's started intents are read.
        while (changed && top() != null) {
            changed = false;
            // Robolectric hands the started intents back newest first; they are followed in start order.
            Deque<ShadowActivity.IntentForResult> started = new ArrayDeque<>();
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                started.push(next);
            }
            for (ShadowActivity.IntentForResult each : started) {
                changed = true;
                next = each;
                Intent intent = next.intent;
                // Only explicit intents for this app's package are started here. Implicit intents,
                // and intents for other packages, are only recorded in outside.
                if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                    start(intent, next.requestCode);
                } else {
                    outside.add(intent);
                }
            }
            changed |= closeFinished();
        }
    }

    /**
     * Removes every finishing activity, taking each through pause, stop and destroy, and reports
     * whether any was removed. Only an activity that was on top hands back its result, and only if
     * it was started with a request code of 0 or more; the activity below then comes back through
     * restart and resume. For example, with [C finishing, B, A], B gets C's result and resumes,
     * while with [C, B finishing, A], B is only destroyed.
     */
    private boolean closeFinished() {
        boolean closed = false;
        Iterator<Entry> entries = stack.iterator();
        boolean onTop = true;
        while (entries.hasNext()) {
            Entry entry = entries.next();
            Activity activity = entry.controller.get();
            if (activity.isFinishing()) {
                closed = true;
                entries.remove();
                entry.controller.pause().stop().destroy();
                Entry below = stack.peek();
                if (onTop && below != null && below.controller.get() != activity) {
                    if (entry.requestCode >= 0) {
                        shadowOf(below.controller.get()).callOnActivityResult(entry.requestCode,
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    below.controller.restart().resume();
                }
                // After each removal the iterator restarts from the top, so onTop is worked out
                // again for the changed stack.
                entries = stack.iterator();
                onTop = true;
                continue;
            }
            onTop = false;
        }
        return closed;
    }

    /** The showing dialog, if one is up. */
    public Dialog dialog() {
        // Only the most recently created dialog is considered, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Taps a view by id name: "name" clicks it, "~name" long-presses it, "name/2" clicks the third
     * row of a list, "android:button1" is a dialog button and "back" the back key. Views in a
     * showing dialog come first; "item/3" picks the fourth entry of a dialog's list,
     * "name@0.9" touches the view at 90 % of its width.
     */
    public void tap(String spec) {
        // The key-down is always sent. The key-up is sent only if the activity is not finishing
        // and the key-down did not bring up a dialog.
        if (spec.equals("back")) {
            Activity activity = top();
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            if (!activity.isFinishing() && dialog() == null) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            settle(300);
            return;
        }
        if (spec.startsWith("item/")) {
            // Builds the row's view from the adapter and clicks it with position and id both set
            // to the index, so the dialog's item listener receives that index.
            ListView list = ((AlertDialog) dialog()).getListView();
            int position = Integer.parseInt(spec.substring(5));
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            settle(300);
            return;
        }
        if (spec.contains("@")) {
            View view = find(spec.substring(0, spec.indexOf('@')));
            // x is the given fraction of the view's width and y is its vertical middle: on a bar
            // 600 px wide, "@0.7" touches x = 420.
            float x = view.getWidth() * Float.parseFloat(spec.substring(spec.indexOf('@') + 1)), y = view.getHeight() / 2f;
            long now = android.os.SystemClock.uptimeMillis();
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // The up event comes 50 ms after the down, at the same point, which makes a short tap.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            settle(300);
            return;
        }
        boolean longPress = spec.startsWith("~");
        String name = longPress ? spec.substring(1) : spec;
        int row = -1;
        if (name.contains("/")) {
            // For "galleryGridView/0", name becomes galleryGridView and row becomes 0, meaning the
            // view group's first child as currently laid out.
            row = Integer.parseInt(name.substring(name.indexOf('/') + 1));
            name = name.substring(0, name.indexOf('/'));
        }
        // Lists fill from background work: give them a few seconds to show the view.
        View view = null;
        // Tries up to 20 times, with 250 ms of simulated time between tries, five seconds in all.
        for (int wait = 0; wait < 20 && view == null; wait++) {
            view = find(name);
            if (view != null && row >= 0) {
                view = ((ViewGroup) view).getChildAt(row);
            }
            if (view == null) {
                settle(250);
            }
        }
        if (view == null) {
            throw new IllegalArgumentException("No view " + spec + " on " + top().getClass().getSimpleName());
        }
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        settle(300);
    }

    public View find(String name) {
        boolean framework = name.startsWith("android:");
        // The "android:" prefix is 8 characters long. The rest of the name is looked up among
        // framework ids; names without the prefix are looked up among the app's own ids.
        int id = app.getResources().getIdentifier(framework ? name.substring(8) : name, "id", framework ? "android" : app.getPackageName());
        Dialog dialog = dialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        // A match inside a showing dialog takes precedence over one in the activity underneath.
        return view != null ? view : top().findViewById(id);
    }

    /** Saves the top screen, with a showing dialog drawn over it, as the next PNG in the screens folder. */
    public File shoot() {
        Activity activity = top();
        // Returns null, and writes nothing, when no activity is open.
        if (activity == null) {
            return null;
        }
        lastShown = activity;
        View decor = activity.getWindow().getDecorView();
        // A fixed 720 x 1280 pixels, the size of the tests' w360dp-h640dp configuration at xhdpi.
        int width = 720, height = 1280;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Nothing renders frames here, so running animations would stay at their first frame.
        endAnimations(decor);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        String name = activity.getClass().getSimpleName();
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // If the dialog's own width attribute is positive it is used, capped at the screen
            // width; otherwise the dialog gets 640 px, the screen width less 80.
            int dialogWidth = dialog.getWindow().getAttributes().width > 0 ? Math.min(width, dialog.getWindow().getAttributes().width) : width - 80;
            // The height is measured as at most the screen's, so the dialog takes its content's
            // height and is then centred.
            window.measure(View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            // Dims the activity picture before the dialog is drawn over it.
            canvas.drawColor(0x88000000);
            canvas.translate((width - window.getMeasuredWidth()) / 2f, (height - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
            name += "-dialog";
        }
        screens.mkdirs();
        // Files are named by shot number and screen, for example "03-MainActivity-dialog.png".
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /**
     * Walks the whole view tree depth first, clearing each view's animation.
     */
    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep clears, so that callers can still see
            // it.
            Thread.currentThread().interrupt();
        }
    }
}
