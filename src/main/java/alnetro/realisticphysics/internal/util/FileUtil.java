package alnetro.realisticphysics.internal.util;

public class FileUtil {

    /**
     * Drops the last extension, so "overworld.toml" gives "overworld"; a name without one is
     * returned as it is.
     */
    public static String stripExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

}
