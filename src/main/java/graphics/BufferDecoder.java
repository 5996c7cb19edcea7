/*
 * Converts an animated image resource into a byte-array resource holding the data its frame
 * decoder reads from. transcode takes a read-only view of the decoder's buffer, then either
 * returns a backing array that spans the whole buffer or copies the buffer's contents into a new
 * array.
 */
package graphics;

import e7.SharedState;

import k4.ByteArrayResource;

import image.transcode.ResourceTranscoder;

import w4.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public class BufferDecoder implements ResourceTranscoder<n4.AnimatedImage, byte[]> {
    public BufferDecoder(int type) {
        if (type != 6) {
            return;
        }
        Object instance = SharedState.instance;
    }

    public void moveTo(float width, float height, float y, OutlinePath path) {
        path.lineTo(width, 0);
    }

    @Override
    public c4.j_2<byte[]> transcode(c4.j_2<n4.AnimatedImage> toTranscode, z3.d_2 options) {
        ByteBuffer byteBuffer = toTranscode.get().state.frameLoader.decoder.getData().asReadOnlyBuffer();
        AtomicReference sharedBuffer = BufferUtils.sharedBuffer;
        BufferUtils.BackingArray backingArray;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            byte[] array = byteBuffer.array();
            int arrayOffset = byteBuffer.arrayOffset();
            int limit = byteBuffer.limit();
            backingArray = new BufferUtils.BackingArray(array, arrayOffset, limit);
        } else {
            backingArray = null;
        }
        byte[] bytes;
        // the backing array can be returned as is only when it spans the whole buffer
        if (backingArray != null && backingArray.offset == 0 && backingArray.limit == backingArray.data.length) {
            bytes = byteBuffer.array();
        } else {
            ByteBuffer readOnly = byteBuffer.asReadOnlyBuffer();
            bytes = new byte[readOnly.limit()];
            ((Buffer) readOnly).position(0);
            readOnly.get(bytes);
        }
        return new ByteArrayResource(bytes);
    }
}
