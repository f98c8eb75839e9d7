/*
 * Lets tests stand a folder on disk in for the document tree the launcher's backup code works
 * with. pickFolder must run first. It registers the provider under AUTHORITY, creates the folder,
 * grants persistable read and write access to its tree uri and stores the tree's path as
 * "backup_dir". After that, query answers for one document or a folder's children, call creates or
 * deletes files, and openFile opens a document in the mode asked for. The remaining
 * ContentProvider methods do nothing.
 */
package projekt.launcher.activities.backupreset;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import projekt.launcher.App;

/**
 * Test helper: the system's document provider for a folder on this machine's disk, so that a test can hand the
 * launcher a backup folder as the tree the user would pick. A document's id is its absolute path. It answers the
 * documents contract as Robolectric's resolver calls it (query, call, openFile).
 */
public class FolderDocumentsProvider extends ContentProvider {
    /**
     * Tree and document uris built by the tests and by call use this authority, which pickFolder
     * registers the provider under.
     */
    static final String AUTHORITY = "projekt.launcher.test.documents";
    /**
     * The columns used when a query passes no projection.
     */
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE, Document.COLUMN_FLAGS};

    /** Serves folder as a tree, grants it as the folder picker would, and stores it as the backup folder. */
    static Uri pickFolder(Context context, File folder) {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        // The provider must be registered before any resolver call on the tree, or those calls
        // would find no provider for the authority.
        Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(info);
        folder.mkdirs();
        Uri tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, folder.getAbsolutePath());
        ContentResolver resolver = context.getContentResolver();
        resolver.takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The tree uri's path, not its full string, is what gets stored as the backup folder.
        App.getDefaultPrefs().edit().putString("backup_dir", tree.getPath()).commit();
        return tree;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // addRow adds values by column name, and MatrixCursor drops names that are not in the
        // projection, so a narrow projection gets only its own columns.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        File file = new File(DocumentsContract.getDocumentId(uri));
        // A child-documents uri ends in "children"; any other uri asks for the single document
        // named by its id.
        if (!"children".equals(uri.getLastPathSegment())) {
            addRow(cursor, file);
        } else if (file.listFiles() != null) {
            for (File child : file.listFiles()) {
                addRow(cursor, child);
            }
        }
        return cursor;
    }

    private static void addRow(MatrixCursor cursor, File file) {
        cursor.newRow()
                .add(Document.COLUMN_DOCUMENT_ID, file.getAbsolutePath())
                .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
                .add(Document.COLUMN_SIZE, file.length())
                .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_WRITE);
    }

    /** Creates and deletes documents, as DocumentsContract asks for it. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The target uri comes in the extras under "uri": the parent folder for a create, the
        // document itself for a delete.
        Uri uri = extras.getParcelable("uri");
        File file = new File(DocumentsContract.getDocumentId(uri));
        Bundle out = new Bundle();
        try {
            if (method.equals("android:createDocument")) {
                File created = new File(file, extras.getString(Document.COLUMN_DISPLAY_NAME));
                // createNewFile returns false when the file already exists, and a create onto a
                // taken name is refused. Since call cannot throw checked exceptions, the
                // IOException is wrapped.
                if (!created.createNewFile()) {
                    throw new IOException("Exists: " + created);
                }
                // The new document's uri stays under the caller's tree, with the new file's
                // absolute path as its id.
                out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, created.getAbsolutePath()));
            } else if (method.equals("android:deleteDocument") && !file.delete()) {
                throw new IOException("Not deleted: " + file);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode string the resolver passes is parsed into ParcelFileDescriptor flags, so reads
        // and writes go straight to the file.
        return ParcelFileDescriptor.open(new File(DocumentsContract.getDocumentId(uri)),
                ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
