// Stand-in for the EasyImage picker library's source of a picked file (no registry serves it).
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    CAMERA_IMAGE, GALLERY
}
