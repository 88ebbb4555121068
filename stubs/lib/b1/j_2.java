// Stands for com.bumptech.glide.load.resource.bitmap.CircleCrop (minified name b1.j_2).
package b1;

public class j_2 extends com.bumptech.glide.load.resource.bitmap.CircleCrop {
}
