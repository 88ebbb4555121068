// Stands for kotlin.jvm.internal.Intrinsics (R8-merged with a few CollectionsKt/ResultKt/RangesKt/Job statics; minified name k1.l_2): hands on to the Kotlin stdlib.
package k1;

import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.Job;

/** Members keep the callers' spellings: R8 letters, and the readable names of the CoroutineUtils aliases (see runtime.CoroutineUtils). Name comes first. */
public class l_2 {
    public static void r(String name, Object v) { Intrinsics.checkNotNullParameter(v, name); }
    public static void checkNotNullParameter(String name, Object v) { r(name, v); }
    public static void checkParameter(String name, Object v) { r(name, v); }
    public static void requireNonNullParam(String name, Object v) { r(name, v); }
    public static void checkParameterNotNull(String name, Object v) { r(name, v); }

    public static void q(String expr, Object v) { Intrinsics.checkNotNullExpressionValue(v, expr); }
    public static void checkNotNullExpressionValue(String expr, Object v) { q(expr, v); }
    public static void checkExpression(String expr, Object v) { q(expr, v); }
    public static void checkNotNullValue(String expr, Object v) { q(expr, v); }
    public static void requireNonNullExpression(String expr, Object v) { q(expr, v); }
    public static void checkExpressionValue(String expr, Object v) { q(expr, v); }
    public static void checkExpressionNotNull(String expr, Object v) { q(expr, v); }

    public static void r0(String property) { Intrinsics.throwUninitializedPropertyAccessException(property); }
    public static void throwUninitializedPropertyAccessException(String property) { r0(property); }
    public static void throwUninitialized(String property) { r0(property); }
    public static void failUninitialized(String property) { r0(property); }
    public static void throwUninitializedProperty(String property) { r0(property); }

    public static boolean b(Object a, Object b) { return Intrinsics.areEqual(a, b); }
    public static boolean areEqual(Object a, Object b) { return b(a, b); }
    public static boolean isEqual(Object a, Object b) { return b(a, b); }

    public static void p(Object v) { Intrinsics.checkNotNull(v); }
    public static void checkNotNull(Object v) { p(v); }

    public static <T> List<T> Z(T[] values) { return CollectionsKt.listOf(values); }
    public static <T> List<T> asList(T[] values) { return Z(values); }

    public static int coerceIn(int v, int min, int max) { return RangesKt.coerceIn(v, min, max); }

    public static void p0() { CollectionsKt.throwIndexOverflow(); }

    /** Result.failure boxing for runCatching, and its check at the start of invokeSuspend. */
    public static Object A(Throwable t) { return ResultKt.createFailure(t); }
    public static void q0(Object result) { ResultKt.throwOnFailure(result); }

    public static void f(Job job) { job.cancel((CancellationException) null); }
    public static void cancelJob(Job job) { f(job); }

    /** CollectionsKt.build(builder): the builder turns read-only and is returned. */
    public static <T extends y1.b_2> T e(T builder) { builder.c.build(); return builder; }
    public static <T extends y1.b_2> T build(T builder) { return e(builder); }
    public static <T extends y1.b_2> T makeImmutable(T builder) { return e(builder); }
}
