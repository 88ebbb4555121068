// Stands for kotlin.jvm.functions.Function0 (readable alias; also com.pellanor.app.ui.ActionCallback): both an h2.a and a functions.Cancelable; implement a().
package ui;

public interface ActionCallback extends h2.a, functions.Cancelable {
    Object a();
}
