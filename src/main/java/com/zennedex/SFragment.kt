/*
 * Runs a paged, pull-to-refresh list whose rows live in one items list, which the fragment changes
 * in place and then notifies DataAdapter about. onCreateView must run first, because load and
 * loadMore dereference the swipe layout, adapter and api it sets. Both loaders show the refresh
 * spinner, enqueue FeedApi.getFeed, and stop the spinner on every outcome. An empty page turns the
 * adapter's load-more off, and only a load called with more set to 1 turns it back on.
 */
package com.zennedex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows items fetched from FeedApi. Swipe-to-refresh reloads from offset 0, and reaching the end
 * of the list appends the next page at the current item count.
 */
class SFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    internal var api: FeedApi? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Backing list for every row, which load, loadMore and recyclerViewItems all read or change.
     */
    internal var items: MutableList<Any>? = null
    internal var adapter: DataAdapter? = null
    internal var recyclerView: RecyclerView? = null

    internal var TAG = "SFragment - "
    var res: ArrayList<DataModel> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_s, container, false)

        recyclerView = view.findViewById(R.id.recycler_view)


        this.items = arrayListOf()
        mSwipeRefreshLayout = view.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout
        mSwipeRefreshLayout!!.setOnRefreshListener(this)
        mSwipeRefreshLayout!!.setColorSchemeResources(android.R.color.black,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark)

        adapter = DataAdapter(activity!!,this.items!!)

        adapter!!.setLoadMoreListener(object : DataAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // The offset is read when the posted Runnable runs, before loadMore adds its
                // placeholder. With 10 rows, the request asks for offset 10 and the placeholder
                // lands at position 10. Posting defers the list change until after the adapter's
                // callback has returned.
                recyclerView!!.post(Runnable { loadMore(items!!.size) })
            }
        })

        recyclerView!!.setHasFixedSize(true)
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView!!.layoutManager = manager
        recyclerView!!.adapter = adapter

        api = ServiceGenerator.createService(FeedApi::class.java)
        // The first load passes more as 0, so the adapter's load-more flag is left as it was.
        load(0, 0)

        return view
    }

    override fun onRefresh() {
        // Setting more to 1 re-enables load-more, which an earlier empty page may have switched
        // off.
        load(0, 1)
    }

    /**
     * Returns the live list itself, so callers see later additions and removals.
     */
    val recyclerViewItems: List<Any>?
        get() = items

    fun change(txt:String,txt1:String){
    }


    /**
     * An index of 0 replaces the list with the response, and any other index appends to it. A more
     * of 1 also turns load-more on after a successful response.
     */
    fun load(index: Int, more: Int) {
        mSwipeRefreshLayout!!.isRefreshing = true

        api!!.getFeed(index, "1").enqueue(object : Callback<List<DataModel>> {
            override fun onResponse(call: Call<List<DataModel>>, response: Response<List<DataModel>>) {
                if (response.isSuccessful) {
                    if (index == 0) {
                        items!!.clear()
                    }
                    items!!.addAll(response.body()!!)
                    adapter!!.notifyDataChanged()
                    mSwipeRefreshLayout!!.isRefreshing = false
                    if (more == 1) {
                        adapter!!.setMoreDataAvailable(true)
                    }
                } else {
                    Log.e(TAG, " Response Error " + response.code().toString())
                    mSwipeRefreshLayout!!.isRefreshing = false
                }
            }

            override fun onFailure(call: Call<List<DataModel>>, t: Throwable) {
                Log.e(TAG, " Response Error " + t.message)
                mSwipeRefreshLayout!!.isRefreshing = false
            }
        })
        // This runs straight after enqueue and before the callback, which ServiceGenerator posts
        // to the main looper. A list holding exactly one row at call time is emptied here.
        if (items!!.size == 1) {
            items!!.clear()
            adapter!!.notifyDataSetChanged()
        }
    }

    fun loadMore(index: Int) {
        mSwipeRefreshLayout!!.isRefreshing = true
        // placeholder row shown while the next page is loading
        val placeholder = DataModel("load")
        items!!.add(placeholder)
        adapter!!.notifyItemInserted(items!!.size - 1)
        api!!.getFeed(index, "1").enqueue(object : Callback<List<DataModel>> {
            override fun onResponse(call: Call<List<DataModel>>, response: Response<List<DataModel>>) {
                if (response.isSuccessful) {
                    // Drops the placeholder added before the request, if a refresh has not already
                    // replaced the list.
                    items!!.remove(placeholder)
                    val result = response.body()
                    // An empty page marks the end of the data, so the adapter stops asking for
                    // more and a toast tells the user.
                    if (result!!.size > 0) {
                        items!!.addAll(result)
                        mSwipeRefreshLayout!!.isRefreshing = false
                    } else {
                        adapter!!.setMoreDataAvailable(false)
                        Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show()
                        mSwipeRefreshLayout!!.isRefreshing = false
                    }

                    adapter!!.notifyDataChanged()
                } else {
                    Log.e(TAG, " Load More Response Error " + response.code().toString())
                    // On an error status or a failed call, the placeholder is removed and nothing
                    // is appended. The next load-more therefore requests the same offset.
                    items!!.remove(placeholder)
                    adapter!!.notifyDataChanged()
                    mSwipeRefreshLayout!!.isRefreshing = false
                }
            }

            override fun onFailure(call: Call<List<DataModel>>, t: Throwable) {
                Log.e(TAG, " Load More Response Error " + t.message)
                items!!.remove(placeholder)
                adapter!!.notifyDataChanged()
                mSwipeRefreshLayout!!.isRefreshing = false
            }
        })
    }
}
