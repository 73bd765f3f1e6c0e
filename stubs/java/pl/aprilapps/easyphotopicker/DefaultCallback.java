// Stand-in for the EasyImage picker library's callback (no registry serves it).
package pl.aprilapps.easyphotopicker;

public interface DefaultCallback {

    void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    void onImagePickerError(Throwable error, MediaSource source);

    void onCanceled(MediaSource source);
}
