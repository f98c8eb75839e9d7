package com.android.launcher3;

public final class BackgroundColorProvider extends H39XZZ8QukXCM implements Function0 {
    public final Context2 context;
    
    public BackgroundColorProvider(Context2 context) {
        super(0);
        this.context = context;
    }
    
    /**
     * The color is read from the context each time invoke runs, so nothing is cached between
     * calls.
     */
    @Override
    public Object invoke() {
        return ThemeUtils.resolveAttrColor(context, null, projekt.launcher.R.attr.colorBackgroundFloating, null, 5);
    }
}
