// Stands for a java.util.Comparator placed by the minifier in androidx.recyclerview.widget (minified name q_2; only a parameter type).
package androidx.recyclerview.widget;

@SuppressWarnings("rawtypes")
public interface q_2 extends java.util.Comparator {
}
