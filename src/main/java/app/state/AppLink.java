package app.state;

/**
 * Plain fields describing a link or app entry.
 */
public class AppLink {
    public String packageName;
    public String iconUrl;
    public String title;
    public String description;
    public String url;
    public String subtitle;
}
