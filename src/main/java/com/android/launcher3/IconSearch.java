/*
 * Filters two name lists by a query and passes them, with the pixelIconsMissing flag and the raw
 * query, to adapter.updateIcons. An empty query yields the full lists. Otherwise only names
 * containing the query, with spaces turned into underscores, are kept. A list that has entries
 * starts with a null header slot. The pixel list stays empty when pixelIcons is null or empty.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.activities.ChooseIconActivity;

public class IconSearch {

    public static void search(String query, List<String> pixelIcons, List<String> defaultIcons,
                              ChooseIconActivity.IconAdapter adapter) {
        boolean pixelIconsMissing = pixelIcons == null;
        // The null test comes first, so isEmpty is never called on a null list.
        boolean noPixelIcons = pixelIconsMissing || pixelIcons.isEmpty();

        ArrayList<String> icons = new ArrayList<>();
        ArrayList<String> drawables = new ArrayList<>();

        if (query.isEmpty()) {
            icons.clear();
            icons.add(null);
            // With an empty query the default list always gets its header, even when defaultIcons
            // is empty.
            icons.addAll(defaultIcons);

            drawables.clear();
            if (!noPixelIcons) {
                drawables.add(null);
                drawables.addAll(pixelIcons);
            }
        } else {
            // For example, "red car" becomes "red_car", which matches "ic_red_car_24"; the match
            // is a case-sensitive substring test.
            String replacedQuery = query.replaceAll(" ", "_");
            icons.clear();
            drawables.clear();
            if (!noPixelIcons) {
                icons.clear();
                drawables.clear();

                addMatching(defaultIcons, icons, replacedQuery);
                addMatching(pixelIcons, drawables, replacedQuery);
            } else {
                addMatching(defaultIcons, icons, replacedQuery);
            }
            // Each list that matched starts with its header slot (null), as the unfiltered lists do.
            if (!icons.isEmpty()) icons.add(0, null);
            if (!drawables.isEmpty()) drawables.add(0, null);
        }
        adapter.updateIcons(icons, drawables, pixelIconsMissing, query);
    }

    /**
     * Appends to target every non-null source name containing the query, keeping source order and
     * leaving any existing entries in place.
     */
    public static void addMatching(List<String> source, List<String> target, String query) {
        for (String drawableName : source) {
            if (drawableName != null && drawableName.contains(query)) {
                target.add(drawableName);
            }
        }
    }
}
