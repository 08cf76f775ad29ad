package com.chat.android.util;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Runs a task once an image load ends, loaded or failed, and leaves the target to Glide.
 */
public class RunnableRequestListener<R> implements RequestListener<R> {

    public final Runnable task;

    public RunnableRequestListener(Runnable task) {
        this.task = task;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        task.run();
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        task.run();
        return false;
    }
}
