/*
 * Bundles the header parser list, source loader, cache, content resolver and buffer decoder into
 * one object, all set once in the constructor.
 */
package app.imagemeta;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

import cache.ImageCache;
import graphics.BufferDecoder;

public class ImageParserRegistry {
    /**
     * One static instance that every registry shares; the constructor always assigns it to pool,
     * so no caller can pass in its own.
     */
    public static final BufferDecoder defaultPool = new BufferDecoder(2);
    public final SourceLoader loader;
    public final ImageCache keyFactory;
    public final ContentResolver resolver;
    public final BufferDecoder pool;
    public final List<ImageHeaderParser> parsers;

    public ImageParserRegistry(List<ImageHeaderParser> parsers, SourceLoader sourceLoader, ImageCache ImageCache, ContentResolver contentResolver) {
        this.pool = defaultPool;
        this.loader = sourceLoader;
        this.keyFactory = ImageCache;
        this.resolver = contentResolver;
        this.parsers = parsers;
    }

}
