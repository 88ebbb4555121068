// Stands for com.bumptech.glide.load.engine.DiskCacheStrategy (minified name u0.p_2): a_2 is DiskCacheStrategy.ALL.
package u0;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class p_2 {
    public static final DiskCacheStrategy a_2 = DiskCacheStrategy.ALL;
}
