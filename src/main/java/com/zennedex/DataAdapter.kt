/*
 * Renders feed rows in a RecyclerView, picking one of three row layouts per item from its type
 * string and loading images through Glide. getItemViewType maps the type to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back and fills it. Binding the last row also asks an OnLoadMoreListener for more data,
 * and isLoading blocks further requests until notifyDataChanged clears it. The nested holders
 * reach the Context through the companion's shared field, which each adapter constructor
 * overwrites. Web rows open their link in an in-app browser, and YouTube rows start a player
 * activity.
 */
package com.zennedex

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.thefinestartist.finestwebview.FinestWebView
import com.thefinestartist.ytpa.YouTubePlayerActivity
import com.thefinestartist.ytpa.enums.Orientation

/**
 * Shows feed rows in three layouts chosen by DataModel.type. Every element of items must be a
 * DataModel, or the casts in getItemViewType and onBindViewHolder throw ClassCastException.
 */
class DataAdapter(context: Context?, private val items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for image rows; getItemViewType and onCreateViewHolder must agree on these three
     * values.
     */
    private var TYPE_IMAGE = 0
    /**
     * Null means no paging; when set, it is called at most once per load cycle from
     * onBindViewHolder.
     */
    private var loadMoreListener: OnLoadMoreListener? = null
    private val TYPE_YT = 2
    private val TYPE_WEB = 3

    /**
     * Set when onLoadMore fires and cleared only by notifyDataChanged, so a caller that never
     * calls it gets no further load requests.
     */
    private var isLoading = false
    /**
     * Cleared through setMoreDataAvailable to stop load requests once the source has no more rows.
     */
    private var moreDataAvailable = true


    interface OnLoadMoreListener {
        fun onLoadMore()
    }


    /**
     * Writes the companion field that every holder reads, so the most recently constructed adapter
     * supplies the context for all holders.
     */
    init {
        DataAdapter.context = context

    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * "image" gives 0, "web" gives 3, and any other string, including a misspelt one, gives 2, so
     * an unrecognised type is shown as a YouTube row.
     */
    override fun getItemViewType(position: Int): Int {
        val dataModel = items[position] as DataModel
        return when {
            dataModel.type == "image" -> TYPE_IMAGE
            dataModel.type == "web" -> TYPE_WEB
            else -> TYPE_YT
        }
    }

    /**
     * The inflater comes from the companion context, not parent.context; the else branch covers 2
     * and any value other than 0 and 3.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(context)

        return when {
            viewType == TYPE_IMAGE -> {
                val view = inflater.inflate(R.layout.row_image, parent, false)
                ImageHolder(view)
            }
            viewType == TYPE_WEB -> {
                val view = inflater.inflate(R.layout.row_web, parent, false)
                WebHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.row_yt, parent, false)
                YTHolder(view)
            }
        }


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // With 10 items, binding position 9 calls onLoadMore and sets isLoading, while position 8
        // does not; later binds of 9 are skipped until notifyDataChanged resets the flag.
        if (position >= itemCount - 1 && moreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true
            loadMoreListener!!.onLoadMore()
        }

        // The casts hold because onCreateViewHolder built the holder for the same view type this
        // position reports.
        if (getItemViewType(position) == TYPE_IMAGE) {
            (holder as ImageHolder).bindData(items[position] as DataModel)
        } else if (getItemViewType(position) == TYPE_WEB) {
            (holder as WebHolder).bindData(items[position] as DataModel)
        } else if (getItemViewType(position) == TYPE_YT) {
            (holder as YTHolder).bindData(items[position] as DataModel)
        }

    }

    class LoadHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        this.moreDataAvailable = moreDataAvailable
    }

    class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val user_name: TextView = itemView.findViewById(R.id.user_name)
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)

        fun bindData(dataModel: DataModel) {
            // ALL keeps both the original download and the resized result in the disk cache.
            val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)

            // reset the view's bounds before the new image is loaded
            imageView.layout(0, 0, 0, 0)

            // The glow drawable shows as a thumbnail until the image from img_url arrives; a null
            // companion context throws here.
            Glide.with(context!!.applicationContext)
                    .load(dataModel.img_url)
                    .thumbnail(Glide.with(context!!).load(R.drawable.glow))
                    .apply(options)
                    .into(imageView)
            user_name.text = dataModel.user_name
        }
    }

    class WebHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val caption: TextView = itemView.findViewById(R.id.caption)
        private val user_name: TextView = itemView.findViewById(R.id.user_name)
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val learnmore: RelativeLayout = itemView.findViewById(R.id.learn)

        @SuppressLint("ResourceType")
        fun bindData(dataModel: DataModel) {

            caption.text = dataModel.caption

            val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)

            // reset the view's bounds before the new image is loaded
            imageView.layout(0, 0, 0, 0)

            // The literal string "None" marks a web row with no preview image, which gets a local
            // icon instead of a network load.
            if (dataModel.img_url == "None") {
                // a load still pending from the row this view showed before must not land here
                Glide.with(context!!.applicationContext).clear(imageView)
                imageView.setImageResource(R.drawable.ic_internet)
            } else {
                Glide.with(context!!.applicationContext)
                        .load(dataModel.img_url)
                        .thumbnail(Glide.with(context!!).load(R.drawable.glow))
                        .apply(options)
                        .into(imageView)
            }

            user_name.text = dataModel.user_name

            // Each bind replaces the listener with one that captures the current dataModel, so a
            // recycled view opens its latest row's url; a null url throws on click.
            learnmore.setOnClickListener {

                FinestWebView.Builder(context!!).toolbarColorRes(R.color.ColorWhite)
                        .urlColorRes(R.color.finestBlack)
                        .statusBarColorRes(R.color.finestBlack)
                        .titleColorRes(R.color.finestBlack)
                        .statusBarColorRes(R.color.ColorWhite)
                        .iconDefaultColorRes(R.color.finestBlack)
                        // scroll | enterAlways
                        .toolbarScrollFlags(5)
                        .setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit,
                                R.anim.activity_close_enter, R.anim.activity_close_exit)
                        .show(dataModel.url!!)
            }


        }
    }

    class YTHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val user_name: TextView = itemView.findViewById(R.id.user_name)
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val user_pic: ImageView = itemView.findViewById(R.id.imageView2)
        private val caption: TextView = itemView.findViewById(R.id.caption)
        private val frame: FrameLayout = itemView.findViewById(R.id.frame)

        fun bindData(dataModel: DataModel) {

            val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)

            // reset the view's bounds before the new image is loaded
            imageView.layout(0, 0, 0, 0)

            Glide.with(context!!.applicationContext)
                    .load(dataModel.img_url)
                    .thumbnail(Glide.with(context!!).load(R.drawable.glow))
                    .apply(options)
                    .into(imageView)
            // Reads and logs a stored id; the value does not change what the row shows.
            val sharedPrefs = context!!.getSharedPreferences("MyPrefsfb", Context.MODE_PRIVATE)
            Log.i("id", sharedPrefs.getString("id", "22774108").toString())
            caption.text = dataModel.caption
            user_name.text = dataModel.user_name

            frame.setOnClickListener {
                val intent = Intent(context, YouTubePlayerActivity::class.java).apply {
                    putExtra("video_id", dataModel.url)
                    putExtra("orientation", Orientation.AUTO)
                    // Starting an activity from a Context that is not an Activity needs a new
                    // task, and the companion field can hold any Context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

                context!!.startActivity(intent)
            }


        }

    }

    /**
     * Call after appending rows to the list given to the constructor: it redraws all rows and
     * reopens paging by clearing isLoading.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
        isLoading = false
    }

    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
        this.loadMoreListener = loadMoreListener
    }

    companion object {

        /**
         * Shared by every adapter and holder; it stays null until an adapter is constructed, and
         * the holders dereference it with !!.
         */
        @SuppressLint("StaticFieldLeak")
        var context: Context? = null
    }
}
