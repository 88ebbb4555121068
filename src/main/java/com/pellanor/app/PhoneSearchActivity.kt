/*
 * Lets the user search as they type and opens what they tap. Each text change cancels the pending
 * search. For queries of two or more characters it then schedules a new one in scope, which shows
 * the spinner and hides the empty text before performSearch runs. Results fill a three-span grid
 * whose adapter calls openResult. SeriesItem results go to PhoneSearchResultHandler. For a
 * channel, its stream is fetched on the IO dispatcher, decoded and passed to PlayerActivity, or a
 * toast appears. Every coroutine here runs in scope, which onDestroy cancels.
 */
package com.pellanor.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ChannelCallbackHolder
import app.ui.PhoneSearchResultHandler
import app.ui.SearchEditorActionListener
import app.ui.SearchSpanSizeLookup
import app.ui.StreamUrlDecoder
import app.ui.performSearch
import com.pellanor.app.models.Channel
import com.pellanor.app.models.SeriesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiProvider

/** Phone search: channels, movies and series as the user types; a result opens its screen or its channel. */
class PhoneSearchActivity : Activity() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Main-thread scope, so the search and stream coroutines can touch views directly; cancelled
     * in onDestroy.
     */
    val scope = MainScope()
    @JvmField var adapter: ChannelCallbackHolder? = null
    /**
     * The same object as adapter, assigned in onCreate.
     */
    var resultCallback: ChannelCallbackHolder? = null
    lateinit var searchInput: EditText
    lateinit var loadingSpinner: ProgressBar
    lateinit var resultsList: RecyclerView
    lateinit var emptyText: TextView
    /**
     * Holds only the latest scheduled search; each keystroke replaces it.
     */
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_search)
        searchInput = findViewById(R.id.searchInput)!!
        loadingSpinner = findViewById(R.id.loadingSpinner)!!
        resultsList = findViewById(R.id.resultsList)!!
        emptyText = findViewById(R.id.emptyText)!!
        findViewById<View>(R.id.btnBack)!!.setOnClickListener { finish() }
        adapter = ChannelCallbackHolder(::openResult)
        resultCallback = adapter
        // The grid has 3 spans; SearchSpanSizeLookup decides how many of them each item takes.
        resultsList.layoutManager = GridLayoutManager(this, 3).apply { spanSizeLookup = SearchSpanSizeLookup(this@PhoneSearchActivity) }
        resultsList.adapter = adapter
        searchInput.setOnEditorActionListener(SearchEditorActionListener(this, 3))
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Trimmed, so leading or trailing spaces neither count toward the two-letter minimum
            // nor reach the query.
            override fun afterTextChanged(s: Editable?) = search(s.toString().trim())
        })
    }

    /** Searches 400 ms after the last keystroke, from two letters on. */
    fun search(query: String) {
        // Cancelling comes before the length check, so shortening the text also stops a pending
        // search: typing "ab" and then deleting back to "a" drops the "ab" search while it waits.
        searchJob?.cancel()
        if (query.length < 2) return
        searchJob = scope.launch {
            // The debounce: a keystroke within 400 ms cancels this job during the delay, so only
            // the last query reaches performSearch.
            delay(400)
            loadingSpinner.visibility = View.VISIBLE
            emptyText.visibility = View.GONE
            performSearch(query)
        }
    }

    suspend fun doSearch(query: String) = ApiProvider.api.search(query, null)

    fun openResult(result: Any) {
        if (result !is Channel) {
            // Anything that is not a Channel is cast to SeriesItem; type "series" picks handler
            // kind 1 and every other type picks 0.
            PhoneSearchResultHandler(this, if ((result as SeriesItem).type == "series") 1 else 0).invoke(result)
            return
        }
        scope.launch {
            try {
                val stream = withContext(Dispatchers.IO) { ApiProvider.api.getChannelStream(result.id, 1) }
                val url = stream.streamUrl?.let { StreamUrlDecoder.decode(it) }
                // An unsuccessful response and a missing or empty decoded URL are turned into an
                // exception, so they get the same toast as a network failure.
                if (!stream.success || url.isNullOrEmpty()) throw IllegalStateException()
                startActivity(Intent(this@PhoneSearchActivity, PlayerActivity::class.java)
                    .putExtra("url", url).putExtra("title", result.name)
                    .putExtra("stream_id", stream.streamId ?: 0).putExtra("stream_type", stream.streamType ?: "channel")
                    .putExtra("jwt", ApiProvider.jwt).putExtra("api_base_url", "https://api.example"))
            } catch (e: Exception) {
                // Catches failures from the request, the decoding and startActivity alike.
                Toast.makeText(this@PhoneSearchActivity, "Canal no disponible", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        // Cancelled before super, so a pending search or stream lookup cannot reach views of a
        // destroyed screen.
        scope.cancel()
        super.onDestroy()
    }
}
