/*
 * Operations a toolbar wrapper exposes to its window host: popup and menu control, collapsing an
 * expanded action view, window callback and title, icon, and queries for navigation icon, logo and
 * overflow menu state.
 */
package com.android.launcher3;

import android.view.Menu;
import android.view.Window;

import androidx.appcompat.view.menu.MenuPresenter;

public interface ToolbarDecor {
    void dismissPopupMenus();
    boolean hasExpandedActionView();
    void collapseActionView();
    void setWindowCallback(Window.Callback cb);
    void setWindowTitle(CharSequence title);
    void setIcon(int resId);
    boolean hasNavigationIcon();
    boolean hasLogo();
    boolean canShowOverflowMenu();
    boolean isOverflowMenuShowing();
    void setMenu(Menu menu, MenuPresenter.Callback cb);
}
