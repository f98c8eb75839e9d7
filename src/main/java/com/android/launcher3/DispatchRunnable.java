/*
 * Packs many small deferred actions into one Runnable type. Each constructor stores a target
 * object and a fixed integer kind. run switches on that kind, casts the target back to the type
 * its constructor took, and performs one action on it. Most actions are a single call that ends an
 * animation, refreshes a view or completes a handler. A few do more, such as resuming a paused
 * executor, generating and saving an installation ID under a file lock, or looping to evict idle
 * pooled connections.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.launcher3.dragndrop.DragLayer;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.pageindicators.PageIndicatorDots;
import com.android.launcher3.pageindicators.WorkspacePageIndicator;
import com.android.quickstep.views.LauncherRecentsView;
import com.android.quickstep.views.TaskMenuView;
import com.google.firebase.FirebaseApp;

import java.util.List;

import okhttp3.internal.Util;

import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.backupreset.RestoreActivity;
import projekt.launcher.payments.PlayBillingManager;
import projekt.launcher.views.OffsetImageView;

public final class DispatchRunnable
  implements Runnable
{
  /**
   * Selects the branch in run. The constructors set values 0 through 26, and 26 has no case of its
   * own, so the default branch handles it.
   */
  public final int kind;
  /**
   * run casts this to the type that matches kind, so kind and target must always come from the
   * same constructor.
   */
  public final Object target;

  /**
   * Each constructor pairs one target type with a fixed kind code, and both fields are final, so
   * that pairing never changes after construction.
   */
  public DispatchRunnable(EditText paramEditText)
  {
    kind = 25;
    target = paramEditText;
  }

  public DispatchRunnable(DeleteDropTarget paramDeleteDropTarget)
  {
    kind = 0;
    target = paramDeleteDropTarget;
  }

  public DispatchRunnable(DropTargetBar paramDropTargetBar)
  {
    kind = 1;
    target = paramDropTargetBar;
  }

  public DispatchRunnable(DragHandler paramDragHandler)
  {
    kind = 9;
    target = paramDragHandler;
  }

  public DispatchRunnable(IconPickerHolder.Item paramItem)
  {
    kind = 24;
    target = paramItem;
  }

  public DispatchRunnable(Refreshable paramRefreshable)
  {
    kind = 5;
    target = paramRefreshable;
  }

  public DispatchRunnable(ActivityWrapper paramActivityWrapper)
  {
    kind = 14;
    target = paramActivityWrapper;
  }

  public DispatchRunnable(LauncherAppTransitionManagerImpl paramLauncherAppTransitionManagerImpl)
  {
    kind = 6;
    target = paramLauncherAppTransitionManagerImpl;
  }

  public DispatchRunnable(PagedView paramPagedView)
  {
    kind = 8;
    target = paramPagedView;
  }

  public DispatchRunnable(DragLayer paramDragLayer)
  {
    kind = 3;
    target = paramDragLayer;
  }

  public DispatchRunnable(RemoteAnimationRunnerBase paramRemoteAnimationRunnerBase)
  {
    kind = 4;
    target = paramRemoteAnimationRunnerBase;
  }

  public DispatchRunnable(Folder paramFolder)
  {
    kind = 10;
    target = paramFolder;
  }

  public DispatchRunnable(TimerQueue paramTimerQueue)
  {
    kind = 19;
    target = paramTimerQueue;
  }

  public DispatchRunnable(SearchController paramSearchController)
  {
    kind = 17;
    target = paramSearchController;
  }

  public DispatchRunnable(ResultHandler paramResultHandler)
  {
    kind = 15;
    target = paramResultHandler;
  }

  public DispatchRunnable(Listeners.Listener paramListener)
  {
    kind = 7;
    target = paramListener;
  }

  public DispatchRunnable(PageIndicatorDots paramPageIndicatorDots)
  {
    kind = 11;
    target = paramPageIndicatorDots;
  }

  public DispatchRunnable(WorkspacePageIndicator paramWorkspacePageIndicator)
  {
    kind = 12;
    target = paramWorkspacePageIndicator;
  }

  public DispatchRunnable(RetryCounter paramRetryCounter)
  {
    kind = 2;
    target = paramRetryCounter;
  }

  public DispatchRunnable(ConnectionHolder paramConnectionHolder)
  {
    kind = 23;
    target = paramConnectionHolder;
  }

  public DispatchRunnable(FidRefresher paramFidRefresher)
  {
    kind = 18;
    target = paramFidRefresher;
  }

  public DispatchRunnable(LauncherRecentsView paramLauncherRecentsView)
  {
    kind = 13;
    target = paramLauncherRecentsView;
  }

  public DispatchRunnable(TaskMenuView paramTaskMenuView)
  {
    kind = 16;
    target = paramTaskMenuView;
  }

  public DispatchRunnable(ActionChooserActivity paramActionChooserActivity)
  {
    kind = 20;
    target = paramActionChooserActivity;
  }

  public DispatchRunnable(RestoreActivity paramRestoreActivity)
  {
    kind = 21;
    target = paramRestoreActivity;
  }

  public DispatchRunnable(PlayBillingManager paramPlayBillingManager)
  {
    kind = 22;
    target = paramPlayBillingManager;
  }

  public DispatchRunnable(OffsetImageView paramOffsetImageView)
  {
    kind = 26;
    target = paramOffsetImageView;
  }

  @Override
  public final void run()
  {
    switch (kind)
    {
      // Kind 26, the only constructor-set value without a case, lands here.
      default:
        OffsetImageView.applyImageMatrix((OffsetImageView)target);
        return;
      case 25:
        // The input method service may be absent, in which case the keyboard request is skipped.
        InputMethodManager localInputMethodManager = (InputMethodManager)ContextCompat.getSystemService(((EditText)target).getContext(), InputMethodManager.class);
        if (localInputMethodManager != null)
        {
          // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
          localInputMethodManager.showSoftInput((EditText)target, 1);
        }
        break;
      case 24:
      {
        IconPickerHolder.Item localItem = (IconPickerHolder.Item)target;
        try
        {
          // If no activity can handle the built intent, startActivity throws
          // ActivityNotFoundException, and the user sees a short toast instead.
          Intent localIntent = IntentFactory.create(localItem.owner.context, "icon pack");
          localItem.owner.context.startActivity(localIntent);
          return;
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
          Context localContext = localItem.owner.context;
          Toast.makeText(localContext, localContext.getString(R.string.activity_not_available), 0).show();
          return;
        }
      }
      case 23:
        ((ConnectionHolder)target).setState(1);
        return;
      case 22:
      {
        PlayBillingManager localPlayBillingManager = (PlayBillingManager)target;
        Activity localActivity = localPlayBillingManager.activity;
        // If no activity is attached, nothing is recreated.
        if (localActivity != null)
          localActivity.recreate();
        return;
      }
      case 21:
      {
        RestoreActivity localRestoreActivity = (RestoreActivity)target;
        // The restore runnable is queued on the UI thread before the activity starts finishing
        // with its exit transition.
        localRestoreActivity.runOnUiThread(new RestoreRunnable(localRestoreActivity, false));
        localRestoreActivity.finishAfterTransition();
        return;
      }
      case 20:
      {
        ActionChooserActivity localActionChooserActivity = (ActionChooserActivity)target;
        // The list is built on the thread that calls run, and only the result is handed to the
        // main handler.
        List<LauncherActivityInfo> localList = LauncherUtils.getLauncherActivitiesExcludingSelf(localActionChooserActivity);
        localActionChooserActivity.mainHandler.post(new DispatchingRunnable(localActionChooserActivity, localList));
        return;
      }
      case 19:
      {
        TimerQueue localTimerQueue = (TimerQueue)target;
        // Evicts the longest-idle entry, or waits until the next one may expire.
        while (true)
        {
          // Each pass takes a fresh timestamp, so idle ages are measured against the current time
          // after every wait or eviction.
          long now = System.nanoTime();
          long waitNanos;
          cleanup:
          {
            PooledConnection localLongestIdle;
            synchronized (localTimerQueue)
            {
              long longestIdleNanos = Long.MIN_VALUE;
              localLongestIdle = null;
              int idleCount = 0;
              int inUseCount = 0;
              // A connection whose pruned allocation count is above zero counts as in use. Every
              // other connection counts as idle and competes for the longest-idle slot.
              for (PooledConnection localConnection : localTimerQueue.connections)
              {
                if (localTimerQueue.pruneAndGetAllocationCount(localConnection, now) > 0)
                {
                  inUseCount++;
                  continue;
                }
                idleCount++;
                long idleNanos = now - localConnection.idleAtNanos;
                if (idleNanos > longestIdleNanos)
                {
                  localLongestIdle = localConnection;
                  longestIdleNanos = idleNanos;
                }
              }
              waitNanos = localTimerQueue.keepAliveDurationNs;
              // For example, with a 5-minute keep-alive, one idle connection idle for 2 minutes,
              // and the idle count within the limit, the loop waits 3 minutes. An idle age at or
              // past the keep-alive, or too many idle connections, falls through to eviction
              // instead.
              if (longestIdleNanos < waitNanos && idleCount <= localTimerQueue.maxIdleConnections)
              {
                if (idleCount > 0)
                {
                  waitNanos -= longestIdleNanos;
                  break cleanup;
                }
                if (inUseCount > 0)
                {
                  // With only busy connections, the wait is the full keep-alive.
                  break cleanup;
                }
                // With no connections at all, the flag is cleared inside the lock and the loop
                // stops.
                localTimerQueue.cleanupRunning = false;
                waitNanos = -1L;
                break cleanup;
              }
              // Only the longest-idle connection is removed per pass. The loop then repeats at
              // once, with a wait of 0, until the limits hold.
              localTimerQueue.connections.remove(localLongestIdle);
            }
            // The socket is closed after the lock is released, so the close does not block other
            // users of the queue.
            Util.closeQuietly(localLongestIdle.socket);
            waitNanos = 0L;
          }
          if (waitNanos == -1L)
          {
            return;
          }
          if (waitNanos > 0L)
          {
            // Object.wait takes milliseconds plus leftover nanoseconds. For example, 2,500,000 ns
            // becomes 2 ms and 500,000 ns.
            long waitMillis = waitNanos / 1000000L;
            long remainderNanos = waitNanos - 1000000L * waitMillis;
            synchronized (localTimerQueue)
            {
              int nanos = (int)remainderNanos;
              try
              {
                // A notify or an interrupt can end the wait early. The interrupt is ignored, and
                // the next pass recomputes everything.
                localTimerQueue.wait(waitMillis, nanos);
              }
              catch (InterruptedException localInterruptedException) {}
            }
          }
        }
      }
      case 18:
      {
        FidRefresher localFidRefresher = (FidRefresher)target;
        InstallationEntry localEntry;
        // Generates and persists an ID under a cross-process lock if none exists yet.
        synchronized (FidRefresher.LOCK)
        {
          FirebaseApp localFirebaseApp = localFidRefresher.firebaseApp;
          // The file lock guards against other processes, while the surrounding synchronized block
          // guards threads in this process.
          ProcessFileLock localLock = ProcessFileLock.acquire(localFirebaseApp.getApplicationContext(),
              "generatefid.lock");
          try
          {
            localEntry = localFidRefresher.store.read();
            // An existing ID is kept. Only an entry with no generated ID gets a new one, written
            // back with status UNREGISTERED.
            if (localEntry.isNotGenerated())
            {
              String localFid = localFidRefresher.createFid(localEntry);
              InstallationStore localStore = localFidRefresher.store;
              InstallationEntryImpl.Builder localBuilder = (InstallationEntryImpl.Builder)localEntry.toBuilder();
              localBuilder.fid = localFid;
              localBuilder.setStatus(InstallationStore.Status.UNREGISTERED);
              localEntry = localBuilder.build();
              localStore.write(localEntry);
            }
          }
          finally
          {
            // acquire can return null, so release is only called on a lock that was obtained.
            if (localLock != null)
            {
              localLock.release();
            }
          }
        }
        // The cache is updated and the follow-up task queued only after both locks are released.
        localFidRefresher.updateCache(localEntry);
        localFidRefresher.backgroundExecutor.execute(new FlaggedRunnable(localFidRefresher, false));
        return;
      }
      case 17:
      {
        SearchController localSearchController = (SearchController)target;
        localSearchController.worker.post(new SearchRunnable(localSearchController));
        return;
      }
      case 16:
      {
        TaskMenuView localTaskMenuView = (TaskMenuView)target;
        // The hidden flag is set only after hideMenu returns.
        localTaskMenuView.hideMenu(false);
        localTaskMenuView.mMenuHidden = true;
        return;
      }
      case 15:
        ((ResultHandler)target).notifyResult(true, 3);
        return;
      case 14:
        ((ActivityWrapper)target).complete();
        return;
      case 13:
        ((LauncherRecentsView)target).refreshTaskViews();
        return;
      case 12:
        ((WorkspacePageIndicator)target).animateLineToAlpha(0);
        return;
      case 11:
        ((PageIndicatorDots)target).animateToAlpha(0.0F);
        return;
      case 10:
        ((Folder)target).closeComplete();
        return;
      case 9:
      {
        DragHandler localDragHandler = (DragHandler)target;
        DragBinding localDragBinding = localDragHandler.binding;
        // With no binding there is nothing to reset. Otherwise the indicator goes back to state 0
        // and the drag listener is detached.
        if (localDragBinding != null)
        {
          localDragBinding.indicator.setState(0);
          localDragHandler.binding.view.setOnDragListener(null);
        }
        return;
      }
      case 8:
      {
        PagedView localPagedView = (PagedView)target;
        // The scroll-finished callback runs before scrolling is enabled again.
        localPagedView.onScrollFinished();
        localPagedView.setScrollEnabled(true);
        return;
      }
      case 7:
        ((Listeners.Listener)target).onChanged();
        return;
      case 6:
        ((LauncherAppTransitionManagerImpl)target).onAnimationEnd();
        return;
      case 5:
        ((Refreshable)target).refresh(false);
        return;
      case 4:
        RemoteAnimationRunnerBase.cancel((RemoteAnimationRunnerBase)target);
        return;
      case 3:
        ((DragLayer)target).removeListener();
        return;
      case 2:
        // The counter is decremented first and then tested. For example, remaining 1 becomes 0,
        // which triggers Listeners.fail(10); later runs go below zero and fail again.
        if (--((RetryCounter)target).remaining <= 0)
          Listeners.fail(10);
        return;
      case 1:
        ((DropTargetBar)target).updateVisibility();
        return;
      case 0:
      {
        ButtonDropTarget localButtonDropTarget = (DeleteDropTarget)target;
        // Resumes a paused executor: the paused flag is cleared first, each queued runnable is
        // handed to the real executor in list order, and then the queue is emptied.
        PausableExecutor localPausableExecutor = localButtonDropTarget.mLauncher.pausableExecutor;
        localPausableExecutor.paused = false;
        for (Runnable localRunnable : localPausableExecutor.pending)
        {
          localPausableExecutor.executor.execute(localRunnable);
        }
        // Clearing after the loop keeps every queued runnable from being submitted twice on a
        // later resume.
        localPausableExecutor.pending.clear();
        return;
      }
    }
  }
}
