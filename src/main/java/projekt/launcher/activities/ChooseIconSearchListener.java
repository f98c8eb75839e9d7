/*
 * Reacts to typing in a search view by lowercasing the text and passing it, with lists chosen from
 * the owning ChooseIconActivity's mode, to IconSearch.search together with that activity's
 * adapter.
 */
package projekt.launcher.activities;

import androidx.appcompat.widget.SearchView;

import com.android.launcher3.IconSearch;

import java.util.List;

public class ChooseIconSearchListener implements SearchView.OnQueryTextListener {
    public final ChooseIconActivity activity;

    public ChooseIconSearchListener(ChooseIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the search view's default action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        String query = newText.toLowerCase();
        List<String> list;
        List<String> iconsSrc;

        // In default-icon mode no similar-icon list is passed.
        if (activity.useDefaultIcons) {
            list = null;
            iconsSrc = activity.defaultApps;
        } else {
            list = activity.similarIcons;
            iconsSrc = activity.allIcons;
        }

        IconSearch.search(query, list, iconsSrc, activity.adapter);
        return true;
    }
}
