package projekt.launcher.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.android.launcher3.FontManager;
import com.android.launcher3.FontPreferenceListener;
import com.android.launcher3.FontSelectCallback;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import projekt.launcher.App;

/**
 * Preference that previews the primary, default and smartspace typefaces in its bound view and
 * refreshes them when the font settings change.
 */
public final class FontViewPreference extends Preference {
  /**
   * The {@link SharedPreferences.OnSharedPreferenceChangeListener}
   * for listening to the changes in the chosen font.
   */
  public final SharedPreferences.OnSharedPreferenceChangeListener prefListener
          = new FontPreferenceListener(this);

  /**
   * The holder used to refer to font preference views.
   */
  public PreferenceViewHolder holder;

  /**
   * The primary constructor.
   *
   * @param context the app context.
   */
  public FontViewPreference(Context context) {
    this(context, null);
  }

  /**
   * The secondary constructor.
   *
   * @param context the app context.
   * @param attrs   the xml resource attribute set.
   */
  public FontViewPreference(Context context, AttributeSet attrs) {
    this(context, attrs, TypedArrayUtils.getAttr(context, projekt.launcher.R.attr.preferenceStyle,
            android.R.attr.preferenceStyle));
  }

  /**
   * The tertiary constructor.
   *
   * @param context      the app context.
   * @param attrs        the xml resource attribute set.
   * @param defStyleAttr the def style attribute set.
   */
  public FontViewPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  /**
   * The quaternary constructor.
   *
   * @param context      the app context.
   * @param attrs        the xml resource attribute set.
   * @param defStyleAttr the def style attribute set.
   * @param defStyleRes  the def style res set.
   */
  public FontViewPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Update the font views with selected typefaces.
   *
   * @return a new {@link Job}.
   */
  public final Job updateView() {
    // Launched on the default dispatcher in the global scope, so the job is not cancelled when
    // this preference is detached.
    return BuildersKt.launch(GlobalScope.INSTANCE,
            Dispatchers.getDefault(), CoroutineStart.DEFAULT, new Coroutine(null));
  }

  /**
   * The listener is registered on every attach, and nothing in this class unregisters it.
   */
  @Override public void onAttached() {
    super.onAttached();

    // Register shared prefs listener
    App.Companion.getStorage().registerListener(prefListener);
  }

  @Override public void onBindViewHolder(PreferenceViewHolder holder) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    super.onBindViewHolder(holder);
    // The holder is stored before updateView so the coroutine finds it. If an update runs before
    // the first bind, the null check in invokeSuspend skips it.
    this.holder = holder;
    updateView();
  }

  /**
   * The coroutine used to update font previews.
   */
  @DebugMetadata(c = "projekt.launcher.preferences.FontViewPreference$updateView$1", f = "FontViewPreference.kt", l = {}, m = "invokeSuspend")
  final class Coroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    Coroutine(Continuation<? super Coroutine> completion) {
      super(2, (Continuation) completion);
    }

    @Override public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new Coroutine((Continuation) completion);
    }

    // Rethrows if the resumed result carries a failure, before any view work.
    @Override public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);

      // Reads the current holder when the coroutine runs rather than when it is launched, so a
      // later rebind is used.
      PreferenceViewHolder holder = FontViewPreference.this.holder;
      if (holder != null) {
        // Update each preference view's typefaces
        FontManager.getPrimaryTypeface(new FontSelectCallback(holder, 0));
        FontManager.getDefaultTypeface(new FontSelectCallback(holder, 1));
        FontManager.getSmartspaceTypeface(new FontSelectCallback(holder, 2));
      }
      return Unit.INSTANCE;
    }

    // Creates a fresh coroutine and runs its body once, synchronously and without suspending, then
    // returns Unit.
    @Override public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      Coroutine coroutine = new Coroutine((Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
    }
  }
}
