// Stands for kotlin.jvm.internal.Intrinsics under the readable alias the files import (also checks/jvm/k1/util/app.util.CoroutineUtils): the members are k1.l_2's.
package runtime;

public class CoroutineUtils extends k1.l_2 {
}
