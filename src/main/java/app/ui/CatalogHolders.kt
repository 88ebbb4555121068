/*
 * Plain RecyclerView holders with no logic of their own. Each keeps the LinearLayout that serves
 * as the row's itemView together with the child views that later binding writes into, so whoever
 * builds a row must hand over those same children.
 */
package app.ui

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// CatalogAdapter's rows built in code: the row and the views it fills.
class LearningSeriesEpisodeHolder(val container: LinearLayout, val numberText: TextView, val titleText: TextView, val durationText: TextView) : RecyclerView.ViewHolder(container)

class LearningCourseEpisodeHolder(val container: LinearLayout, val numberText: TextView, val titleText: TextView, val durationText: TextView) : RecyclerView.ViewHolder(container)

class SeriesEpisodeCardHolder(val container: LinearLayout, val numberText: TextView, val titleText: TextView, val durationText: TextView) : RecyclerView.ViewHolder(container)

/**
 * Unlike the three holders above, this card keeps a poster ImageView and a description text
 * instead of number and duration texts.
 */
class LearningCourseCardHolder(val container: LinearLayout, val posterImage: ImageView, val titleText: TextView, val descText: TextView) : RecyclerView.ViewHolder(container)
