/*
 * Tests of the feed screen SFragment and its DataAdapter. The first test drives the real screen
 * against the test server. It checks a first page of five rows, the link and video clicks, and a
 * second page that brings seven rows. It then checks the end-of-feed toast, removal of the
 * placeholder for a failed page, and a reload on refresh. The other two tests build DataAdapter
 * directly to check view types, when the load-more listener fires, and that a recycled web row
 * without an image keeps its stock icon.
 */
package com.zennedex;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.thefinestartist.ytpa.YouTubePlayerActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends SchoolTest {

    /**
     * Works only for bound rows: the holder is null for positions that are not laid out, so
     * callers lay the list out first.
     */
    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsEachKindOfRowAndPagesToTheEnd() throws Exception {
        HomeActivity home = signIn("alice", "alice123");
        SFragment feed = open(home, R.id.ignitelin, SFragment.class);
        RecyclerView rows = feed.getView().findViewById(R.id.recycler_view);
        waitFor("the first page", () -> rows.getAdapter().getItemCount() == 5);
        layOut(rows);
        assertEquals("Art Club", text(rows, 0, R.id.user_name));
        assertEquals("Science fair results", text(rows, 1, R.id.caption));
        // The learn button of a web row opens that row's link in a view intent.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.learn).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("https://example.org/science", web.getDataString());
        assertEquals("Choir rehearsal", text(rows, 2, R.id.caption));
        // Clicking a video row's frame starts YouTubePlayerActivity with the video id as the
        // video_id extra.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.frame).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("abc123XYZ", video.getStringExtra("video_id"));

        waitFor("the second page", () -> feed.getRecyclerViewItems().size() == 7);
        // Position 6 may lie off screen, so it is scrolled into view and laid out before its
        // holder is read.
        rows.scrollToPosition(6);
        layOut(rows);
        assertEquals("Debate Team", text(rows, 6, R.id.user_name));
        waitFor("the end of the feed", () -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, rows.getAdapter().getItemCount());

        // a page that fails to come leaves no placeholder row behind
        String url = System.getProperty("school.server");
        // With the server down, loadMore adds a placeholder row at once, taking the count from
        // seven to eight, and the failure must remove it again.
        server.stop();
        feed.loadMore(7);
        assertEquals(8, feed.getRecyclerViewItems().size());
        waitFor("the failed page", () -> feed.getRecyclerViewItems().size() == 7);
        // The server restarts on its old port, taken from the text after the last colon of the
        // base URL; for example, host:8080 gives 8080.
        server.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));

        // A refresh replaces the items with the first page only, so the count goes back to five.
        feed.onRefresh();
        waitFor("the reload", () -> feed.getRecyclerViewItems().size() == 5);
    }

    @Test
    public void webRowWithoutImageKeepsItsIconWhenTheRowsEarlierImageArrives() {
        HomeActivity home = signIn("alice", "alice123");
        DataModel pictured = new DataModel("web");
        pictured.setImg_url$school_app(System.getProperty("school.server") + "/files/late.png");
        DataModel plain = new DataModel("web");
        plain.setImg_url$school_app("None");
        // Positions 0 and 2 share the pictured model, which has an image URL, while the plain
        // model's URL is None.
        DataAdapter adapter = new DataAdapter(home, Arrays.asList(pictured, plain, pictured));
        FrameLayout content = home.findViewById(android.R.id.content);
        // View type 3 is the web row. The second holder only shows when the shared image has
        // arrived.
        RecyclerView.ViewHolder recycled = adapter.onCreateViewHolder(content, 3);
        RecyclerView.ViewHolder other = adapter.onCreateViewHolder(content, 3);
        content.addView(recycled.itemView);
        content.addView(other.itemView);
        // The holder first binds the pictured row, which starts an image load, and is then rebound
        // to the plain row before the load ends, as a recycled row would be.
        adapter.onBindViewHolder(recycled, 0);
        adapter.onBindViewHolder(recycled, 1);
        adapter.onBindViewHolder(other, 2);
        ImageView icon = recycled.itemView.findViewById(R.id.imageView);
        Drawable stock = icon.getDrawable();
        ImageView image = other.itemView.findViewById(R.id.imageView);
        // The other holder's bitmap shows the load has finished; the extra idle time lets any late
        // delivery to the recycled holder run.
        waitFor("the other row's image", () -> image.getDrawable() instanceof BitmapDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(stock, icon.getDrawable());
    }

    @Test
    public void loadMoreFiresOnceAtTheLastRowUntilTheFeedEnds() {
        HomeActivity home = signIn("alice", "alice123");
        List<Object> items = new ArrayList<>(Arrays.asList(new DataModel("image"), new DataModel("web"), new DataModel("video")));
        DataAdapter adapter = new DataAdapter(home, items);
        // View types by kind: image is 0, web is 3, video is 2.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(3, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(2));
        int[] loads = {0};
        adapter.setLoadMoreListener(() -> loads[0]++);
        FrameLayout parent = new FrameLayout(home);
        // Binding a row that is not the last one never calls the listener.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 0), 0);
        assertEquals(0, loads[0]);
        RecyclerView.ViewHolder last = adapter.onCreateViewHolder(parent, 2);
        adapter.onBindViewHolder(last, 2);
        // Binding the last position twice loads only once; the second call is held back until
        // notifyDataChanged.
        adapter.onBindViewHolder(last, 2);
        assertEquals(1, loads[0]);
        adapter.notifyDataChanged();
        adapter.onBindViewHolder(last, 2);
        assertEquals(2, loads[0]);
        adapter.notifyDataChanged();
        // Once no more data is available, even a fresh bind of the last row does not load.
        adapter.setMoreDataAvailable(false);
        adapter.onBindViewHolder(last, 2);
        assertEquals(2, loads[0]);
    }
}
