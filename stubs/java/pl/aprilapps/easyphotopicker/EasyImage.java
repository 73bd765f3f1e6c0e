// Stand-in for the EasyImage picker library (no registry serves it). It opens the camera, the
// gallery or a chooser of both for the fragment, copies what comes back into the app's cache and
// hands the files to the callback. Results with request codes other than its own are ignored.
// Files stay in the app's cache (the app never asks for a copy in the public gallery).
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {

    private static final int REQUEST_CAMERA = 0x3A71;
    private static final int REQUEST_GALLERY = 0x3A72;
    private static final int REQUEST_CHOOSER = 0x3A73;
    private static final String AUTHORITY = "com.torriren.provider";
    private static final String PREFS = "easyimage";
    private static final String KEY_CAMERA_FILE = "camera_file";

    private final Context context;
    private final boolean copyImagesToPublicGalleryFolder;
    private final boolean allowMultiple;

    private EasyImage(Builder builder) {
        context = builder.context;
        copyImagesToPublicGalleryFolder = builder.copyImagesToPublicGalleryFolder;
        allowMultiple = builder.allowMultiple;
    }

    public static class Builder {
        private final Context context;
        private boolean copyImagesToPublicGalleryFolder;
        private boolean allowMultiple;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            copyImagesToPublicGalleryFolder = copy;
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }

    /** Starts the camera with a new file in the cache as its output. */
    public void openCameraForImage(Fragment fragment) {
        File file = newFile("jpg");
        prefs().edit().putString(KEY_CAMERA_FILE, file.getAbsolutePath()).apply();
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        fragment.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** One chooser: the gallery, with the camera (a new file in the cache) among its first choices. */
    public void openChooser(Fragment fragment) {
        File file = newFile("jpg");
        prefs().edit().putString(KEY_CAMERA_FILE, file.getAbsolutePath()).apply();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, AUTHORITY, file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        fragment.startActivityForResult(Intent.createChooser(gallery, null)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera}), REQUEST_CHOOSER);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode == REQUEST_CHOOSER) {
            // A returned item is the gallery's (the camera's file is then dropped); else the camera's.
            boolean picked = data != null && (data.getData() != null || data.getClipData() != null);
            if (picked) {
                new File(prefs().getString(KEY_CAMERA_FILE, "")).delete();
                prefs().edit().remove(KEY_CAMERA_FILE).apply();
            }
            requestCode = picked ? REQUEST_GALLERY : REQUEST_CAMERA;
        }
        if (requestCode == REQUEST_CAMERA) {
            String path = prefs().getString(KEY_CAMERA_FILE, null);
            prefs().edit().remove(KEY_CAMERA_FILE).apply();
            File file = path == null ? null : new File(path);
            if (resultCode != Activity.RESULT_OK) {
                if (file != null) {
                    file.delete();
                }
                callback.onCanceled(MediaSource.CAMERA_IMAGE);
            } else if (file == null || file.length() == 0) {
                callback.onImagePickerError(new IOException("The camera wrote no image"), MediaSource.CAMERA_IMAGE);
            } else {
                callback.onMediaFilesPicked(new MediaFile[]{new MediaFile(file)}, MediaSource.CAMERA_IMAGE);
            }
        } else if (requestCode == REQUEST_GALLERY) {
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            if (uris.isEmpty()) {
                callback.onCanceled(MediaSource.GALLERY);
                return;
            }
            try {
                MediaFile[] files = new MediaFile[uris.size()];
                for (int i = 0; i < files.length; i++) {
                    files[i] = new MediaFile(copyToCache(activity, uris.get(i)));
                }
                callback.onMediaFilesPicked(files, MediaSource.GALLERY);
            } catch (IOException e) {
                callback.onImagePickerError(e, MediaSource.GALLERY);
            }
        }
    }

    private File copyToCache(Activity activity, Uri uri) throws IOException {
        String type = "file".equals(uri.getScheme()) ? null : activity.getContentResolver().getType(uri);
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
        File file = newFile("image/png".equals(type) || path.endsWith(".png") ? "png" : "jpg");
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private File newFile(String extension) {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        return new File(dir, "img_" + System.nanoTime() + "." + extension);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
