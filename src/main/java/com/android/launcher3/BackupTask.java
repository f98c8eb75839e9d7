/*
 * A coroutine body that builds a launcher backup and returns the created document, or null. It
 * first finds the persisted tree URI whose path matches the "backup_dir" preference. It then
 * stages the items picked in the activity's checkboxes in a cache folder, zips that folder's
 * top-level files into a new document in the tree, and deletes the folder. The create method
 * copies the activity and backup name into a fresh instance that holds its own scope, and invoke
 * runs that fresh instance at once.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.UriPermission;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.CheckBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.zip.ZipOutputStream;

import androidx.documentfile.provider.DocumentFile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import projekt.launcher.App;
import projekt.launcher.activities.backupreset.BackupActivity;

@DebugMetadata(c = "projekt.launcher.activities.backupreset.BackupActivity$runBackup$2", f = "BackupActivity.kt", l = {}, m = "invokeSuspend")
public final class BackupTask extends SuspendLambda implements Function2<Object, Object, Object> {
	// Set by create and read in invokeSuspend to find the Job used for the cancellation check.
	public Object scope;
	public final BackupActivity activity;
	public final String backupName;

	public BackupTask(BackupActivity activity, String str, Continuation<? super BackupTask> continuation) {
		// The arity 2 matches the two arguments of Function2.invoke: the scope and the
		// continuation.
		super(2, (Continuation) continuation);
		this.activity = activity;
		this.backupName = str;
	}

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
		BackupTask backupTask = new BackupTask(this.activity, this.backupName, (Continuation) continuation);
		backupTask.scope = obj;
		return (Continuation<Unit>) (Continuation) backupTask;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		return ((BackupTask) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		try {
			Bitmap wallpaper;
			boolean shouldEnable;
			DocumentFile named;
			// Rethrows the failure if the value passed on resumption holds one.
			ResultKt.throwOnFailure(obj);
			CoroutineScope coroutineScope = (CoroutineScope) this.scope;
			Context context = this.activity;
			Intrinsics.checkNotNullParameter(context, "context");
			// The preference holds a path, not a URI, so it is compared against each persisted
			// permission's URI path.
			String string = App.getDefaultPrefs().getString("backup_dir", null);
			Uri uri = null;
			if (string != null) {
				Iterable persistedUriPermissions = context.getContentResolver().getPersistedUriPermissions();
				Intrinsics.checkNotNullExpressionValue(persistedUriPermissions, "context.contentResolver.persistedUriPermissions");
				Iterator it = persistedUriPermissions.iterator();
				while (true) {
					if (!it.hasNext()) {
						// The variable obj is reused as the loop result, and null here means that
						// no permission matched.
						obj = null;
						break;
					}
					obj = it.next();
					if (Intrinsics.areEqual(string, ((UriPermission) obj).getUri().getPath())) {
						break;
					}
				}
				UriPermission uriPermission = (UriPermission) obj;
				if (uriPermission != null) {
					uri = uriPermission.getUri();
				}
			}
			DocumentFile treeDocumentFile = uri != null ? DocumentFile.fromTreeUri(context, uri) : null;
			if (treeDocumentFile == null) {
				// This sits outside the inner IOException handler, so it reaches the outer catch
				// and is rethrown unchanged.
				throw new IllegalAccessException("Backup dir is not set");
			}
			// This is the staging folder; for example, the backup name "home" gives
			// cacheDir/home.backup.
			File file = new File(this.activity.getCacheDir(), this.backupName + ".backup");
			try {
				// mkdirs also returns false when the folder already exists; that path throws at
				// the end of this block, so the catch deletes the folder and returns null.
				if (file.mkdirs()) {
					Bitmap bitmap = this.activity.previewBitmap;
					if (bitmap != null) {
						File file2 = new File(file, "preview.png");
						if (!file2.createNewFile()) {
							throw new IOException("Failed to create preview file");
						}
						FileOutputStream fileOutputStream = new FileOutputStream(file2);
						try {
							// The quality value 100 has no effect on PNG output, which is
							// lossless.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
						} catch (Throwable th) {
							// closeFinally closes the stream and adds any close failure to th as a
							// suppressed exception.
							CloseableKt.closeFinally(fileOutputStream, th);
							throw th;
						}
						CloseableKt.closeFinally(fileOutputStream, null);
					}
					BackupActivityBinding binding = this.activity.binding;
					if (binding == null) {
						// The binding must already be set; otherwise this throws, and the
						// following throw is never reached.
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					} else if (((CheckBox) binding.checkboxWallpaper).isChecked() && (wallpaper = BackupUtils.loadWallpaper(this.activity)) != null) {
						File file3 = new File(file, "wallpaper.png");
						if (!file3.createNewFile()) {
							throw new IOException("Failed to create wallpaper file");
						}
						FileOutputStream fileOutputStream2 = new FileOutputStream(file3);
						try {
							wallpaper.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream2);
						} catch (Throwable th) {
							CloseableKt.closeFinally(fileOutputStream2, th);
							throw th;
						}
						CloseableKt.closeFinally(fileOutputStream2, null);
					}
					binding = this.activity.binding;
					if (binding == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					} else if (((CheckBox) binding.prefsCheckBox).isChecked()) {
						String parent = this.activity.getFilesDir().getParent();
						Intrinsics.checkNotNull(parent);
						// The shared_prefs folder sits beside the files folder, under the app's
						// data folder.
						File file4 = new File(Intrinsics.stringPlus(parent, "/shared_prefs/"), "projekt.launcher_preferences.xml");
						if (file4.exists()) {
							// This overwrites any existing file and copies through an 8192-byte
							// buffer.
							FilesKt.copyTo(file4, new File(file, file4.getName()), true, 8192);
						}
						// Font files that do not exist are skipped.
						File[] fontFiles = new File[]{new File(App.Companion.getInstance().getFilesDir(), "primary_font.ttf"), new File(App.Companion.getInstance().getFilesDir(), "secondary_font.ttf"), new File(App.Companion.getInstance().getFilesDir(), "smartspace_font.ttf")};
						for (File file5 : fontFiles) {
							if (file5.exists()) {
								FilesKt.copyTo(file5, new File(file, file5.getName()), true, 8192);
							}
						}
					}
					binding = this.activity.binding;
					if (binding == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					} else if (((CheckBox) binding.databaseCheckBox).isChecked()) {
						// Each of the three databases is copied only if its file exists.
						RestoreFileHelper profileBackup = RestoreFileHelper.INSTANCE;
						File dbFile = profileBackup.getDatabaseFile("launcher.db");
						if (dbFile.exists()) {
							FilesKt.copyTo(dbFile, new File(file, dbFile.getName()), true, 8192);
						}
						File dbFile2 = profileBackup.getDatabaseFile("app_icons.db");
						if (dbFile2.exists()) {
							FilesKt.copyTo(dbFile2, new File(file, dbFile2.getName()), true, 8192);
						}
						File dbFile3 = profileBackup.getDatabaseFile("widgetpreviews.db");
						if (dbFile3.exists()) {
							FilesKt.copyTo(dbFile3, new File(file, dbFile3.getName()), true, 8192);
						}
					}
					// Stop and clean up if the coroutine was cancelled meanwhile
					Job job = (Job) coroutineScope.getCoroutineContext().get(Job.Key);
					// A context without a Job counts as active, so the backup goes ahead.
					if (job == null) {
						shouldEnable = true;
					} else {
						shouldEnable = job.isActive();
					}
					if (!shouldEnable) {
						// When the coroutine is cancelled, the staged files are removed and
						// nothing is written to the tree.
						FilesKt.deleteRecursively(file);
						return null;
					}
					named = treeDocumentFile.createFile("application/octet-stream", Intrinsics.stringPlus(this.backupName, ".backup"));
					if (named == null) {
						throw new IOException("Failed to create new backup dir");
					}
					OutputStream openOutputStream = this.activity.getContentResolver().openOutputStream(named.getUri());
					ZipOutputStream zipOutputStream = new ZipOutputStream(openOutputStream);
					try {
						// Only the top-level entries of the staging folder are handed to
						// addFileToZip, each one named by its file name.
						File[] listFiles = file.listFiles();
						if (listFiles != null) {
							for (File file6 : listFiles) {
								RestoreFileHelper profileBackup2 = RestoreFileHelper.INSTANCE;
								Intrinsics.checkNotNullExpressionValue(file6, "file");
								String name = file6.getName();
								Intrinsics.checkNotNullExpressionValue(name, "file.name");
								profileBackup2.addFileToZip(file6, name, zipOutputStream);
							}
						}
					} catch (Throwable th) {
						CloseableKt.closeFinally(zipOutputStream, th);
						throw th;
					}
					// Closing the zip writes its trailing data and also closes the underlying
					// document stream.
					CloseableKt.closeFinally(zipOutputStream, null);
					FilesKt.deleteRecursively(file);
					return named;
				}
				throw new IOException("Failed to create temp backup dir");
			} catch (IOException e2) {
				FilesKt.deleteRecursively(file);
				return null;
			}
		} catch (Throwable th) {
			// Throwables that escape the inner handler, such as the missing-directory error, are
			// rethrown without wrapping.
			throw sneakyThrow(th);
		}
	}

	// Rethrows checked exceptions without declaring them, as Kotlin code does
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so the original exception is thrown unchanged; the return type only
		// lets callers write "throw".
		throw (T) thrown;
	}
}
