/*
 * Keeps a month label in step with a horizontally scrolled RecyclerView of calendar pages, and
 * reads the label aloud for accessibility once scrolling stops. The two callbacks share the label:
 * onScrolled rewrites its text on every scroll step, and onScrollStateChanged announces whatever
 * text it holds at that moment.
 */
package com.android.launcher3;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public class CalendarScrollListener extends RecyclerView.OnScrollListener {
    public final com.google.android.material.datepicker.MaterialCalendar calendarHolder;
    public final com.google.android.material.datepicker.MonthsPagerAdapter adapter;
    public final MaterialButton monthLabel;

    public CalendarScrollListener(com.google.android.material.datepicker.MaterialCalendar calendarHolder,
                                  com.google.android.material.datepicker.MonthsPagerAdapter adapter,
                                  MaterialButton monthLabel) {
        this.calendarHolder = calendarHolder;
        this.adapter = adapter;
        this.monthLabel = monthLabel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The announcement is made only when scrolling goes idle, so intermediate labels are not
        // spoken on every frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.announceForAccessibility(monthLabel.getText());
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final LinearLayoutManager layoutManager =
                calendarHolder.vjOSMNaefMu2LlVUQw3YMBMH732c();
        final int firstVisibleItem;
        // A negative dx takes the first visible position, and any other dx, including 0, takes the
        // last one. For example, with pages 3 and 4 both partly visible, dx = -5 picks 3 and dx =
        // 5 picks 4.
        if (dx < 0) {
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        } else {
            firstVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
        // Stores in the calendar the adapter's value for the chosen position.
        calendarHolder.E3q6eqBUz8WLGimeiG1DzM9z = adapter.iyBAinFGTYxIwQXrKXFa9kYNJ(firstVisibleItem);
        // Builds the label text from the same position, so the label and the stored value always
        // come from one position.
        monthLabel.setText(
                adapter.egVsxwQU2Lf9Wi1b.dkUl1FqiHbF8Q8LE.PPZ3nSVvD1AwwH(firstVisibleItem)
                        .iyBAinFGTYxIwQXrKXFa9kYNJ(adapter.xcbs0iIvtUtu50Ei));
    }
}
