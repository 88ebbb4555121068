/*
 * Ranks category titles by their place in two fixed priority lists, one for movies and one for
 * series, so callers can sort categories by the returned index. Each title is first normalized: it
 * is upper-cased in the root locale, common Spanish accents and Ñ are folded to plain letters, '+'
 * and ':' are removed, and whitespace is collapsed and trimmed. The normalized title is then
 * tested against each list entry in order by substring containment, and the first match wins.
 * Titles that match nothing get Integer.MAX_VALUE, so they sort after every listed category.
 */
package app.ui;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class CategoryOrder {
    /**
     * Position is the rank, and matching is by substring, so an earlier generic entry can claim a
     * title aimed at a later one. For example, "CINE ESPANOL COMEDIA" contains "COMEDIA" at rank
     * 15 before reaching "CINE ESPANOL" at rank 47, so it ranks 15.
     */
    public static final List movieCategories = CollectionsKt.listOf(new String[]{"ESTRENOS 2026", "CARTELERA CINE", "ORIGINALES NETFLIX", "ORIGINALES DISNEY", "ORIGINALES PRIME", "ORIGINALES APPLE", "ORIGINALES HBO", "ORIGINALES PARAMOUNT", "ORIGINALES PEACOCK", "ORIGINALES VIX", "ORIGINALES HULU", "ORIGINALES NBC", "ORIGINALES MOVISTAR", "ACCION", "AVENTURA", "COMEDIA", "DRAMA", "TERROR", "SUSPENSO", "THRILLER", "CIENCIA FICCION", "FANTASIA", "CRIMEN", "MISTERIO", "ROMANCE", "FAMILIAR", "ANIMACION", "ANIME", "DOCUMENTAL", "BIOGRAFIA", "HISTORIA", "BELICA", "WESTERN", "MUSICA", "CONCIERTOS", "DEPORTES", "UFC", "BOXEO", "KARATE", "BIBLICAS", "NAVIDAD", "HUMOR", "LEGO", "MARVEL", "DRAGON BALL", "CLASICOS DE DISNEY", "CLASICOS RETRO", "CINE ESPANOL", "CINE MEXICANO", "CINE ARGENTINO", "CINE COLOMBIANO", "CINE CHILENO", "CINE PERUANO", "CINE VENEZOLANO", "CINE ECUATORIANO", "CINE URUGUAYO", "CINE BOLIVIANO", "CINE CUBANO", "CINE DOMINICANO", "CINE COSTARRICENSE", "CINE PUERTORRIQUENO", "CINE GUATEMALTECO", "PELICULA DE TV"});
    /**
     * The same substring rule applies. For example, "Series 2026 Drama" normalizes to "SERIES 2026
     * DRAMA" and first matches "SERIES 2026" at rank 1, ahead of "DRAMA".
     */
    public static final List seriesCategories = CollectionsKt.listOf(new String[]{"SERIES EN EMISION", "SERIES 2026", "ORIGINALES NETFLIX", "ORIGINALES DISNEY", "ORIGINALES PRIME", "ORIGINALES APPLE", "ORIGINALES HBO", "ORIGINALES PARAMOUNT", "ORIGINALES PEACOCK", "ORIGINALES VIX", "ORIGINALES HULU", "ORIGINALES NBC", "ORIGINALES MOVISTAR", "SERIES ESPANOLAS", "ACCION Y AVENTURA", "ANIMACION", "COMEDIA", "CRIMEN", "DOCUMENTAL", "DRAMA", "FAMILIA", "KIDS", "MISTERIO", "REALITY", "DORAMAS", "NOVELAS LATINAS", "NOVELAS TURCAS", "NOVELAS INTERNACIONALES", "SERIES RETRO"});

    public static final int movieCategoryIndex(String str) {
        String upper = normalizeTitle(str);
        // Slashes become spaces only in the movie lookup, so "Acción/Aventura" becomes "ACCION
        // AVENTURA" and matches "ACCION" at rank 13. The series lookup keeps slashes as they are.
        String categoriesStr = StringsKt.replace(upper, "/", " ", false);
        int index = 0;
        Iterator it = movieCategories.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            int i = index + 1;
            // This is Kotlin's indexed-iteration overflow check. It only fires if the counter
            // wraps past Integer.MAX_VALUE, which a list of this size cannot reach.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (StringsKt.contains(categoriesStr, (String) next, false)) {
                return index;
            }
            index = i;
        }
        // No entry matched. MAX_VALUE places the title after all known categories in an ascending
        // sort.
        return Integer.MAX_VALUE;
    }

    public static final int seriesCategoryIndex(String str) {
        String upper = normalizeTitle(str);
        int index = 0;
        Iterator it = seriesCategories.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            int i = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (StringsKt.contains(upper, (String) next, false)) {
                return index;
            }
            index = i;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Accent folding lists only upper-case letters, so it depends on the upper-casing running
     * first. For example, "Acción: Más+" becomes "ACCIÓN: MÁS+", then "ACCION MAS". A null
     * argument fails at toUpperCase.
     */
    public static final String normalizeTitle(String str) {
        String upper = str.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
        String replace = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(upper, "\u00c1", "A", false), "\u00c9", "E", false), "\u00cd", "I", false), "\u00d3", "O", false), "\u00da", "U", false), "\u00dc", "U", false), "\u00d1", "N", false), "+", "", false), ":", "", false);
        // The pattern is compiled again on every call. Runs of spaces, tabs or newlines shrink to
        // one space before the trim.
        Pattern compile = Pattern.compile("\\s+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        String replaceAll = compile.matcher(replace).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        return StringsKt.trim(replaceAll).toString();
    }
}
