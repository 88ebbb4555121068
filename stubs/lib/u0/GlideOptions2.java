// Stands for com.bumptech.glide.load.engine.DiskCacheStrategy.ALL under the names the detail screens read (also for images./imageload.GlideOptions2).
package u0;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class GlideOptions2 {
    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.ALL, DEFAULT_OPTIONS = DEFAULT, defaultOption = DEFAULT, requestOption = DEFAULT;
}
