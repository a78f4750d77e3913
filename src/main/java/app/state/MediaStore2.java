package app.state;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds mutable, shared state for listing and processing images. Fields are public and written
 * directly by callers.
 */
public class MediaStore2 {


    public ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
    public ArrayList<String> names = new ArrayList<String>();
    public ArrayList<String> paths = new ArrayList<String>();

    //Additional params
    public boolean loading = false;
    /**
     * Empty strings are the defaults for the search query and the sort order.
     */
    public String query = "";
    public ArrayList<String> labels = new ArrayList<String>();
    public ArrayList<ImageInfo> items = new ArrayList<ImageInfo>();

    /**
     * Paging starts at offset 0 and page index 0.
     */
    public int offset = 0;
    public int pageIndex = 0;

    /**
     * File arrays stay null until a listing sets them, so callers must check for null before using
     * them.
     */
    public File[] tempFiles;
    public File[] resizedFiles;
    public File[] croppedFiles;
    public File[] compressedFiles;
    public File[] pdfFiles;

    public String sortOrder = "";
    public int totalCount, selectedCount;
    public ArrayList<String> tags = new ArrayList<String>();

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
