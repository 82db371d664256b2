package files;

import java.io.File;

import kotlin.io.FilesKt;

/** kotlin.io nameWithoutExtension under the name CymeTixThread calls. */
public final class FileNames {
    private FileNames() {
    }

    public static String nameOf(File file) {
        return FilesKt.getNameWithoutExtension(file);
    }
}
