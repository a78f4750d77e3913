package app.state;

import java.io.Serializable;

/**
 * Plain fields describing a link or app entry.
 */
public class AppLink implements Serializable {
    public String packageName;
    public String iconUrl;
    public String title;
    public String description;
    public String url;
    public String subtitle;
}
