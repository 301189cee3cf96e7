package repository

import dto.NewsDto
import model.NewsItem
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.aldera.hivetaxidriverapp.AppComponent

/**
 * The fleet's news on its REST API, for the driver's login: the list, and marking one read. Calls
 * block; run them off the main thread.
 */
class NewsDataSource(private val app: AppComponent) {

    interface Api {
        @GET("api/news")
        fun news(@Query("token") token: String?): retrofit2.Call<List<NewsDto>>

        @POST("api/news/read")
        fun read(@Query("token") token: String?, @Query("id") id: Long): retrofit2.Call<Unit>
    }

    /**
     * Null when the network manager has no fleet client. Every call below then does nothing.
     */
    private fun api() = app.network().fleet()?.create(Api::class.java)

    /**
     * Null on an IOException, with no client, or on an unsuccessful response, since Retrofit's
     * body() is null then.
     */
    fun fetchNews(): List<NewsDto>? = try {
        api()?.news(app.preferences().token())?.execute()?.body()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * Marking as read is fire-and-forget. A network failure is swallowed and the response is never
     * read.
     */
    fun processNews(item: NewsItem) {
        try {
            api()?.read(app.preferences().token(), item.id)?.execute()
        } catch (e: java.io.IOException) {
            return
        }
    }
}
