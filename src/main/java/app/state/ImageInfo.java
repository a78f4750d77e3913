/*
 * Plain holder for one image's path, title, pixel width and height and file size, filled through
 * setters or by direct field access.
 */
package app.state;

public class ImageInfo {


    public String path;
    public String title;

    public int viewType;
    public double size;
    public int width, height;

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {

        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;

    }

    public void setSize(double size) {
        this.size = size;
    }
}
