package com.yd.hday.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.hday.R;
import com.yd.hday.adapter.ShoppingCardAdapter;
import com.yd.hday.entity.ShopCardDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The header/footer rows of MyBaseAdapter, through the cart's goods adapter. */
@RunWith(RobolectricTestRunner.class)
public class MyBaseAdapterTest {
    private final Context c = RuntimeEnvironment.getApplication();

    /** The row types of every position, then what each goods row binds ("-" for header/footer). */
    private static String rows(MyBaseAdapter<?> adapter) {
        StringBuilder sb = new StringBuilder();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(adapter.mContext), adapter.getItemViewType(p));
            adapter.bindViewHolder(holder, p);
            TextView title = holder.itemView.findViewById(R.id.tv_goods_sales_time);
            sb.append(adapter.getItemViewType(p)).append(title == null ? "-" : title.getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void headerAndFooterTakeTheFirstAndLastRows() {
        List<ShopCardDataInfo.GoodsBean> goods = new ArrayList<>();
        for (String title : new String[]{"a", "b", "c"}) {
            ShopCardDataInfo.GoodsBean bean = new ShopCardDataInfo.GoodsBean();
            bean.setTitle(title);
            bean.setPrice("1");
            goods.add(bean);
        }
        ShoppingCardAdapter adapter = new ShoppingCardAdapter(c, goods);
        assertEquals("2a 2b 2c", rows(adapter));
        final int[] clicked = {-1, -1};
        adapter.setOnHeardViewClickListener(p -> clicked[0] = p);
        adapter.setOnFooterViewClickListener(p -> clicked[1] = p);
        View header = new View(c);
        View footer = new View(c);
        adapter.addHreadView(header);
        assertEquals("0- 2a 2b 2c", rows(adapter));
        adapter.addFooterView(footer);
        assertEquals("0- 2a 2b 2c 1-", rows(adapter));
        header.performClick();
        footer.performClick();
        assertEquals(0, clicked[0]);
        assertEquals(4, clicked[1]);
        adapter.addHreadView(null);
        assertEquals("2a 2b 2c 1-", rows(adapter));

        goods.clear();
        assertEquals("1-", rows(adapter));
        adapter.addHreadView(header);
        adapter.addFooterView(null);
        assertEquals("0-", rows(adapter));
    }
}
