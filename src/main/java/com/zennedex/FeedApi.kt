/*
 * Declares a Retrofit GET on feed.php returning feed rows for two query parameters.
 */
package com.zennedex

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface FeedApi {

    @GET("feed.php")
    fun getFeed(@Query("index") index_value: Int, @Query("index2") index_value2: String): Call<List<DataModel>>


}
