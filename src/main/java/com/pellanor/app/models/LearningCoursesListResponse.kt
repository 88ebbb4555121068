/*
 * Holds the list of LearningCourseCard values under a single data field.
 */
package com.pellanor.app.models

data class LearningCoursesListResponse(
    val data: List<LearningCourseCard>
)
