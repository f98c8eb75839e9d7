/*
 * One focus-change listener serves two views, chosen by which constructor ran. Kind 0 passes focus
 * gained by the all-apps container on to its focus target. Kind 1 hides the fallback search view
 * when it loses focus while its text is empty.
 */
package com.android.launcher3;

import android.text.TextUtils;
import android.view.View;

import com.android.launcher3.allapps.AllAppsContainerView;

import java.util.Objects;

import projekt.launcher.views.qsb.AllAppsQsbLayout;

public final class AllAppsFocusListener implements View.OnFocusChangeListener {

    public final Object target;
    /**
     * 0 means target is an AllAppsContainerView and 1 means an AllAppsQsbLayout; the switch casts
     * target by this value.
     */
    public final int kind;

    public AllAppsFocusListener(AllAppsContainerView allAppsContainerView) {
        kind = 0;
        this.target = allAppsContainerView;
    }

    public AllAppsFocusListener(AllAppsQsbLayout allAppsQsbLayout) {
        kind = 1;
        this.target = allAppsQsbLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (kind) {
            case 0: {
                // Hands the gained focus on to the container's focus target.
                AllAppsContainerView allAppsContainerView = (AllAppsContainerView) target;
                Objects.requireNonNull(allAppsContainerView);
                // Losing focus (z false) does nothing, and so does a null focus target.
                if (z && allAppsContainerView.getFocusTarget() != null) {
                    allAppsContainerView.getFocusTarget().requestFocus();
                    return;
                }
                return;
            }
            case 1: {
                AllAppsQsbLayout allAppsQsbLayout = (AllAppsQsbLayout) target;
                Objects.requireNonNull(allAppsQsbLayout);
                if (!z && TextUtils.isEmpty(allAppsQsbLayout.fallbackSearchView.getText())) {
                    // 8 is View.GONE, so the empty view also gives up its layout space.
                    allAppsQsbLayout.fallbackSearchView.setVisibility(8);
                    return;
                }
                return;
            }
        }
    }
}
