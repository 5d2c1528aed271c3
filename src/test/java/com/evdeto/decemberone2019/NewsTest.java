/*
 * Drives the news list, the article screen and the pager adapter under Robolectric, against the
 * backend that Device.backend starts before every test. A list screen is built from an intent
 * carrying a title and a channel index. Its loaded rows are counted through the RecyclerView
 * adapter while Device.waitFor polls the main looper. Two tests stop the backend first to reach
 * the error view, and one of them restarts it to retry. The last test checks ViewPagerAdapter on
 * its own, in a bare FragmentActivity.
 */
package com.evdeto.decemberone2019;

import static com.evdeto.decemberone2019.Device.next;
import static com.evdeto.decemberone2019.Device.tap;
import static com.evdeto.decemberone2019.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdeto.decemberone2019.activity.ArticleActivity;
import com.evdeto.decemberone2019.activity.CheckMoreActivity;
import com.evdeto.decemberone2019.adapter.AdapterThree;
import com.evdeto.decemberone2019.adapter.ViewPagerAdapter;
import com.evdeto.decemberone2019.fragment.FragmentOne;
import com.evdeto.decemberone2019.fragment.FragmentTwo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInBackend;

/**
 * A channel's list, an article, and ViewPagerAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void backend() throws Exception {
        Device.backend();
    }

    /**
     * CheckMoreActivity reads the same title and index extras that a tapped channel name in
     * MainActivity sends.
     */
    private static CheckMoreActivity channel(String title, int index) {
        Intent intent = new Intent().putExtra("title", title).putExtra("index", index);
        return Robolectric.buildActivity(CheckMoreActivity.class, intent).setup().get();
    }

    private static int items(CheckMoreActivity list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.recycle)).getAdapter();
        // An adapter that is not set yet is counted as zero rows, so polling can start before the
        // first reply.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void listLoadsMoreAndRefreshes() throws Exception {
        CheckMoreActivity list = channel("今日", 1);
        // Channel 1 first loads five rows.
        waitFor(() -> items(list) == 5);
        assertEquals("今日", ((TextView) list.findViewById(R.id.title)).getText().toString());

        SmartRefreshLayout refresh = list.findViewById(R.id.fresh_layout);
        refresh.autoLoadMore();
        Device.pass(1000);
        // Loading more appends two rows, taking the count from 5 to 7. The pass lets the load
        // start before the poll.
        waitFor(() -> items(list) == 7);
        Device.pass(1000); // the footer's finish animation
        refresh.autoRefresh();
        Device.pass(1000);
        // A refresh replaces the list, so the count falls back to 5 instead of growing.
        waitFor(() -> items(list) == 5);
    }

    @Test
    public void failureShowsTimeOutWhoseTapRetries() throws Exception {
        // With the backend stopped, the first request fails and the list shows its error view.
        StandInBackend.stop();
        CheckMoreActivity list = channel("新闻", 2);
        TextView timeOut = list.findViewById(R.id.time_out);
        waitFor(timeOut::isShown);
        assertEquals("请求出错\n重新请求", timeOut.getText().toString());
        Device.backend();
        // Restarting the backend before the tap lets the retry succeed. Channel 2 then shows three
        // rows and the error view is hidden.
        tap(timeOut);
        waitFor(() -> items(list) == 3);
        assertTrue(!timeOut.isShown());
    }

    @Test
    public void tappedItemOpensArticleWithTextAndImage() throws Exception {
        CheckMoreActivity list = channel("行业新闻", 3);
        waitFor(() -> items(list) == 3);
        Device.pass(100);
        RecyclerView recycle = list.findViewById(R.id.recycle);
        // a tap while the list waits to be redrawn after setList opens nothing
        ((AdapterThree) recycle.getAdapter()).setList(new ArrayList<>());
        // The click runs without the looper idling first, so no frame redraws the row in between.
        recycle.getChildAt(0).performClick();
        assertNull(Device.started());
        Device.pass(100);
        // Once the frame has passed, the row at position 0 is looked up again and must carry the
        // first article's title.
        View first = recycle.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新能源汽车销量再创新高", ((TextView) first.findViewById(R.id.title)).getText().toString());
        tap(first);
        ArticleActivity article = next(ArticleActivity.class);
        assertEquals("新能源汽车销量再创新高", ((TextView) article.findViewById(R.id.title)).getText().toString());
        TextView content = article.findViewById(R.id.content);
        waitFor(() -> content.getText().toString().contains("这是第11篇文章的正文"));
        waitFor(() -> {
            // The body's image must end up as a single ImageSpan whose drawable has become a
            // bitmap. This is polled because the image loads after the text.
            ImageSpan[] images = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
            return images.length == 1 && images[0].getDrawable().getCurrent() instanceof BitmapDrawable;
        });
    }

    @Test
    public void articleFailureShowsTimeOut() throws Exception {
        StandInBackend.stop();
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class,
                new Intent().putExtra("title", "文章").putExtra("id", 1)).setup().get();
        TextView timeOut = article.findViewById(R.id.time_out);
        waitFor(timeOut::isShown);
        // The article screen shows the same error text as the list when it cannot load.
        assertEquals("请求出错\n重新请求", timeOut.getText().toString());
    }

    @Test
    public void viewPagerAdapterServesFragmentsAndTitles() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment one = new FragmentOne();
        Fragment two = new FragmentTwo();
        ViewPager pager = new ViewPager(activity);
        // FragmentPagerAdapter adds its fragments to the pager's container by id, so the pager
        // needs one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new ViewPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                Arrays.asList(one, two), Arrays.asList("今日", "新闻")));
        // Passing time lets the adapter's fragment transactions run before the checks.
        Device.pass(100);
        assertEquals("新闻", pager.getAdapter().getPageTitle(1));
        assertTrue(one.isResumed());
        pager.setCurrentItem(1, false);
        Device.pass(100);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed, so moving to
        // page 1 pauses the first.
        assertTrue(two.isResumed() && !one.isResumed());
        assertSame(two, activity.getSupportFragmentManager().getFragments().get(1));
    }
}
