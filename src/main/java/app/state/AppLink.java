/*
 * Serializable record of one app link, with every field held as a string.
 */
package app.state;

import java.io.Serializable;

public class AppLink implements Serializable {
    public String installRange;
    public String iconUrl;
    public String bannerUrl;
    public String stars;
    public String url;
    public String name;
}
