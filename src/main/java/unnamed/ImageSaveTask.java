/*
 * Saves a bitmap off the UI thread for one of three callers, chosen by mode: modes 0 and 1 serve
 * an EditorFragment, and any other value serves the shape-crop activity. AsyncTask calls
 * onPreExecute on the UI thread to show progress, then doInBackground on a worker thread to write
 * PNG files and return a path or URI string. It then calls onPostExecute on the UI thread with
 * that string, to update the caller and continue or close its flow. The target is cast to whatever
 * type the mode implies, so mode and target must match or the casts throw. Android 10 and later
 * save through MediaStore; older versions write plain files.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.SollaLixApplication;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

/**
 * Raw AsyncTask: execute must receive a Bitmap array whose first element is the image, and the
 * result is a String or null.
 */
public final class ImageSaveTask extends AsyncTask {
    /**
     * Selects the branch in all three callbacks. 0 saves to the gallery, then confirms or shares;
     * 1 saves to the cache and finishes the editor's activity; any other value saves a crop and
     * returns it as the activity result.
     */
    public final int mode;
    /**
     * An EditorFragment for modes 0 and 1, an ObCShapeMainActivity otherwise; it is cast without
     * any check.
     */
    public final Object target;

    public ImageSaveTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        // The cast requires execute to be called with Bitmap arguments; only element 0 is read.
        Bitmap[] bitmapArr = (Bitmap[]) objArr;
        Object obj2 = this.target;
        switch (this.mode) {
            case 0: {
                // Names are second-resolution timestamps in ddMMyyyy_HHmmss form, placed after
                // allImagesFolder, so two saves within one second get the same name.
                String format = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
                Bitmap bitmap = bitmapArr[0];
                String fileName = TextUtils2.joinPath(new StringBuilder(), SollaLixApplication.allImagesFolder, format);
                EditorFragment editorFragment = (EditorFragment) obj2;
                Context context = editorFragment.activity;
                String folderName = SollaLixApplication.appNameNoSpaces;
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                String tag = EraserFragment.class.getSimpleName();
                String baseDir = AssetUtils2.baseDir;
                String savedPath;
                // Labeled blocks route the outcome. break saved leaves with savedPath set to a
                // real location, while break notSaved, or falling out of any failed check, reaches
                // the empty-string assignment below.
                saved:
                {
                    notSaved:
                    {
                        // Nothing is written if the context is no longer alive; savedPath then
                        // ends up empty.
                        if (AppUtils2.isContextAlive(context)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                if (AppUtils2.isContextAlive(context)) {
                                    // These values describe the MediaStore row; is_pending 1 keeps
                                    // the item hidden from other apps until the bytes are written
                                    // and the flag is cleared.
                                    ContentValues values = new ContentValues();
                                    values.put("_display_name", fileName + ".png");
                                    values.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + folderName);
                                    values.put("mime_type", "image/png");
                                    values.put("_size", Integer.valueOf(bitmap.getByteCount()));
                                    values.put("width", Integer.valueOf(bitmap.getWidth()));
                                    values.put("height", Integer.valueOf(bitmap.getHeight()));
                                    values.put("is_pending", Integer.valueOf(1));
                                    ContentResolver contentResolver = context.getContentResolver();
                                    Set<String> volumeNames = MediaStore.getExternalVolumeNames(context);
                                    // When no external volumes are reported, the save falls
                                    // through to the empty result.
                                    if (volumeNames != null && !volumeNames.isEmpty()) {
                                        ArrayList<String> volumes = new ArrayList<>(volumeNames);
                                        if (volumes.size() > 0) {
                                            // Prefer the primary external volume, then the generic one, then any
                                            String volumeName = "external_primary";
                                            // For example, volumes [external, abc] pick external,
                                            // and [abc] alone picks abc.
                                            if (!volumes.contains("external_primary")) {
                                                volumeName = "external";
                                                if (!volumes.contains("external")) {
                                                    volumeName = volumes.get(0);
                                                }
                                            }
                                            Uri contentUri;
                                            if (volumeName != null && !volumeName.isEmpty()) {
                                                contentUri = MediaStore.Images.Media.getContentUri(volumeName);
                                            } else {
                                                contentUri = null;
                                            }
                                            // A missing resolver or content URI skips the write
                                            // and leaves contentUri null, which yields the empty
                                            // result.
                                            if (contentResolver != null && contentUri != null) {
                                                String authority = contentUri.getAuthority();
                                                // URIs without an authority, or with a scheme other
                                                // than content, are reported to Crashlytics with a
                                                // debug report of the URI and values, and the save
                                                // is abandoned.
                                                if (authority == null || authority.isEmpty()) {
                                                    String message = AppUtils2.buildDebugReport(tag, contentUri, values,
                                                            "Uri hasn't Authenticate.");
                                                    if (FirebaseCrashlytics.getInstance() != null) {
                                                        FirebaseCrashlytics.getInstance()
                                                                .recordException(new Throwable(message));
                                                    }
                                                    break notSaved;
                                                }
                                                String scheme = contentUri.getScheme();
                                                if (!"content".equals(scheme)) {
                                                    String message = AppUtils2.buildDebugReport(tag, contentUri, values,
                                                            "Scheme is not valid : " + scheme);
                                                    if (FirebaseCrashlytics.getInstance() != null) {
                                                        FirebaseCrashlytics.getInstance()
                                                                .recordException(new Throwable(message));
                                                    }
                                                    break notSaved;
                                                }
                                                try {
                                                    // insert replaces contentUri with the new row's URI;
                                                    // an exception here is reported to Crashlytics and
                                                    // the save is abandoned.
                                                    contentUri = contentResolver.insert(contentUri, values);
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                    String message = AppUtils2.buildDebugReport(tag, contentUri, values,
                                                            "contentResolver has insert operation getting crash.");
                                                    if (FirebaseCrashlytics.getInstance() != null) {
                                                        FirebaseCrashlytics.getInstance()
                                                                .recordException(new Throwable(message));
                                                    }
                                                    break notSaved;
                                                }
                                                if (contentUri != null) {
                                                    // PNG is written at quality 100; PNG is lossless, so
                                                    // the quality argument has no effect on it.
                                                    try (OutputStream stream = contentResolver.openOutputStream(contentUri)) {
                                                        if (stream != null) {
                                                            bitmap.compress(compressFormat, 100, stream);
                                                            stream.flush();
                                                            stream.close();
                                                        }
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                        e.getMessage();
                                                        // On a write error the inserted row is deleted, so
                                                        // no pending empty entry stays behind.
                                                        contentResolver.delete(contentUri, null, null);
                                                        break notSaved;
                                                    }
                                                }
                                            } else {
                                                contentUri = null;
                                            }
                                            // Clearing the values first means the update changes
                                            // only is_pending, which makes the saved image
                                            // visible.
                                            values.clear();
                                            values.put("is_pending", Integer.valueOf(0));
                                            if (contentResolver != null && contentUri != null) {
                                                contentResolver.update(contentUri, values, null, null);
                                                contentUri.toString();
                                            }
                                            if (contentUri != null) {
                                                savedPath = contentUri.toString();
                                                break saved;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Before Android 10 the image goes to a plain file in a folder
                                // under AssetUtils2.baseDir, and the directory is created when
                                // missing.
                                StringBuilder builder = new StringBuilder();
                                String dirPath = TextUtils2.joinPath(new StringBuilder(), AssetUtils2.baseDir, "/", folderName);
                                File file = new File(dirPath);
                                if (!file.exists()) {
                                    file.getName();
                                    file.mkdirs();
                                }
                                String filePath = TextUtils2.joinPath(builder.append(file.getAbsolutePath()), File.separator, fileName, ".png");
                                File file1 = new File(filePath);
                                // An existing file with the same timestamp name is deleted, so the
                                // new bitmap replaces it.
                                if (file1.exists()) {
                                    file1.exists();
                                    file1.delete();
                                }
                                try (FileOutputStream stream = new FileOutputStream(file1)) {
                                    bitmap.compress(compressFormat, 100, stream);
                                    stream.flush();
                                    stream.close();
                                    file1.getAbsolutePath();
                                    // scanFile asks the media scanner to index the new file so
                                    // that it appears in galleries.
                                    MediaScannerConnection.scanFile(context, new String[]{file1.getAbsolutePath()}, null,
                                            null);
                                    savedPath = file1.getAbsolutePath();
                                    break saved;
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    e.getMessage();
                                }
                            }
                        }
                    }
                    // Reached by every path that did not break out of the saved block.
                    savedPath = "";
                }
                String result;
                // Only a successful save continues. A second copy goes to the app cache, named by
                // the current millisecond count, and its resolved path is handed to saveTemplate.
                // That cache path, not the shared-storage location, becomes the task result.
                if (savedPath != null && !savedPath.isEmpty()) {
                    String timestamp = Long.valueOf(System.currentTimeMillis()).toString();
                    if (bitmap != null) {
                        result = AssetUtils2.resolvePath(AssetUtils2.saveBitmapToCache(editorFragment.activity, bitmap, SollaLixApplication.appNameNoSpaces, timestamp, Bitmap.CompressFormat.PNG));
                    } else {
                        result = "";
                    }
                    editorFragment.saveTemplate(result);
                } else {
                    // A failed save returns an empty string, and saveTemplate is not called.
                    result = "";
                }
                return result;
            }
            case 1: {
                // Mode 1 writes only to the cache, twice. The first copy is named from
                // allImagesFolder plus the timestamp and is returned; the second is named by
                // milliseconds, and its resolved path goes to saveTemplate.
                String format2 = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
                Bitmap bitmap2 = bitmapArr[0];
                String fileName2 = TextUtils2.joinPath(new StringBuilder(), SollaLixApplication.allImagesFolder, format2);
                EditorFragment editorFragment2 = (EditorFragment) obj2;
                Activity activity = editorFragment2.activity;
                Bitmap.CompressFormat compressFormat2 = Bitmap.CompressFormat.PNG;
                String savedPath = AssetUtils2.saveBitmapToCache(activity, bitmap2, SollaLixApplication.appNameNoSpaces, fileName2, compressFormat2);
                String timestamp2 = Long.valueOf(System.currentTimeMillis()).toString();
                // A null bitmap sends an empty path to saveTemplate instead of making a second
                // cache write.
                editorFragment2.saveTemplate(bitmap2 != null ? AssetUtils2.resolvePath(AssetUtils2.saveBitmapToCache(editorFragment2.activity, bitmap2, SollaLixApplication.appNameNoSpaces, timestamp2, compressFormat2)) : "");
                return savedPath;
            }
            default: {
                String format3 = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
                String outputFolder = ImageCropManager.getInstance().outputFolder;
                ObCShapeMainActivity obCShapeMainActivity = (ObCShapeMainActivity) obj2;
                String uri;
                // With no output folder configured, the crop is written under
                // ImageCropManager.cropDirectory instead of shared storage.
                if (outputFolder != null && !ImageCropManager.getInstance().outputFolder.isEmpty()) {
                    Bitmap bitmap3 = bitmapArr[0];
                    String folder = ImageCropManager.getInstance().outputFolder;
                    int i = ObCShapeMainActivity.state;
                    Bitmap.CompressFormat compressFormat3 = Bitmap.CompressFormat.PNG;
                    int sdkInt = Build.VERSION.SDK_INT;
                    String logTag = StorageUtils.TAG;
                    if (sdkInt >= 29) {
                        // Only the last path segment is used as the folder under Pictures
                        String separator = File.separator;
                        if (folder.contains(separator)) {
                            // For example, folder "/sdcard/Crops" becomes "Crops", giving the
                            // relative path Pictures/Crops. A folder ending in the separator, such
                            // as "a/b/", leaves start equal to the length, so the folder is kept
                            // whole.
                            int start = folder.lastIndexOf(separator) + 1;
                            if (folder.length() - start > 0) {
                                folder = folder.substring(start);
                            }
                        }
                        ContentValues values = new ContentValues();
                        values.put("_display_name", format3 + ".png");
                        values.put("relative_path",
                                TextUtils2.joinPath(new StringBuilder(), Environment.DIRECTORY_PICTURES, separator, folder));
                        values.put("mime_type", "image/png");
                        values.put("_size", Integer.valueOf(bitmap3.getByteCount()));
                        values.put("width", Integer.valueOf(bitmap3.getWidth()));
                        values.put("height", Integer.valueOf(bitmap3.getHeight()));
                        values.put("is_pending", Integer.valueOf(1));
                        ContentResolver contentResolver = obCShapeMainActivity.getContentResolver();
                        // Unlike mode 0, this uses the primary external volume without checking
                        // which volumes exist.
                        Uri contentUri = MediaStore.Images.Media.getContentUri("external_primary");
                        Uri uri2;
                        if (contentResolver != null && contentUri != null) {
                            // A null row URI from insert skips the write and makes the result
                            // null.
                            uri2 = contentResolver.insert(contentUri, values);
                            if (uri2 != null) {
                                try (OutputStream stream = contentResolver.openOutputStream(uri2)) {
                                    if (stream != null) {
                                        bitmap3.compress(compressFormat3, 100, stream);
                                        stream.flush();
                                        stream.close();
                                    } else {
                                        DebugLog.e(logTag, "Error: outputStream NULL ");
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    DebugLog.e(logTag, "Error: " + e.getMessage());
                                    contentResolver.delete(uri2, null, null);
                                    // On a write error the row is deleted and the task returns
                                    // null at once, skipping the end-of-save log.
                                    return null;
                                }
                                values.clear();
                                values.put("is_pending", Integer.valueOf(0));
                                contentResolver.update(uri2, values, null, null);
                                Log.println(4, logTag, "saveFileInSDCard: Saved: " + uri2.toString());
                            }
                        } else {
                            uri2 = null;
                        }
                        // The result is the content URI string, or null when nothing was inserted.
                        uri = uri2 != null ? uri2.toString() : null;
                    } else {
                        StringBuilder builder = new StringBuilder();
                        // Before API 29 the full outputFolder string, not just its last segment,
                        // is appended to StorageUtils.EXTERNAL_STORAGE_DIR.
                        String dirPath = TextUtils2.joinPath(new StringBuilder(), StorageUtils.EXTERNAL_STORAGE_DIR, "/", folder);
                        File file = new File(dirPath);
                        if (!file.exists()) {
                            Log.println(4, logTag, "Making Folder ->" + file.getName());
                            file.mkdirs();
                        }
                        String filePath = TextUtils2.joinPath(builder.append(file.getAbsolutePath()), File.separator, format3, ".png");
                        File file1 = new File(filePath);
                        if (file1.exists()) {
                            // The delete call sits inside the log message, so building this log
                            // line is what deletes the older file.
                            Log.println(4, "fileUtils", "Exists?? " + file1.exists() + " && " + file1.delete());
                        }
                        try (FileOutputStream stream = new FileOutputStream(file1)) {
                            bitmap3.compress(compressFormat3, 100, stream);
                            stream.flush();
                            stream.close();
                            Log.println(4, logTag, "saveFileInSDCard: Saved: file path :- " + file1.getAbsolutePath());
                            MediaScannerConnection.scanFile(obCShapeMainActivity, new String[]{file1.getAbsolutePath()}, null,
                                    null);
                            uri = file1.getAbsolutePath();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            DebugLog.e(logTag, "Error: " + e.getMessage());
                            // Any failure yields a null result, which the activity still receives
                            // as crop_result.
                            uri = null;
                        }
                    }
                    Log.println(4, "com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity", "End save Img");
                } else {
                    Bitmap bitmap3 = bitmapArr[0];
                    int i = ObCShapeMainActivity.state;
                    Bitmap.CompressFormat compressFormat3 = Bitmap.CompressFormat.PNG;
                    String rootDir = StorageUtils.EXTERNAL_STORAGE_DIR;
                    StringBuilder builder = new StringBuilder();
                    ImageCropManager.getInstance();
                    // cropDirectory is read as a static field, and the directory is created when
                    // missing before the file is written.
                    String internalPath = ImageCropManager.cropDirectory;
                    File file = new File(internalPath);
                    boolean exists = file.exists();
                    String logTag = StorageUtils.TAG;
                    if (!exists) {
                        Log.println(4, logTag, "Making Folder ->" + file.getName());
                        file.mkdirs();
                    }
                    String filePath = TextUtils2.joinPath(builder.append(file.getAbsolutePath()), File.separator, format3, ".png");
                    File file1 = new File(filePath);
                    if (file1.exists()) {
                        // As above, the delete runs inside the first log message; the second line
                        // logs whether the file still exists afterwards.
                        Log.println(4, "fileUtils", "Exists?? " + file1.exists() + " && " + file1.delete());
                        Log.println(4, "fileUtils", "Exists?? " + file1.exists());
                    } else {
                        Log.println(4, logTag, "saveFileInCShapeInternalStorage file : " + file1);
                    }
                    try (FileOutputStream stream = new FileOutputStream(file1)) {
                        bitmap3.compress(compressFormat3, 100, stream);
                        stream.flush();
                        stream.close();
                        Log.println(4, logTag, "Saved: " + file1.getAbsolutePath());
                        Uri fileUri = Uri.fromFile(file1);
                        // Here the media scanner is told about the file by a
                        // MEDIA_SCANNER_SCAN_FILE broadcast carrying the file URI, rather than
                        // through MediaScannerConnection.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(fileUri);
                        obCShapeMainActivity.sendBroadcast(intent);
                        uri = file1.getAbsolutePath();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        DebugLog.e(logTag, "Error: " + e.getMessage());
                        uri = null;
                    }
                    Log.println(4, "com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity", "End save Img");
                }
                return uri;
            }
        }
    }

    /**
     * Runs on the UI thread with the doInBackground result; each branch casts the target to the
     * type its mode implies.
     */
    @Override
    public final void onPostExecute(Object obj) {
        Object obj2 = this.target;
        switch (this.mode) {
            case 0:
                // For mode 0 this is the cache copy's path, or empty after a failed save; either
                // way it becomes logoSource.
                String savedPath = (String) obj;
                super.onPostExecute(savedPath);
                EditorFragment editorFragment = (EditorFragment) obj2;
                editorFragment.hideProgressBar();
                editorFragment.needsRefresh = true;
                editorFragment.logoSource = savedPath;
                // With a brand profile ready, the user gets a confirm dialog whose actions go to a
                // DialogActionListener built with argument 1. Otherwise the share screen opens
                // with the saved path.
                if (editorFragment.brandProfileReady) {
                    try {
                        DialogBuilder dialog = DialogFactory.create(editorFragment.getString(R.string.dialog_confirm), editorFragment.getString(R.string.save_logo), editorFragment.getString(R.string.btn_yes), editorFragment.getString(R.string.btn_cancle));
                        dialog.listener = new DialogActionListener(editorFragment, 1);
                        // The dialog is shown only while the activity is alive, and the method
                        // returns here either way. Any throwable raised while building it is
                        // printed and swallowed.
                        if (AppUtils2.isContextAlive(editorFragment.activity)) {
                            DialogBuilder.show(dialog, editorFragment.activity);
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        th.printStackTrace();
                        return;
                    }
                }
                EditorFragment.openShareScreen(editorFragment, savedPath);
                return;
            case 1:
                super.onPostExecute((String) obj);
                EditorFragment editorFragment2 = (EditorFragment) obj2;
                editorFragment2.hideProgressBar();
                editorFragment2.needsRefresh2 = false;
                View view = editorFragment2.emptyBar;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                // Finishing is skipped if the activity died or the fragment was detached while the
                // save ran.
                if (AppUtils2.isContextAlive(editorFragment2.activity) && editorFragment2.isAdded()) {
                    editorFragment2.activity.finish();
                    return;
                }
                return;
            default:
                String cropPath = (String) obj;
                super.onPostExecute(cropPath);
                ObCShapeMainActivity obCShapeMainActivity = (ObCShapeMainActivity) obj2;
                // Bitmaps not already recycled go to TypedHolder.putBitmap. After that, the pool
                // from getBitmapPoolInstance is trimmed to size zero, twice.
                Bitmap bitmap = obCShapeMainActivity.originalBitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    TypedHolder.putBitmap(obCShapeMainActivity.originalBitmap);
                }
                Bitmap bitmap2 = obCShapeMainActivity.resultBitmap;
                if (bitmap2 != null && !bitmap2.isRecycled()) {
                    TypedHolder.putBitmap(obCShapeMainActivity.resultBitmap);
                }
                SizedBitmapPool pool = (SizedBitmapPool) TypedHolder.getBitmapPoolInstance().target;
                if (Log.isLoggable("Rv", 3)) {
                    Log.d("Rv", "clearMemory");
                }
                pool.trimToSize(0);
                SizedBitmapPool pool2 = (SizedBitmapPool) TypedHolder.getBitmapPoolInstance().target;
                if (Log.isLoggable("Rv", 3)) {
                    Log.d("Rv", "trimMemory, level=80");
                }
                if (Log.isLoggable("Rv", 3)) {
                    Log.d("Rv", "clearMemory");
                }
                pool2.trimToSize(0);
                obCShapeMainActivity.hideProgressDialog();
                int i = ObCShapeMainActivity.state;
                Log.println(4, "com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity", "Image saved imaged at:" + cropPath);
                Intent intent = new Intent();
                // The crop path or URI, which may be null after a failure, is returned under the
                // crop_result extra with result code -1, Activity.RESULT_OK, and the activity
                // closes.
                intent.putExtra("crop_result", cropPath);
                obCShapeMainActivity.setResult(-1, intent);
                obCShapeMainActivity.finish();
                return;
        }
    }

    /**
     * Runs on the UI thread before the background save. Mode 0 shows nothing, mode 1 shows the
     * editor's progress bar, and any other mode shows the crop activity's please-wait dialog.
     */
    @Override
    public final void onPreExecute() {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                super.onPreExecute();
                return;
            case 1:
                super.onPreExecute();
                ((EditorFragment) obj).showProgressBarWithoutHide();
                return;
            default:
                super.onPreExecute();
                int pleaseWait = R.string.ob_cs_please_wait;
                int i = ObCShapeMainActivity.state;
                ((ObCShapeMainActivity) obj).showProgressDialog(pleaseWait);
                return;
        }
    }
}
