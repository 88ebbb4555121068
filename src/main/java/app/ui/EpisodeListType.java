/*
 * Captures the generic List of Episode type as a Gson TypeToken.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.pellanor.app.models.Episode;

import java.util.List;

public final class EpisodeListType extends TypeToken<List<? extends Episode>> {
}
