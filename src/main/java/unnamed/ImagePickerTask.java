package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks one image from the gallery (or, with allowCamera, a camera shot) for request 3111, or takes
 * a photo into outputPath for request 4222; the image is kept in the app's files and handed to
 * listener as a PickedImage. A pick that can't be read arrives with a null path.
 */
public final class ImagePickerTask {
    public static final int REQUEST_PICK_IMAGE = 3111;
    public static final int REQUEST_TAKE_PHOTO = 4222;
    public final Activity activity;
    public final int type;
    public PickedImagesListener listener;
    public boolean allowCamera = false;
    public boolean allowGallery = true;
    /**
     * Where takePicture has the camera write its photo.
     */
    public String outputPath;

    public ImagePickerTask(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public final void start() {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        gallery.addCategory(Intent.CATEGORY_OPENABLE);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent intent;
        if (allowGallery) {
            intent = Intent.createChooser(gallery, "Select Image");
            if (allowCamera) {
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        } else {
            intent = camera;
        }
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void pickImage() {
        start();
    }

    /**
     * Starts the camera on a new file and returns that file's path.
     */
    public final String takePicture() {
        File photo = new File(activity.getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        outputPath = photo.getAbsolutePath();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photo);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(camera, REQUEST_TAKE_PHOTO);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return outputPath;
    }

    public final void handleResult(Intent data) {
        PickedImage image = new PickedImage();
        Uri picked = data == null ? null : data.getData();
        // The copy keeps the picked file's type, which the editor checks (jpg, png, jpeg).
        String ext = picked == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(picked));
        if (ext == null && picked != null) ext = MimeTypeMap.getFileExtensionFromUrl(picked.toString());
        File target = new File(activity.getFilesDir(), "picked_" + System.currentTimeMillis() + "." + (ext == null || ext.isEmpty() ? "png" : ext));
        if (type == 0 && outputPath != null && new File(outputPath).length() > 0) {
            target = new File(outputPath);
            outputPath = null;
        }
        try {
            Uri uri = data == null ? null : data.getData();
            Bundle extras = data == null ? null : data.getExtras();
            // A photo the camera already wrote to outputPath is used as it is.
            boolean written = target.length() > 0;
            if (!written && uri != null) {
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while (in != null && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } else if (!written && extras != null && extras.get("data") instanceof Bitmap) {
                // A camera shot without an output file comes back as a thumbnail bitmap.
                try (OutputStream out = new FileOutputStream(target)) {
                    ((Bitmap) extras.get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            if (target.length() > 0) {
                image.path = image.originalPath = image.filePath = image.thumbnailPath = target.getAbsolutePath();
                image.fileName = target.getName();
                image.size = target.length();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ArrayList<PickedImage> list = new ArrayList<>();
        list.add(image);
        if (listener != null) {
            listener.onImagesPicked(list);
        }
    }
}
