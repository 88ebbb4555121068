// Stands for com.bumptech.glide.RequestBuilder (minified name com.bumptech.glide.n_2): wraps a real RequestBuilder and hands each renamed member on to it.
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.ViewTarget;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class n_2 {
    public final RequestBuilder r;

    n_2(Object r) { this.r = (RequestBuilder) r; }

    /** diskCacheStrategy */
    public n_2 e(DiskCacheStrategy strategy) { return new n_2(r.diskCacheStrategy(strategy)); }

    /** centerCrop */
    public n_2 b() { return new n_2(r.centerCrop()); }

    /** fitCenter */
    public n_2 g() { return new n_2(r.fitCenter()); }

    /** transform(transformation, isRequired): the public transform(t) is the required one. */
    public n_2 u(Transformation transformation, boolean required) { return new n_2(r.transform(transformation)); }

    /** transition */
    public n_2 E(c1.d_2 options) { return new n_2(r.transition(DrawableTransitionOptions.with(options.c))); }

    /** into */
    public ViewTarget A(ImageView view) { return r.into(view); }
}
