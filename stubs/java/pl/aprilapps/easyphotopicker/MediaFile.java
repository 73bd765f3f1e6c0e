// Stand-in for the EasyImage picker library's picked file (no registry serves it).
package pl.aprilapps.easyphotopicker;

import java.io.File;

public class MediaFile {

    private final File file;

    MediaFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
