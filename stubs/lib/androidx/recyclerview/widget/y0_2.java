// Stands for androidx.recyclerview.widget.RecyclerView.OnScrollListener (minified name y0_2): a = onScrollStateChanged (state first), b = onScrolled.
package androidx.recyclerview.widget;

public abstract class y0_2 extends RecyclerView.OnScrollListener {
    public void a(int newState, RecyclerView recyclerView) {}

    public void b(RecyclerView recyclerView, int dx, int dy) {}

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) { a(newState, recyclerView); }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) { b(recyclerView, dx, dy); }
}
