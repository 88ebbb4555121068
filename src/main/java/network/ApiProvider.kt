package network

import com.pellanor.app.api.PellanorApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's one Retrofit service and session. The other names the code uses for it (ApiClient,
 * CuarentaApiClient, AnimeApi, SupabaseLearning, app.network/app.api/api/u1/session.ApiProvider) import this.
 */
object ApiProvider {
    /** The session token; jwt and authToken are the same value under the names callers read. */
    @JvmField var token: String = ""
    @JvmField var jwt: String = ""
    @JvmField var authToken: String = ""
    @JvmField var profileId: Int = 0
    @JvmField var profileName: String? = null

    @JvmField val api: PellanorApi = Retrofit.Builder()
        .baseUrl("https://api.example/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            // The picked profile travels with every call, so the server acts for it.
            val request = chain.request().let { if (profileId == 0) it else it.newBuilder().header("X-Profile-Id", "$profileId").build() }
            chain.proceed(if (token.isEmpty()) request else request.newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(PellanorApi::class.java)

    @JvmStatic fun setToken(value: String) { token = value; jwt = value; authToken = value }
    fun api() = api
    fun getApi() = api
    fun get() = api
    fun pellanorApi() = api
    fun getApiService() = api
    fun errorMessage(e: Throwable): String = e.message ?: e.javaClass.simpleName
    fun describe(e: Throwable) = errorMessage(e)
}
