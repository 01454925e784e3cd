package com.yd.hday.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.hday.AppStartTestBase;
import com.yd.hday.R;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.http.H5Url;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job 4: the category screen. */
public class SortJobTest extends AppStartTestBase {

    /** The shown texts under root, in order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
                out.add(((TextView) root).getText().toString());
            }
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void categoriesShowTheirCellsAndAdvertAndCellsOpenTheirGoods() {
        MainActivity main = startApp().get();
        View sort = fragment(main, SortFragment.class).getView();
        View left = sort.findViewById(R.id.my_rc_left);
        View right = sort.findViewById(R.id.my_rc_right);
        View advert = sort.findViewById(R.id.img_tag);
        waitFor(() -> shows(right, "全部商品"));
        assertEquals("[推荐分类, 保健食品, 日常用药, 家用器械]", texts(left).toString());
        assertEquals("[全部商品, 维生素, 血压计]", texts(right).toString());
        assertEquals(View.GONE, advert.getVisibility());

        tap(left, "保健食品");
        assertEquals("[维生素, 蛋白粉]", texts(right).toString());
        assertEquals(View.VISIBLE, advert.getVisibility());
        tap(left, "日常用药");
        assertEquals("[感冒用药, 肠胃用药]", texts(right).toString());
        assertEquals(View.GONE, advert.getVisibility());
        tap(right, "肠胃用药");
        assertEquals(H5Url.SORT_TO_GOODS_DETAIL + "122", openedUrl());

        // The sort tab posts MODIFY_SHOP_SPRT: the screen reloads and shows the recommended cells.
        main.findViewById(R.id.btn_sprt).performClick();
        waitFor(() -> shows(right, "全部商品"));
        assertEquals(View.VISIBLE, left.findViewById(R.id.v_tag).getVisibility());
        tap(right, "全部商品");
        assertEquals(H5Url.SORT_ALL_GOODS, openedUrl());
        tap(right, "血压计");
        assertEquals(H5Url.SORT_TO_GOODS_DETAIL + "131", openedUrl());
        sort.findViewById(R.id.llayout_search).performClick();
        assertEquals(H5Url.GOODS_LIST, openedUrl());
    }
}
