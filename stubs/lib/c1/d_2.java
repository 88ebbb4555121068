// Stands for com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions (minified name c1.d_2; the real class is final): c is its transition factory, handed on by n_2.E.
package c1;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.TransitionFactory;

public final class d_2 {
    public TransitionFactory<Drawable> c;
}
