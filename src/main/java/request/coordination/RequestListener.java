/*
 * Callbacks for a load outcome, each given the model, target and first-resource flag and returning
 * a boolean; failure also gets a GlideException.
 */
package request.coordination;

import com.bumptech.glide.load.engine.GlideException;

public interface RequestListener<R> {

    boolean onLoadFailed(
            GlideException e,
            Object model,
            t4.g_2<R> target,
            boolean isFirstResource);

    boolean onResourceReady(
            R resource,
            Object model,
            t4.g_2<R> target,
            com.bumptech.glide.load.a_2 dataSource,
            boolean isFirstResource);
}
