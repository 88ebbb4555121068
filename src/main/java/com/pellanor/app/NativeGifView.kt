package com.pellanor.app

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** An image view that shows a still or animated (GIF) picture loaded by URL; the key names its slot. */
class NativeGifView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    fun loadImage(url: String, key: String) {
        tag = key
        val request = Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
        // A view in no layout only fetches the picture into the cache, for the screen that shows it next.
        if (parent != null) request.centerCrop().into(this) else request.preload()
    }
}
