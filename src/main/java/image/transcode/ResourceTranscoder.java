package image.transcode;

import c4.j_2;

/**
 * Transforms a decoded resource into a resource of another type.
 *
 * @param <Z> The type of the decoded resource.
 * @param <R> The type of the transformed resource.
 */
public interface ResourceTranscoder<Z, R> {

    /**
     * Transforms the given decoded resource and returns a transformed resource of type R.
     *
     * @param toTranscode The resource to transform.
     * @param options Options.
     */
    j_2<R> transcode(j_2<Z> toTranscode, z3.d_2 options);
}
