package androidx.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.poolingcontainer.PoolingContainerListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's shared static helpers, placed by the minifier in this package: focus zoom, row inflation,
 * list layout and the data classes' toString/hashCode pieces.
 */
public final class e_2 {
    /** Focus zoom: animates the view to the given scale. */
    public static void q(View view, float scaleX, float scaleY, long durationMs) {
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(durationMs).start();
    }

    /** Inflates a row layout in the parent's context. */
    public static View c(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** A linear layout manager of the given orientation (0 horizontal, 1 vertical) for the list. */
    public static void n(int orientation, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), orientation, false));
    }

    public static String i(StringBuilder sb, String value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String k(StringBuilder sb, Object value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String j(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String e(String text, int number) {
        return text + number;
    }

    /** One hashCode step: (hash + value.hashCode()) * multiplier. */
    public static int b(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static void t(Object listener) {
        ((PoolingContainerListener) listener).onRelease();
    }
}
