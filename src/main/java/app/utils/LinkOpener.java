/*
 * Opens the entries of AppConfig.links in turn, one per call. The next index is kept as an int
 * stored under "count" through FileUtils, so it survives across launches. Each call opens
 * links[num] in a viewer, then stores num + 1, or 0 after the last link, so 3 links open as 0, 1,
 * 2, 0 and so on.
 */
package app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LinkOpener {
    public static void openNextLink(Context context) {

            // An empty link list, or a stored index at or past the list's size, makes get throw.
            int num = FileUtils.getInt(context, "count");
            if (num == 0) {

                Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                linkIntent.setData(Uri.parse(AppConfig.links.get(num).url));
                context.startActivity(linkIntent);
                num++;
                if (num == AppConfig.links.size()) {
                    FileUtils.putInt(context, "count", 0);
                } else {
                    FileUtils.putInt(context, "count", num);
                }
            } else {
                Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                linkIntent.setData(Uri.parse(AppConfig.links.get(num).url));
                context.startActivity(linkIntent);
                num++;
                if (num == AppConfig.links.size()) {
                    FileUtils.putInt(context, "count", 0);
                } else {
                    FileUtils.putInt(context, "count", num);
                }

            }

    }
}
