/*
 * Restores a launcher profile from a zip document and restarts the launcher. It can first set the
 * wallpaper from the zip's wallpaper.png entry. It then streams selected entries to disk: the
 * three databases, the preferences XML and three font files. Each zip read opens a new stream
 * through the ContentResolver, so the wallpaper read and the main copy pass scan the archive
 * separately. Helpers also cache a small preview image from preview.png, write files and
 * directories into a zip recursively, and test whether a zip contains an entry.
 */
package com.android.launcher3;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import projekt.launcher.App;

public final class RestoreFileHelper
{
  /**
   * Shared instance, which restoreProfile uses to resolve database entries to their files.
   */
  public static final RestoreFileHelper INSTANCE = new RestoreFileHelper();
  
  /**
   * Finds a database's file by opening its helper's readable database, reading the path and
   * closing it again, so the database is created if it did not exist yet.
   */
  public final File getDatabaseFile(String name)
  {
    LauncherAppState appC = LauncherAppState.getInstance();
    String path = null;
    // The hash only picks a case; the equals check inside each case means only these exact names
    // match.
    switch (name.hashCode())
    {
      default: 
        break;
      case -940186576: 
        if (name.equals("app_icons.db"))
        {
          SQLiteDatabase database = appC.iconCache.db.helper.getReadableDatabase();
          path = database.getPath();
          database.close();
        }
        break;
      case 1191383773: 
        if (name.equals("widgetpreviews.db"))
        {
          SQLiteDatabase database = appC.widgets.db.helper.getReadableDatabase();
          path = database.getPath();
          database.close();
        }
        break;
      case -224655988: 
        if (name.equals("launcher.db"))
        {
          SQLiteOpenHelper helper = appC.launcherProvider.databaseHelper;
          if (helper != null)
          {
            SQLiteDatabase database =helper .getReadableDatabase();
            path = database.getPath();
            database.close();
          }
        }
        break;
    }
    // Unknown names, and launcher.db while the provider has no helper, end up here with no path
    // and throw instead of returning null.
    if ((path != null) && (path.length() > 0)) {
      return new File(path);
    }
    throw new IllegalArgumentException(Intrinsics.stringPlus("Invalid file name: ", name));
  }
  
  public final void restoreProfile(Activity activity, DocumentFile profileZip, boolean restoreWallpaper, boolean restorePrefs, boolean deleteExistingDatabases)
  {
    try
    {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(profileZip, "profileZip");
      // The restoring flag is set before anything is written and is not cleared in this method.
      RestoreGuard.setRestoring(activity, true);
      ContentResolver cr = activity.getContentResolver();
      if (restoreWallpaper)
      {
        Intrinsics.checkNotNullExpressionValue(cr, "cr");
        // A missing entry, or an IOException while reading, yields null and leaves the current
        // wallpaper unchanged.
        Bitmap localBitmap = readBitmapFromZip(cr, profileZip, "wallpaper.png");
        if (localBitmap != null) {
          WallpaperManager.getInstance(activity).setBitmap(localBitmap);
        }
      }
      try
      {
        // Entries are matched to these targets by bare file name, so only an entry named exactly
        // like one of these fonts is restored.
        File[] fontFiles = new File[] {
                new File(App.Companion.getInstance().getFilesDir(), "primary_font.ttf"),
                new File(App.Companion.getInstance().getFilesDir(), "secondary_font.ttf"),
                new File(App.Companion.getInstance().getFilesDir(), "smartspace_font.ttf"),
        };
        InputStream openStream = cr.openInputStream(profileZip.getUri());
        ZipInputStream zipStream = new ZipInputStream(openStream);
        try
        {
          ZipEntry entry;
          while ((entry = zipStream.getNextEntry()) != null)
          {
            String entryName = entry.getName();
            // Only known databases, the preferences file and font files are restored
            File target = null;
            if (entryName != null)
            {
              switch (entryName)
              {
                case "app_icons.db":
                case "launcher.db":
                case "widgetpreviews.db":
                  // Database entries are written only when deleteExistingDatabases is true. The
                  // old database is deleted first and then replaced by the copy below. Otherwise
                  // target stays null and the entry is skipped.
                  if (deleteExistingDatabases) {
                    target = INSTANCE.getDatabaseFile(entryName);
                    activity.deleteDatabase(target.getPath());
                  }
                  break;
                case "projekt.launcher_preferences.xml":
                  if (restorePrefs) {
                    String parent = activity.getFilesDir().getParent();
                    Intrinsics.checkNotNull(parent);
                    // The target is the shared_prefs directory next to the app's files directory,
                    // with the entry name kept as the file name.
                    target = new File(Intrinsics.stringPlus(parent, "/shared_prefs/"), entryName);
                  }
                  break;
                default:
                  for (File fontFile : fontFiles) {
                    if (Intrinsics.areEqual(entryName, fontFile.getName())) {
                      target = fontFile;
                      break;
                    }
                  }
                  break;
              }
            }
            if (target == null) {
              continue;
            }

            // Creates the target directory, such as shared_prefs on a fresh install, so that
            // opening the output stream does not fail.
            File parentFile = target.getParentFile();
            if (parentFile != null) {
              parentFile.mkdirs();
            }

            // Opening the stream truncates any existing file, so the entry fully replaces it.
            FileOutputStream out = new FileOutputStream(target);
            try
            {
              // ZipInputStream reports end of stream at the end of the current entry, so this
              // copies just this entry's bytes.
              ByteStreamsKt.copyTo(zipStream, out, 8192);
            }
            catch (Throwable t1)
            {
              CloseableKt.closeFinally(out, t1);
              throw t1;
            }
            CloseableKt.closeFinally(out, null);
          }
        }
        catch (Throwable t)
        {
          CloseableKt.closeFinally(zipStream, t);
          throw t;
        }
        CloseableKt.closeFinally(zipStream, null);
      }
      catch (Exception e)
      {
        // An exception stops the loop at that entry. Files written before it stay in place, and
        // the restart below still runs.
        Log.e("Restore", "Restore profile error", e);
      }
      // The preferences in memory are read again from the restored file, so that the restart's
      // own write of them keeps the restored values.
      activity.getSharedPreferences("projekt.launcher_preferences", Context.MODE_MULTI_PROCESS);

      restartLauncher(activity);
    }
    catch (Throwable t)
    {
      throw rethrowUnchecked(t);
    }
  }
  
  /**
   * Returns a cached preview file named after the document, decoding and writing it only when no
   * file with that name exists yet. If the zip has no decodable preview.png, the returned File
   * does not exist, so callers must check for it.
   */
  public final File getPreviewFile(Context context, DocumentFile file)
  {
    try
    {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(file, "file");
      File previewDir = new File(context.getCacheDir(), "prof_previews");
      previewDir.mkdirs();
      String name = file.getName();
      Intrinsics.checkNotNull(name);
      File cacheFile = new File(previewDir, name);
      if (!cacheFile.exists())
      {
        ContentResolver cr = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(cr, "context.contentResolver");
        Bitmap localBitmap = readBitmapFromZip(cr, file, "preview.png");
        if (localBitmap != null)
        {
          if (cacheFile.createNewFile())
          {
            FileOutputStream os = new FileOutputStream(cacheFile);
            try
            {
              // WEBP at quality 20 keeps the cached previews small.
              localBitmap.compress(Bitmap.CompressFormat.WEBP, 20, os);
            }
            catch (Throwable t1)
            {
              try
              {
                throw t1;
              }
              catch (Throwable t2)
              {
                CloseableKt.closeFinally(os, t1);
                throw t2;
              }
            }
            CloseableKt.closeFinally(os, null);
          }
          // The bitmap is only needed for this write, so it is recycled at once, even when
          // createNewFile reports an existing file.
          localBitmap.recycle();
        }
      }
      return cacheFile;
    }
    catch (Throwable t22)
    {
      throw rethrowUnchecked(t22);
    }
  }
  
  public final  void restartLauncher(Activity activity)
  {
    // The first task runs on the UI thread right away, or is queued to it. The second is posted on
    // the main looper 500 ms later.
    activity.runOnUiThread(new RestartTask(activity, 0));
    new Handler(activity.getMainLooper()).postDelayed(new RestartTask(activity, 1), 500L);
  }

  /**
   * A directory becomes an entry with a trailing slash, followed by its children as recursive
   * calls. For example, directory "prefs" gives entry "prefs/" and child "prefs/a.xml". A plain
   * file becomes one entry holding its bytes.
   */
  public final void addFileToZip(File file, String fileName, ZipOutputStream os)
          throws IOException {
    Intrinsics.checkNotNullParameter(fileName, "fileName");
    if (file.isDirectory()) {
      boolean startsWith = StringsKt.startsWith(fileName, "/", false);
      ZipEntry dirEntry;
      if (startsWith) {
        dirEntry = new ZipEntry(fileName);
      } else {
        dirEntry = new ZipEntry(Intrinsics.stringPlus(fileName, "/"));
      }

      os.putNextEntry(dirEntry);
      os.closeEntry();
      File[] files = file.listFiles();
      // listFiles returns null on an I/O error, which fails here with an exception.
      Intrinsics.checkNotNull(files);
      for (File childFile : files) {
        Intrinsics.checkNotNullExpressionValue(childFile, "childFile");
        addFileToZip(childFile, fileName + "/" + childFile.getName(), os);
      }
      return;
    }

    FileInputStream fileStream = new FileInputStream(file);
    try {
      BufferedInputStream in;
      if ((Object) fileStream instanceof BufferedInputStream) {
        in = (BufferedInputStream) (Object) fileStream;
      } else {
        in = new BufferedInputStream(fileStream, 1024);
      }

      try {
        os.putNextEntry(new ZipEntry(fileName));
        // The entry is left open; the next putNextEntry or closing the zip stream finishes it.
        ByteStreamsKt.copyTo(in, os, 1024);
      } catch (Throwable t1) {
        CloseableKt.closeFinally(in, t1);
        throw t1;
      }

      CloseableKt.closeFinally(in, null);
    } catch (Throwable t2) {
      CloseableKt.closeFinally(fileStream, t2);
      throw t2;
    }
    CloseableKt.closeFinally(fileStream, null);
  }

  /**
   * Scans entries in order and stops at the first exact name match. It returns false after
   * reaching the end of the archive without a match.
   */
  public final boolean containsZipEntry(ContentResolver resolver, DocumentFile zipFile, String entryName)
          throws IOException {
    Intrinsics.checkNotNullParameter(zipFile, "zipFile");
    ZipInputStream zipStream = new ZipInputStream(resolver.openInputStream(zipFile.getUri()));

    boolean result;
    try {
      while (true) {
        ZipEntry nextEntry;
        if ((nextEntry = zipStream.getNextEntry()) == null) {
          result = false;
          break;
        }
        if (Intrinsics.areEqual(entryName, nextEntry.getName())) {
          zipStream.close();
          result = true;
          break;
        }
      }
    } catch (Throwable t) {
      CloseableKt.closeFinally(zipStream, t);
      throw t;
    }
    CloseableKt.closeFinally(zipStream, null);
    return result;
  }

  /**
   * Decodes the first entry whose name equals entryName. The result is null when there is no such
   * entry, when the entry cannot be decoded, or when an IOException occurs. Other throwables
   * propagate to the caller.
   */
  public final Bitmap readBitmapFromZip(ContentResolver resolver, DocumentFile zipFile, String entryName) {
    try {
      InputStream inputStream = resolver.openInputStream(zipFile.getUri());
      ZipInputStream zipStream = new ZipInputStream(inputStream);
      Bitmap result = null;
      try {
        ZipEntry nextEntry;
        while ((nextEntry = zipStream.getNextEntry()) != null) {
          if (Intrinsics.areEqual(entryName, nextEntry.getName())) {
            result = BitmapFactory.decodeStream(zipStream);
            break;
          }
        }
      }
      catch (Throwable t1)
      {
        try
        {
          throw t1;
        }
        catch (Throwable t2)
        {
          CloseableKt.closeFinally(zipStream, t1);
          throw t2;
        }
      }
      CloseableKt.closeFinally(zipStream, null);
      return result;
    }
    catch (IOException e) {}
    return null;
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
