package com.yd.hday.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.hday.R;
import com.yd.hday.entity.SortRightInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SortRightAdapterTest {

    /** Binds adapter position p, taps the cell and returns "its name>the index reported". */
    private static String tapCell(SortRightAdapter adapter, int p) {
        final int[] reported = {-1};
        adapter.setOnSortItemClickListener(i -> reported[0] = i);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(p));
        adapter.bindViewHolder(holder, p);
        holder.itemView.performClick();
        return ((TextView) holder.itemView.findViewById(R.id.tv_title_name)).getText() + ">" + reported[0];
    }

    @Test
    public void aHeaderTakesRowZeroAndShiftsTheCellsByOne() {
        Context c = RuntimeEnvironment.getApplication();
        List<SortRightInfo.SortRightItemInfo> cells = new ArrayList<>();
        for (String name : new String[]{"全部商品", "维生素"}) {
            SortRightInfo.SortRightItemInfo cell = new SortRightInfo.SortRightItemInfo();
            cell.setSortName(name);
            cell.setAllgoodsIcom(R.mipmap.all_goods);
            cells.add(cell);
        }
        SortRightAdapter adapter = new SortRightAdapter(c, cells);
        assertEquals(2, adapter.getItemCount());
        assertEquals(adapter.UNHAVEHEARD, adapter.getItemViewType(0));
        assertEquals("全部商品>0", tapCell(adapter, 0));
        assertEquals("维生素>1", tapCell(adapter, 1));

        adapter.setHaveHeard(new FrameLayout(c));
        assertEquals(3, adapter.getItemCount());
        assertEquals(adapter.HAVEHEARD, adapter.getItemViewType(0));
        assertEquals(adapter.UNHAVEHEARD, adapter.getItemViewType(1));
        assertEquals("全部商品>0", tapCell(adapter, 1));
        assertEquals("维生素>1", tapCell(adapter, 2));
    }
}
