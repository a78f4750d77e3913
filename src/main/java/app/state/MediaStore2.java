/*
 * Mutable shared state for picking and processing images: albums found, the paths picked, counts
 * by orientation, File arrays for viewer, resized, cropped, compressed and PDF results, and the
 * screen size. Every field is public and nothing is checked, so callers read and write fields
 * directly. The setters only replace array references.
 */
package app.state;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MediaStore2 {


    public ArrayList<HashMap<String, String>> albums = new ArrayList<HashMap<String, String>>();
    public ArrayList<String> pickedPaths = new ArrayList<String>();
    public ArrayList<String> savedPickedPaths = new ArrayList<String>();

    //Additional params
    public boolean singlePick = false;
    /**
     * Empty strings are the defaults for the picked path and the mode.
     */
    public String pickedPath = "";
    public ArrayList<String> selectedPaths = new ArrayList<String>();
    public ArrayList<ImageInfo> items = new ArrayList<ImageInfo>();

    /**
     * Both counts start at 0.
     */
    public int landscapeCount = 0;
    public int portraitCount = 0;

    /**
     * The File arrays start null until a setter or caller assigns them, unlike the lists, which
     * start empty.
     */
    public File[] viewerFiles;
    public File[] resizedFiles;
    public File[] croppedFiles;
    public File[] compressedFiles;
    public File[] pdfFiles;

    public String mode = "";
    public int screenHeight, screenWidth;
    public ArrayList<String> outputPaths = new ArrayList<String>();

    public MediaStore2() {

    }


    public void setResizedFiles(File[] res) {
        this.resizedFiles = res;
    }

    public void setCroppedFiles(File[] res) {
        this.croppedFiles = res;
    }

    public void setCompressedFiles(File[] res) {
        this.compressedFiles = res;
    }

    public void setPdfFiles(File[] res) {
        this.pdfFiles = res;
    }
}
