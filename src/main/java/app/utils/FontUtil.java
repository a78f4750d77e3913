package app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Replaces one of the system font families with a font from the assets, so every view that asks
 * for that family draws with it.
 */
public class FontUtil {

    /**
     * A missing asset or a platform that hides its font table only leaves the system font in
     * place; nothing is thrown.
     */
    @SuppressWarnings("unchecked")
    public static void setFont(Context context, String familyName, String assetPath) {
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            Field fontMap = Typeface.class.getDeclaredField("sSystemFontMap");
            fontMap.setAccessible(true);
            ((Map<String, Typeface>) fontMap.get(null)).put(familyName, typeface);
        } catch (Exception e) {
            Log.w("FontUtil", "setFont: " + familyName + " keeps the system font", e);
        }
    }
}
