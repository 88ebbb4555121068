package com.pellanor.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActivityClickListener
import app.ui.CoursesListLoader
import com.pellanor.app.models.LearningCourseCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Cursos en el teléfono: la lista de cursos (getLearningCourses); un curso abre PhoneCourseDetailActivity.
 * Layout principal: activity_phone_courses_list.xml
 */
class PhoneCoursesListActivity : Activity() {

    companion object {
        const val DEFAULT_STATE = 0

        /** Opens one course with its id, title and artwork, as the course screen reads them. */
        @JvmStatic
        fun openCourseDetail(activity: PhoneCoursesListActivity, course: LearningCourseCard) {
            val intent = Intent(activity, PhoneCourseDetailActivity::class.java)
            intent.putExtra("course_id", course.id)
            intent.putExtra("course_title", course.title)
            intent.putExtra("backdrop_url", course.backdropUrl)
            intent.putExtra("poster_url", course.posterUrl)
            activity.startActivity(intent)
        }
    }

    @JvmField val scope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_phone_courses_list)

        findViewById<TextView>(R.id.btnBack)!!.setOnClickListener(ActivityClickListener(2, this))
        val list = findViewById<RecyclerView>(R.id.grid)!!
        list.layoutManager = LinearLayoutManager(this)
        val spinner = findViewById<ProgressBar>(R.id.loadingSpinner)!!
        val message = findViewById<TextView>(R.id.emptyText)!!
        spinner.visibility = View.VISIBLE
        message.visibility = View.GONE
        scope.launch { CoursesListLoader(spinner, message, list, this@PhoneCoursesListActivity).load() }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
