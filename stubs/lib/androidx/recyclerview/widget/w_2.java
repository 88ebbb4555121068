// Stands for androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup (minified name w_2): c = getSpanSize.
package androidx.recyclerview.widget;

public abstract class w_2 extends GridLayoutManager.SpanSizeLookup {
    public abstract int c(int position);

    @Override
    public int getSpanSize(int position) { return c(position); }
}
