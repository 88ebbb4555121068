// Stands for com.bumptech.glide.Glide (minified name com.bumptech.glide.b_2): e(ctx) = Glide.with, b(ctx).b(activity) = the retriever's get(activity); instances wrap the RequestManager (n(url) = load).
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

public final class b_2 {
    public final RequestManager m;

    b_2(RequestManager m) { this.m = m; }

    public static b_2 e(Context context) { return new b_2(Glide.with(context)); }

    public static Retriever b(Context context) { return new Retriever(Glide.get(context).getRequestManagerRetriever()); }

    public n_2 n(String url) { return new n_2(m.load(url)); }

    public static final class Retriever {
        public final RequestManagerRetriever r;

        Retriever(RequestManagerRetriever r) { this.r = r; }

        public b_2 b(Activity activity) { return new b_2(r.get(activity)); }
    }
}
