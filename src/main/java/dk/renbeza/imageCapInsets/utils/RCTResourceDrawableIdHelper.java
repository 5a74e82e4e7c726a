/*
 * Resolves a drawable name to an Android resource id, returning numeric names as ids directly and
 * caching looked-up ids by normalized name under a lock on the helper.
 */
package dk.renbeza.imageCapInsets.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RCTResourceDrawableIdHelper {
    private Map<String, Integer> mResourceDrawableIdMap = new HashMap<String, Integer>();

    public int getResourceDrawableId(Context context, String name) {
        if (name == null || name.isEmpty()) {
            return 0;
        }

        // Normalizes "My-Icon" to "my_icon", which is used both as the cache key and as the lookup
        // name.
        name = name.toLowerCase().replace("-", "_");

        // If the Drawable ID is provided and valid, return it
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {}

        synchronized (this) {
            if (mResourceDrawableIdMap.containsKey(name)) {
                return mResourceDrawableIdMap.get(name);
            }

            int id = context.getResources().getIdentifier(
                    name,
                    "drawable",
                    context.getPackageName());

            // A miss from getIdentifier, which returns 0, is cached as well, so the same name is
            // not looked up again.
            mResourceDrawableIdMap.put(name, id);
            return id;
        }
    }
}
