// Stands for kotlin.collections.builders.ListBuilder (readable alias): see y1.b_2.
package builders;

public class KeyItemList<E> extends y1.b_2<E> {
}
