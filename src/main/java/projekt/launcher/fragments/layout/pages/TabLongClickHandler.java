/*
 * Opens a rename dialog on a long press of a drawer tab. The dialog holds an edit field filled
 * with the tab's current title. OK goes to RenameTabClickListener with the item, binding, fragment
 * and position, and Cancel only dismisses. OK starts disabled, and a TitleTextWatcher on the field
 * takes over its state as the user types.
 */
package projekt.launcher.fragments.layout.pages;

import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.android.launcher3.CommonRecyclerViewBinding;
import com.android.launcher3.DispatchRunnable;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LongClickScope;
import com.android.launcher3.RenameTabClickListener;
import com.android.launcher3.TitleTextWatcher;
import kotlin.Unit;

import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

public final class TabLongClickHandler extends Lambda implements Function2 {

    public final DrawerTabFragment fragment;

    public TabLongClickHandler(DrawerTabFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object scope, Object position) {
        LongClickScope scope2 = (LongClickScope) scope;
        int i = ((Number) position).intValue();
        Intrinsics.checkNotNullParameter(scope2, "$this$onLongClick");
        DrawerFolderInfo item = (DrawerFolderInfo) scope2.getItem();
        // Inflated without a parent so that the dialog can take the root view as its content.
        CommonRecyclerViewBinding dialogBinding = CommonRecyclerViewBinding.inflate(fragment.getLayoutInflater(), null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setView((ScrollView) dialogBinding.rootView);
        builder.setTitle(R.string.pages_drawer_tabs_rename);
        builder.setPositiveButton(android.R.string.ok,
                new RenameTabClickListener(item, dialogBinding, fragment, i));
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.show();
        int flag = 4;
        // OK is disabled before the title is filled in and before the watcher is attached, so
        // setting the text does not trigger the watcher and OK stays off until the user edits the
        // title.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        ((EditText) dialogBinding.edit).setText(item.title);
        EditText edit = (EditText) dialogBinding.edit;
        Intrinsics.checkNotNullExpressionValue(edit, "dialogBinding.edit");
        edit.addTextChangedListener(new TitleTextWatcher(dialog));
        EditText focus = (EditText) dialogBinding.edit;
        Intrinsics.checkNotNullExpressionValue(focus, "dialogBinding.edit");
        Intrinsics.checkNotNullParameter(focus, "<this>");
        // The DispatchRunnable is posted only when the field actually takes focus, so it runs from
        // the view's message queue after the current work finishes.
        if (focus.requestFocus()) {
            focus.post(new DispatchRunnable(focus));
        }
        return Unit.INSTANCE;
    }
}
