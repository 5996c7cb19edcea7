/*
 * Wraps a non-null File as a Resource that returns that same File, reports a size of 1 and the
 * File's runtime class, and has nothing to release on recycle.
 */
package filedata;

import resource.Resource;

import java.io.File;
import java.util.Objects;

public class FileDataFetcher implements Resource {

    public final Object file;

    public FileDataFetcher(File file) {
        Objects.requireNonNull(file, "Argument must not be null");
        this.file = file;
    }

    @Override
    public void recycle() {
    }

    @Override
    public Class getResourceClass() {
        return file.getClass();
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final Object get() {
        return file;
    }
}
