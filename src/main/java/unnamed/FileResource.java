/*
 * Holds a non-null File as a resource whose reported size is always 1 and whose recycle step does
 * nothing, so the file itself is never touched.
 */
package unnamed;

import java.io.File;

public final class FileResource implements Resource {
    public final File file;

    public FileResource(File file) {
        Preconditions.checkNotNull(file, "Argument must not be null");
        this.file = file;
    }

    @Override
    public final Class<File> getResourceClass() {
        return (Class<File>) this.file.getClass();
    }

    @Override
    public final Object get() {
        return this.file;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {
    }
}
