/*
 * Creates a DrawerTabFragment.TabViewHolder from an inflated item view. The one shared INSTANCE
 * serves as a Kotlin reference to that constructor.
 */
package projekt.launcher.fragments.layout.pages;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class TabViewHolderFactory extends FunctionReferenceImpl implements Function1 {

    public static final TabViewHolderFactory INSTANCE = new TabViewHolderFactory();

    public TabViewHolderFactory() {
        // Arity 1 and the JVM signature describe the referenced constructor, which takes a single
        // View.
        super(1, DrawerTabFragment.TabViewHolder.class, "<init>", "<init>(Landroid/view/View;)V", 0);
    }
    
    @Override
    public Object invoke(Object p1) {
        View view = (View) p1;
        Intrinsics.checkNotNullParameter(view, "p0");
        return new DrawerTabFragment.TabViewHolder(view);
    }
}
