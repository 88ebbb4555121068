// Stands for the R8-merged static k1.l_2.A, ResultKt.createFailure, which VocabularyHelpers.kt calls and Kotlin code cannot reach by its own name (it is internal to the stdlib).
package k1;

import kotlin.ResultKt;

public class l_2 {
    /** Result.failure boxing for runCatching. */
    public static Object A(Throwable t) { return ResultKt.createFailure(t); }
}
