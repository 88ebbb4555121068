// Stands for kotlin.jvm.functions.Function1 (readable alias; also com.pellanor.app.ui.ItemCallback): an h2.l_2, so also a functions.ClickCallback.
package ui;

public interface ItemCallback extends h2.l_2 {
}
