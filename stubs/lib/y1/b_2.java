// Stands for kotlin.collections.builders.ListBuilder (minified name y1.b_2): a list handing every call on to a real ListBuilder.
package y1;

import java.util.AbstractList;
import kotlin.collections.builders.ListBuilder;

public class b_2<E> extends AbstractList<E> {
    public final ListBuilder<E> c = new ListBuilder<>();

    public E get(int i) { return c.get(i); }
    public int size() { return c.size(); }
    public void add(int i, E e) { c.add(i, e); }
    public int a() { return c.size(); }
    public int getSize() { return c.size(); }
}
