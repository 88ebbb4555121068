package com.pellanor.app.api

import app.ui.LoginRequest
import com.pellanor.app.models.*
import retrofit2.Call
import retrofit2.http.*

/** The app's backend (base https://api.example/). Paged lists share two routes: api/movies and api/series. */
interface PellanorApi {
    // ── Auth, account, profiles ──
    @POST("api/auth/login") suspend fun login(@Body request: LoginRequest): LoginResponse
    @GET("api/me") suspend fun getMe(): LoginUser
    @GET("api/profiles") suspend fun getProfiles(): List<UserProfile>
    @POST("api/profiles") suspend fun createProfile(@Body request: CreateProfileRequest): UserProfile
    @PUT("api/profiles/{id}/pin") suspend fun setProfilePin(@Path("id") profileId: Int, @Body request: SetProfilePinRequest)
    @POST("api/pin/verify") suspend fun verifyPin(@Body request: VerifyPinRequest): VerifyPinResponse
    @POST("api/pin/verify-content") suspend fun verifyContentPin(@Body request: VerifyPinRequest): VerifyPinResponse
    @GET("api/app-version") suspend fun getAppVersion(): AppVersionResponse

    // ── Catalogue browse ──
    @GET("api/movies/browse") suspend fun getMovieBrowse(): MovieBrowseResponse
    @GET("api/series/browse") suspend fun getSeriesBrowse(): SeriesBrowseResponse
    @GET("api/series/home") suspend fun getSeriesHome(): SeriesBrowseResponse
    @GET("api/browse/anime") suspend fun getAnimeBrowse(): AnimeBrowseResponse
    @GET("api/browse/ninos") suspend fun getNinosBrowse(): NinosBrowseResponse
    @GET("api/browse/novelas") suspend fun getNovelasBrowse(): NovelasBrowseResponse
    @GET("api/browse/especial") suspend fun getEspecialBrowse(): EspecialBrowseResponse
    @GET("api/movies/categories") suspend fun getMovieCategories(): List<Category>
    @GET("api/series/categories") suspend fun getSeriesCategories(): List<Category>
    @GET("api/movies") suspend fun getCategoryContent(@Query("per_page") limit: Int?, @Query("category_id") categoryId: Int?): PaginatedResponse
    @GET("api/series") suspend fun getCategoryItems(@Query("category_id") categoryId: Int?): PaginatedResponse
    @GET("api/sections/{slug}") suspend fun getSectionItems(@Path("slug") slug: String, @Query("per_page") perPage: Int, @Query("page") page: Int): PaginatedResponse
    @GET("api/collections") suspend fun getCollections(@Query("per_page") perPage: Int): List<CollectionRow>
    @GET("api/recommendations") suspend fun getRecommendations(@Query("type") type: String?): List<NinosItem>
    @GET("api/continue-watching") suspend fun getContinueWatching(): List<ContinueWatchingItem>
    @GET("api/search") suspend fun search(@Query("q") query: String, @Query("context") context: String?): SearchResponse
    /** AnimeApi.getContentPaginated. */
    @GET("api/content") suspend fun getContentPaginated(@Query("genre_id") genreId: Int?, @Query("section") section: String?, @Query("page") page: Int): ContentPage

    // ── Paged lists ──
    @GET("api/movies") suspend fun getMovies(
        @Query("per_page") perPage: Int? = null, @Query("page") page: Int? = null,
        @Query("category_id") categoryId: Int? = null, @Query("category") category: String? = null,
        @Query("search") search: String? = null, @Query("sort") sortBy: String? = null, @Query("order") sortOrder: String? = null,
        @Query("min_year") minYear: Int? = null, @Query("max_year") maxYear: Int? = null, @Query("min_votes") minVotes: Int? = null,
        @Query("min_rating") minRating: Double? = null, @Query("max_rating") maxRating: Double? = null,
        @Query("genres") genresFilter: String? = null, @Query("country") countryFilter: String? = null, @Query("genre_ids") genreIds: Int? = null,
    ): PaginatedResponse
    @GET("api/series") suspend fun getSeries(
        @Query("per_page") perPage: Int? = null, @Query("page") page: Int? = null, @Query("category_id") categoryId: Int? = null,
        @Query("per_page") limit: Int? = null, @Query("category") categoryName: String? = null, @Query("search") search: String? = null,
        @Query("sort") sort: String? = null, @Query("order") order: String? = null,
        @Query("sort") sortBy: String? = null, @Query("order") sortOrder: String? = null,
        @Query("year") year: Int? = null, @Query("month") month: Int? = null,
        @Query("letter") symbolFrom: String? = null, @Query("letter_end") symbolTo: String? = null,
        @Query("min_rating") minRating: Double? = null, @Query("provider") providerName: String? = null,
        @Query("genres") genresFilter: String? = null, @Query("country") countryFilter: String? = null,
    ): PaginatedResponse
    @GET("api/movies") suspend fun getFilteredMovies(
        @Query("per_page") perPage: Int, @Query("page") page: Int,
        @Query("category_id") categoryId: Int? = null, @Query("search") search: String? = null, @Query("provider") provider: String? = null,
        @Query("letter") letter: String? = null, @Query("letter_end") letterEnd: String? = null, @Query("collection") collection: Int? = null,
        @Query("sort") sort: String? = null, @Query("order") order: String? = null, @Query("year") year: Int? = null, @Query("month") month: Int? = null,
        @Query("min_rating") minRating: Double? = null, @Query("min_votes") minVotes: Int? = null,
    ): PaginatedResponse
    @GET("api/series") suspend fun getFilteredTVSeries(
        @Query("per_page") perPage: Int, @Query("page") page: Int,
        @Query("category_id") categoryId: Int? = null, @Query("search") search: String? = null, @Query("provider") provider: String? = null,
        @Query("letter") letter: String? = null, @Query("letter_end") letterEnd: String? = null,
    ): PaginatedResponse

    // ── Detail, favourites, progress ──
    @GET("api/movies/{id}") suspend fun getMovieDetail(@Path("id") movieId: Int): MovieDetail
    @GET("api/movies/{id}/extras") suspend fun getMovieExtras(@Path("id") movieId: Int): MovieExtras
    @GET("api/series/{id}") suspend fun getSeriesDetail(@Path("id") seriesId: Int): SeriesDetailResponse
    @GET("api/series/{id}/episodes") suspend fun getSeriesEpisodes(@Path("id") seriesId: Int, @Query("season") season: Int?): List<Episode>
    @GET("api/favorites/check") suspend fun checkFavorite(@Query("content_type") contentType: String, @Query("content_id") contentId: Int): FavoriteCheckResponse
    @POST("api/favorites/toggle") suspend fun toggleFavorite(@Body request: FavoriteToggleRequest): FavoriteToggleResponse
    @GET("api/favorites") suspend fun getFavoriteItems(): FavoriteItemsResponse
    @GET("api/favorites") suspend fun getFavorites(): FavoriteItemsResponse
    @GET("api/favorites/channel-ids") suspend fun getFavoriteChannelIds(): List<Int>
    @GET("api/favorites/ids") suspend fun getUserListaIds(): List<Int>
    @GET("api/progress/{type}/{id}") suspend fun getWatchProgress(@Path("type") type: String, @Path("id") id: Int): WatchProgressBody
    @POST("api/progress") suspend fun saveWatchProgress(@Body body: WatchProgressBody)

    // ── Streams and live TV ──
    @GET("api/movies/{id}/stream") suspend fun getMovieStream(@Path("id") movieId: Int, @Query("mirror") mirror: Int): StreamResponse
    @GET("api/series/{id}/seasons/{season}/episodes/{episode}/stream")
    suspend fun getEpisodeStream(@Path("id") seriesId: Int, @Path("season") season: Int, @Path("episode") episode: Int, @Query("mirror") mirror: Int): StreamResponse
    @GET("api/channels/{id}/stream") suspend fun getChannelStream(@Path("id") channelId: Int, @Query("mirror") mirror: Int): StreamResponse
    @POST("api/stream/heartbeat") suspend fun sendStreamHeartbeat(@Body body: Map<String, @JvmSuppressWildcards Any?>)
    @POST("api/stream/release") suspend fun sendStreamRelease(@Body body: Map<String, @JvmSuppressWildcards Any?>)
    @GET("api/channels") suspend fun getChannels(
        @Query("page") page: Int, @Query("adult") includeAdult: Int? = null, @Query("per_page") limit: Int? = null,
        @Query("last_channel_id") lastChannelId: Int? = null, @Query("strip_mode") stripMode: String? = null, @Query("adult") adultUnlocked: Int? = null,
    ): ChannelsResponse
    @GET("api/channels/live") suspend fun getLiveChannels(): List<Channel>
    @GET("api/channels/featured") suspend fun getFeaturedChannels(): List<Channel>
    @GET("api/channels/recent") suspend fun getRecentChannels(): List<Channel>
    @POST("api/channels/{id}/recent") suspend fun recordRecent(@Path("id") channelId: Int)
    @GET("api/channels/categories") suspend fun getChannelCategories(@Query("adult") clasificacion: Int): List<ChannelCategory>
    /** EPG now-playing by channel id ("1,2,3"), keyed by the id as a string. */
    @GET("api/epg") suspend fun getEpgBulk(@Query("ids") ids: String): Map<String, ChannelEpg>
    suspend fun getChannelEpg(channel: Channel): Map<String, ChannelEpg> = getEpgBulk(channel.id.toString())
    @GET("api/football/leagues") suspend fun getFootballLeagues(): List<FootballLeagueOption>

    // ── Learning ──
    @GET("api/learning/hub") suspend fun getLearningHub(): List<LearningHubItem>
    @GET("api/learning/courses") suspend fun getLearningCourses(): LearningCoursesListResponse
    @GET("api/learning/courses/{id}") suspend fun getLearningCourseDetail(@Path("id") courseId: Int): LearningCourseDetail
    @GET("api/learning/episodes/{id}/stream") suspend fun getLearningEpisodeStream(@Path("id") episodeId: Int): LearningEpisodeStream
    @GET("api/learning/episodes/{id}/stream") suspend fun getLearningStream(@Path("id") episodeId: Int): LearningEpisodeStream
    @GET("api/learning/series/{id}/episodes") suspend fun getLearningSeriesEpisodes(@Path("id") seriesId: Int): List<LearningSeriesEpisode>
    @GET("api/learning/youtube") suspend fun getLearningYoutubeList(): List<LearningYoutubeListItem>
    @GET("api/learning/youtube/{id}") suspend fun getLearningYoutubeVideo(@Path("id") videoId: Int): LearningYoutubeResponse
    @GET("api/learning/word") suspend fun getLearningWord(@Query("word") word: String, @Query("language") language: String): LearningWordCard
    @POST("api/learning/explain") suspend fun explainSentence(@Body request: SentenceExplainRequest): SentenceExplanation
    /** SupabaseLearning.getLearningVideoWithMeta. */
    @GET("api/learning/videos/{id}") suspend fun getLearningVideoWithMeta(@Path("id") videoId: Int): LearningVideoWithMeta

    // ── Card game ──
    @POST("api/cuarenta/games") fun createGame(@Query("profile_id") profileId: Int): Call<CreateGameResponse?>
    @POST("api/cuarenta/bot") suspend fun cuarentaCreateBot(@Body request: CreateBotRequest): CreateBotResponse
    @POST("api/cuarenta/join") suspend fun joinCuarentaGame(@Body request: JoinGameRequest): CreateGameResponse
    @GET("api/cuarenta/games") suspend fun cuarentaMyGames(): List<MyGameItem>
    @GET("api/cuarenta/games/{code}") suspend fun cuarentaStatus(@Path("code") code: String): GameStatusResponse
    @POST("api/cuarenta/games/{code}/play") suspend fun cuarentaPlay(@Path("code") code: String, @Body request: PlayCardRequest)
    @POST("api/cuarenta/games/{code}/ronda") suspend fun cuarentaRonda(@Path("code") code: String, @Body request: RondaRequest)
    @POST("api/cuarenta/games/{code}/options") suspend fun cuarentaOptions(@Path("code") code: String, @Body request: CollectionOptionsRequest): CollectionOptionsResponse
    @POST("api/cuarenta/matches/{id}/forfeit") suspend fun forfeitMatch(@Path("id") matchId: Int, @Body body: ForfeitBody)
    @POST("api/cuarenta/matches/{id}/progress") suspend fun updateMatchProgress(@Path("id") matchId: Int, @Body body: MatchProgressBody)
    @GET("api/reseller-contact") suspend fun getResellerContact(): ResellerContact
    @PUT("api/profiles/{id}") suspend fun updateProfile(@Path("id") profileId: Int, @Body request: UpdateProfileRequest): UserProfile
    // ── Added for the events screen and the profile's password change ──
    /** Fixtures grouped by league, filtered by day (yyyy-MM-dd), api_league_id and country. */
    @GET("api/football/events") suspend fun getFootballEvents(@Query("league_id") leagueId: Int?, @Query("date") date: String?, @Query("country") country: String?): List<FootballLeagueGroup>
    @POST("api/auth/password") suspend fun changePassword(@Body body: Map<String, String>)
    @PUT("api/learning/youtube/{id}/subtitle-offset") suspend fun updateSubtitleOffset(@Path("id") videoId: Int, @Body body: SubtitleOffsetRequest)
    // ── Added for the profile editor and the phone season tabs ──
}
