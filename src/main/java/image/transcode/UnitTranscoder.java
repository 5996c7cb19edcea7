/*
 * Returns a resource unchanged; because transcode keeps no state, one shared untyped instance can
 * serve any type.
 */
package image.transcode;

import c4.j_2;

/**
 * Transcoder that returns its input unchanged.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    public static final UnitTranscoder<?> NON_TRANSCODER = new UnitTranscoder<Object>();

    @Override
    public j_2<Z> transcode(j_2<Z> toTranscode, z3.d_2 options) {
        return toTranscode;
    }
}
