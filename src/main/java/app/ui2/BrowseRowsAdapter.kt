package app.ui2

/** The owner type RowViewHolder2 names. The browse screens' rows are HomeAdapter4's, which leaves that slot empty; nothing builds this. */
open class BrowseRowsAdapter
