// Stands for com.bumptech.glide.request.transition.DrawableCrossFadeFactory (minified name i1.a): (duration, crossFadeEnabled).
package i1;

public class a extends com.bumptech.glide.request.transition.DrawableCrossFadeFactory {
    public a(int duration, boolean crossFadeEnabled) { super(duration, crossFadeEnabled); }
}
