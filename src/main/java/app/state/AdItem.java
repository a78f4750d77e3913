package app.state;

/**
 * One promoted app from the promo feed. The full image may also be kept inline as Base64 when it
 * cannot be cached as a file.
 */
public class AdItem {
    public String appLink;
    public String thumbImage;
    public String fullThumbImage;
    public String packageName;
    public String name;
    public String base64Image;

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    /**
     * The Base64 image, or "" when none was kept.
     */
    public String getImageData() {
        return base64Image == null ? "" : base64Image;
    }
}
