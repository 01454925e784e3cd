/*
 * Checks how two RecyclerView adapters place header and footer rows around their data rows, and
 * which positions their click callbacks report. Each test builds an adapter over a plain list and
 * runs it through rows(), which creates, binds and clicks every row without any RecyclerView, then
 * compares the resulting type-and-text string. The click listeners append to one StringBuilder, so
 * a single string at the end records every callback in the order the rows were clicked, across all
 * rows() calls.
 */
package com.yd.hday.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.yd.hday.R;
import com.yd.hday.entity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static org.junit.Assert.assertEquals;

/** Header/footer rows of MyBaseAdapter (via the cart's goods adapter) and of SortRightAdapter. */
@RunWith(RobolectricTestRunner.class)
public class HeaderRowsTest {
    /**
     * Id of the text view that shows a goods row's title; rows() prints "-" for any row without
     * it, such as a header or footer.
     */
    private static final int G = R.id.tv_goods_sales_time;
    private final Context c = RuntimeEnvironment.getApplication();

    /** Each row's type and text ("-": none); each row is clicked. */
    private String rows(RecyclerView.Adapter adapter, int textId) {
        StringBuilder sb = new StringBuilder();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            // Creates each holder directly with a bare FrameLayout as parent, so no layout pass is
            // needed; the view type at p decides which row layout the adapter inflates.
            RecyclerView.ViewHolder h = adapter.createViewHolder(new FrameLayout(c), adapter.getItemViewType(p));
            adapter.bindViewHolder(h, p);
            TextView t = h.itemView.findViewById(textId);
            // Each token is the view type followed by the text, so a header, goods titled a and b,
            // and a footer give "0- 2a 2b 1-".
            sb.append(adapter.getItemViewType(p)).append(t == null ? "-" : t.getText()).append(' ');
            // The click comes after binding, so any listener the adapter wires while binding fires
            // with this row's position.
            h.itemView.performClick();
        }
        return sb.toString().trim();
    }

    @Test
    public void myBaseAdapterPutsTheHeaderFirstAndTheFooterLast() {
        List<ShopCardDataInfo.GoodsBean> goods = new ArrayList<>();
        for (String title : new String[]{"a", "b"}) {
            ShopCardDataInfo.GoodsBean bean = new ShopCardDataInfo.GoodsBean();
            bean.setTitle(title);
            goods.add(bean);
        }
        ShoppingCardAdapter adapter = new ShoppingCardAdapter(c, goods);
        StringBuilder clicks = new StringBuilder();
        adapter.setOnHeardViewClickListener(p -> clicks.append("h").append(p));
        adapter.setOnFooterViewClickListener(p -> clicks.append("f").append(p));
        // With no header or footer, both goods rows have type 2 and clicking them calls neither
        // listener.
        assertEquals("2a 2b", rows(adapter, G));
        adapter.addHreadView(new View(c));
        assertEquals("0- 2a 2b", rows(adapter, G));
        adapter.addFooterView(new View(c));
        assertEquals("0- 2a 2b 1-", rows(adapter, G));
        // Passing null removes the header, which moves the footer from position 3 to position 2.
        adapter.addHreadView(null);
        assertEquals("2a 2b 1-", rows(adapter, G));
        // The adapter counts the same list it was given, so clearing it with no notify call leaves
        // only the footer.
        goods.clear();
        assertEquals("1-", rows(adapter, G));
        // Traced over the rows() calls: none, then h0, then h0 and f3 with both extras, then f2
        // once the header is gone, then f0 with no goods.
        assertEquals("h0h0f3f2f0", clicks.toString());
    }

    @Test
    public void sortRightAdapterShiftsTheCellsBehindItsHeader() {
        List<SortRightInfo.SortRightItemInfo> cells = new ArrayList<>();
        for (String name : new String[]{"x", "y"}) {
            SortRightInfo.SortRightItemInfo cell = new SortRightInfo.SortRightItemInfo();
            cell.setSortName(name);
            cell.setAllgoodsIcom(R.mipmap.all_goods);
            cells.add(cell);
        }
        SortRightAdapter adapter = new SortRightAdapter(c, cells);
        StringBuilder clicks = new StringBuilder();
        adapter.setOnSortItemClickListener(clicks::append);
        adapter.setHaveHeard(new FrameLayout(c));
        assertEquals("0- 1x 1y", rows(adapter, R.id.tv_title_name));
        // The header is at position 0 and the cells at 1 and 2, yet the listener hears 0 and 1, so
        // cell positions are shifted back past the header, and a header click reports nothing.
        assertEquals("01", clicks.toString());
    }
}
