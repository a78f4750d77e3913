package app.state;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable so it can be passed between screens; AppLink is not Serializable, so writing an
 * album with links fails.
 */
public class Album implements Serializable {
    public String name;
    public ArrayList<AppLink> items = new ArrayList<AppLink>();

}
