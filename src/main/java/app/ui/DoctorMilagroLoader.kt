package app.ui

class DoctorMilagroLoader {
    suspend fun load(): Any? = try { ApiClient.getApiService().getSeries(3, search = "Doctor Milagro").data } catch (e: Exception) { emptyList<Any>() }
}
