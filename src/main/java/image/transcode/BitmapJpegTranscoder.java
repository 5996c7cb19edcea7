/*
 * Encodes a Bitmap resource as JPEG bytes at quality 100, the highest setting. It calls c() on the
 * input resource only after compressing, then wraps the byte array in a new resource.
 */
package image.transcode;

import android.graphics.Bitmap;

import c4.j_2;

import java.io.ByteArrayOutputStream;

public class  BitmapJpegTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public j_2<byte[]> transcode(j_2<Bitmap> toTranscode, z3.d_2 options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        toTranscode.get().compress(format, quality, stream);
        // Runs after compress, so the bitmap has been fully read before c() is called on its
        // resource.
        toTranscode.c();
        return new k4.b_2(stream.toByteArray());
    }
}
