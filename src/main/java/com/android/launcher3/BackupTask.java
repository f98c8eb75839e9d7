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

import projekt.launcher.App;
import projekt.launcher.activities.backupreset.BackupActivity;

/**
 * Coroutine body that stages the chosen backup parts in a cache folder, zips them into the user's
 * backup tree, and returns the created document or null.
 */
@DebugMetadata(c = "projekt.launcher.activities.backupreset.BackupActivity$runBackup$2", f = "BackupActivity.kt", l = {}, m = "invokeSuspend")
public final class BackupTask extends SuspendLambda implements Function2 {
	public Object scope;
	public final BackupActivity activity;
	public final String backupName;

	public BackupTask(BackupActivity activity, String str, Continuation<? super BackupTask> continuation) {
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
		return ((BackupTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		try {
			Bitmap wallpaper;
			boolean shouldEnable;
			DocumentFile named;
			ResultKt.throwOnFailure(obj);
			CoroutineScope coroutineScope = (CoroutineScope) this.scope;
			Context context = this.activity;
			BasePathBuilder.checkNotNullParameter(context, "context");
			// The stored backup dir is matched against the path of each persisted URI grant;
			// without a matching grant the backup fails with an exception.
			String string = App.Companion.getInstance().storage.getString("backup_dir", null);
			Uri uri = null;
			if (string != null) {
				Iterable persistedUriPermissions = context.getContentResolver().getPersistedUriPermissions();
				BasePathBuilder.checkNotNullExpressionValue(persistedUriPermissions, "context.contentResolver.persistedUriPermissions");
				Iterator it = persistedUriPermissions.iterator();
				while (true) {
					if (!it.hasNext()) {
						obj = null;
						break;
					}
					obj = it.next();
					if (BasePathBuilder.areEqual(string, ((UriPermission) obj).getUri().getPath())) {
						break;
					}
				}
				UriPermission uriPermission = (UriPermission) obj;
				if (uriPermission != null) {
					uri = uriPermission.getUri();
				}
			}
			// A tree URI must be turned into a document URI before files can be created under it.
			DocumentFile treeDocumentFile = uri != null ? new TreeDocumentFile(null, context, DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))) : null;
			if (treeDocumentFile == null) {
				throw new IllegalAccessException("Backup dir is not set");
			}
			// Staging folder is named like the final file; if it already exists, mkdirs returns
			// false and the backup fails.
			File file = new File(this.activity.getCacheDir(), this.backupName + ".backup");
			try {
				if (file.mkdirs()) {
					Bitmap bitmap = this.activity.previewBitmap;
					if (bitmap != null) {
						File file2 = new File(file, "preview.png");
						// createNewFile returning false means a stale file is present, which is
						// treated as an error rather than overwritten.
						if (!file2.createNewFile()) {
							throw new IOException("Failed to create preview file");
						}
						FileOutputStream fileOutputStream = new FileOutputStream(file2);
						try {
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
						} catch (Throwable th) {
							ResourceCloser.closeFinally(fileOutputStream, th);
							throw th;
						}
						ResourceCloser.closeFinally(fileOutputStream, null);
					}
					// binding is a late-initialized property; reading it before setup throws
					// instead of yielding null.
					ActivityBackupBinding binding = this.activity.binding;
					if (binding == null) {
						BasePathBuilder.throwUninitializedPropertyAccessException("binding");
						throw null;
					} else if (((CheckBox) binding.wallpaperCheckBox).isChecked() && (wallpaper = WallpaperUtils.getWallpaper(this.activity)) != null) {
						File file3 = new File(file, "wallpaper.png");
						if (!file3.createNewFile()) {
							throw new IOException("Failed to create wallpaper file");
						}
						FileOutputStream fileOutputStream2 = new FileOutputStream(file3);
						try {
							wallpaper.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream2);
						} catch (Throwable th) {
							ResourceCloser.closeFinally(fileOutputStream2, th);
							throw th;
						}
						ResourceCloser.closeFinally(fileOutputStream2, null);
					}
					binding = this.activity.binding;
					if (binding == null) {
						BasePathBuilder.throwUninitializedPropertyAccessException("binding");
						throw null;
					} else if (((CheckBox) binding.prefsCheckBox).isChecked()) {
						// Shared preferences live beside the files dir, so the path is built from
						// its parent.
						String parent = this.activity.getFilesDir().getParent();
						BasePathBuilder.checkNotNull(parent);
						File file4 = new File(BasePathBuilder.stringPlus(parent, "/shared_prefs/"), "projekt.launcher_preferences.xml");
						if (file4.exists()) {
							FileUtils.copyFile(file4, new File(file, file4.getName()), true, 0, 4);
						}
						// Custom fonts travel with the preferences; any that were never set are
						// skipped.
						File[] fontFiles = new File[]{new File(App.Companion.getContext().getFilesDir(), "primary_font.ttf"), new File(App.Companion.getContext().getFilesDir(), "secondary_font.ttf"), new File(App.Companion.getContext().getFilesDir(), "smartspace_font.ttf")};
						for (File file5 : fontFiles) {
							if (file5.exists()) {
								FileUtils.copyFile(file5, new File(file, file5.getName()), true, 0, 4);
							}
						}
					}
					binding = this.activity.binding;
					if (binding == null) {
						BasePathBuilder.throwUninitializedPropertyAccessException("binding");
						throw null;
					} else if (((CheckBox) binding.databaseCheckBox).isChecked()) {
						ProfileBackup profileBackup = ProfileBackup.INSTANCE;
						File dbFile = profileBackup.getDbFile("launcher.db");
						if (dbFile.exists()) {
							FileUtils.copyFile(dbFile, new File(file, dbFile.getName()), true, 0, 4);
						}
						File dbFile2 = profileBackup.getDbFile("app_icons.db");
						if (dbFile2.exists()) {
							FileUtils.copyFile(dbFile2, new File(file, dbFile2.getName()), true, 0, 4);
						}
						File dbFile3 = profileBackup.getDbFile("widgetpreviews.db");
						if (dbFile3.exists()) {
							FileUtils.copyFile(dbFile3, new File(file, dbFile3.getName()), true, 0, 4);
						}
					}
					// Stop and clean up if the coroutine was cancelled meanwhile
					Job job = coroutineScope.getCoroutineContext().get(Job.Key.$$INSTANCE);
					if (job == null) {
						shouldEnable = true;
					} else {
						shouldEnable = job.isActive();
					}
					if (!shouldEnable) {
						FileUtils.deleteRecursively(file);
						return null;
					}
					// Only top-level entries of the staging folder are zipped, each under its own
					// name.
					named = treeDocumentFile.createFile("application/octet-stream", BasePathBuilder.stringPlus(this.backupName, ".backup"));
					if (named == null) {
						throw new IOException("Failed to create new backup dir");
					}
					OutputStream openOutputStream = this.activity.getContentResolver().openOutputStream(named.getUri());
					ZipOutputStream zipOutputStream = new ZipOutputStream(openOutputStream);
					try {
						File[] listFiles = file.listFiles();
						if (listFiles != null) {
							for (File file6 : listFiles) {
								ProfileBackup profileBackup2 = ProfileBackup.INSTANCE;
								BasePathBuilder.checkNotNullExpressionValue(file6, "file");
								String name = file6.getName();
								BasePathBuilder.checkNotNullExpressionValue(name, "file.name");
								profileBackup2.addFileToZip(file6, name, zipOutputStream);
							}
						}
					} catch (Throwable th) {
						ResourceCloser.closeFinally(zipOutputStream, th);
						throw th;
					}
					ResourceCloser.closeFinally(zipOutputStream, null);
					// The staging folder is removed on success, cancellation and I/O failure
					// alike, so the next run finds mkdirs succeeding.
					FileUtils.deleteRecursively(file);
					return named;
				}
				throw new IOException("Failed to create temp backup dir");
			} catch (IOException e2) {
				FileUtils.deleteRecursively(file);
				return null;
			}
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	// Rethrows checked exceptions without declaring them, as Kotlin code does
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
