/*
 * Shows the animation settings screen: the padded list base gets fixed constructor arguments, and
 * every preference comes from the animations_fragment XML resource.
 */
package projekt.launcher.fragments.behaviour;

import android.os.Bundle;

import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;

public final class AnimationsFragment extends PaddedListFragment {

    public AnimationsFragment() {
        super(false, false, false, false, 15, null);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.animations_fragment);
    }
}
