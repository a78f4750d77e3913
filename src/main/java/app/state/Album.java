package app.state;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable so it can be passed between screens, with its AppLink items.
 */
public class Album implements Serializable {
    public String name;
    public ArrayList<AppLink> items = new ArrayList<AppLink>();

}
