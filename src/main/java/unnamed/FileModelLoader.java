/*
 * Loads File models through a pluggable FileOpener that decides the data type. A FileModelFactory,
 * or its InputStream and ParcelFileDescriptor subclasses, builds a FileModelLoader around its
 * opener, and the loader turns each File into LoadData keyed by an ObjectKey of that file, with a
 * FileFetcher doing the work. The fetcher opens the file in loadData, hands the result to the
 * callback, remembers it, and closes it in cleanup.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class FileModelLoader<Data> implements ModelLoader {
    public final FileOpener<Data> fetcher;

    public FileModelLoader(FileOpener<Data> fileOpener) {
        this.fetcher = fileOpener;
    }

    @Override
    public final boolean handles(Object model) {
        // Every model is accepted, so buildLoadData's cast to File throws ClassCastException for a
        // model of any other type.
        return true;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, EncodeOptions encodeOptions) {
        File file2 = (File) model;
        return new ModelLoader.LoadData<>(new ObjectKey(file2), new FileFetcher(file2, this.fetcher));
    }

    public static final class FileDescriptorFactory extends FileModelFactory<ParcelFileDescriptor> {
        public FileDescriptorFactory(FileOpener fileOpener) {
            super(fileOpener);
        }
    }

    public static final class FileStreamFactory extends FileModelFactory<InputStream> {
        public FileStreamFactory(FileOpener fileOpener) {
            super(fileOpener);
        }
    }

    public static class FileModelFactory<Data> implements ModelLoaderFactory<File, Data> {
        public final FileOpener<Data> fetcher;

        public FileModelFactory(FileOpener<Data> fileOpener) {
            this.fetcher = fileOpener;
        }

        @Override
        public final ModelLoader<File, Data> build(FactoryContext multiModelLoaderFactory) {
            // Each build call returns a new loader sharing this factory's opener.
            return new FileModelLoader<>(this.fetcher);
        }
    }

    public interface FileOpener<Data> {
        Class<Data> getDataClass();

        void close(Data data) throws IOException;

        Data open(File file) throws FileNotFoundException;
    }

    public static final class FileFetcher<Data> implements DataFetcher<Data> {
        /**
         * Set only after open succeeds; it stays null after a FileNotFoundException, so cleanup
         * then has nothing to close.
         */
        public Data data;
        public final File file;
        public final FileOpener<Data> opener;

        public FileFetcher(File file, FileOpener<Data> fileOpener) {
            this.file = file;
            this.opener = fileOpener;
        }

        @Override
        public final Class<Data> getDataClass() {
            return this.opener.getDataClass();
        }

        @Override
        public final void cleanup() {
            Data datum = this.data;
            if (datum != null) {
                // A failure to close is ignored, so cleanup itself throws no IOException.
                try {
                    this.opener.close(datum);
                } catch (IOException unused) {
                }
            }
        }

        /**
         * No-op: the file is opened synchronously inside loadData, so there is nothing here to
         * interrupt.
         */
        @Override
        public final void cancel() {
        }

        @Override
        public final DataSource2 getDataSource() {
            return DataSource2.LOCAL;
        }

        @Override
        public final void loadData(Priority priority, DataFetcher.DataCallback<? super Data> dataCallback) {
            try {
                Data datumOpen = this.opener.open(this.file);
                this.data = datumOpen;
                dataCallback.onDataReady(datumOpen);
            } catch (FileNotFoundException e) {
                // Only FileNotFoundException is reported to the callback; unchecked exceptions
                // from open propagate to the caller of loadData.
                dataCallback.onLoadFailed(e);
            }
        }
    }
}
