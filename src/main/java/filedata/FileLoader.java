/*
 * Resource decoder that treats every model as a File, ignores size and options, and wraps the
 * model in a FileDataFetcher. A non-File model fails the cast in both handles and decode instead
 * of being declined.
 */
package filedata;

import decoding.Options;
import decoding.ResourceDecoder;
import resource.Resource;

import java.io.File;

public class FileLoader implements ResourceDecoder {

    @Override
    public boolean handles(Object model, Options options) {
        File file = (File) model;
        return true;
    }

    @Override
    public Resource decode(Object model, int width, int height, Options options) {
        File file = (File) model;

        return new FileDataFetcher(file);

    }
}
