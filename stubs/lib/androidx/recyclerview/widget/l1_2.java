// Stands for androidx.recyclerview.widget.RecyclerView.ViewHolder (minified name l1_2).
package androidx.recyclerview.widget;

import android.view.View;

public abstract class l1_2 extends RecyclerView.ViewHolder {
    public l1_2(View itemView) { super(itemView); }
}
