package app.ui

class SeriesCategoriesLoader2 {
    suspend fun load(): List<*> = try { ApiClient.getApiService().getSeriesCategories() } catch (e: Exception) { emptyList<Any>() }
}
