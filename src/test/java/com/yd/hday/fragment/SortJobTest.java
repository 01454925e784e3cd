/*
 * Checks the category screen against the test server: the left category list, the cells shown for
 * each category, the advert image, the pages cells open, a reload from the sort tab, and a reload
 * whose reply lacks categories. names() reads a list back as the space-joined text of every
 * TextView under it, in view order, so each assertion fixes both the cells and their order.
 */
package com.yd.hday.fragment;

import android.view.View;
import android.widget.TextView;

import com.yd.hday.*;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.H5Url;
import com.alibaba.fastjson.JSONObject;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/** The category screen. */
public class SortJobTest extends AppStartTestBase {

    private static String names(View list) {
        StringBuilder sb = new StringBuilder();
        for (View v : find(list, v -> v instanceof TextView)) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void categoriesShowTheirCellsAndAdvertAndCellsOpenTheirGoods() {
        MainActivity main = startApp().get();
        View sort = fragment(main, SortFragment.class).getView();
        View left = sort.findViewById(R.id.my_rc_left);
        View right = sort.findViewById(R.id.my_rc_right);
        View advert = sort.findViewById(R.id.img_tag);
        // Cells arrive from the server asynchronously; the recommended category's first cell marks
        // the first load.
        waitFor(() -> shows(right, "全部商品"));
        assertEquals("推荐分类 保健食品 日常用药 家用器械", names(left));
        assertEquals("全部商品 维生素 血压计", names(right));
        // The advert follows the selected category: hidden for the recommended one, shown for
        // 保健食品, and hidden again for 日常用药.
        assertEquals(View.GONE, advert.getVisibility());
        tap(left, "保健食品");
        assertEquals("维生素 蛋白粉", names(right));
        assertEquals(View.VISIBLE, advert.getVisibility());
        tap(left, "日常用药");
        assertEquals("感冒用药 肠胃用药", names(right));
        assertEquals(View.GONE, advert.getVisibility());
        tap(right, "肠胃用药");
        // A cell opens the goods page for its category id from the server's data.
        assertEquals(H5Url.SORT_TO_GOODS_DETAIL + "122", openedUrl());

        // The sort tab posts MODIFY_SHOP_SPRT: the screen reloads and shows the recommended cells.
        main.findViewById(R.id.btn_sprt).performClick();
        waitFor(() -> shows(right, "全部商品"));
        tap(right, "全部商品");
        assertEquals(H5Url.SORT_ALL_GOODS, openedUrl());
        tap(sort, "搜索商品");
        assertEquals(H5Url.GOODS_LIST, openedUrl());

        // A reload whose reply carries no categories keeps the ones shown working.
        ReflectionHelpers.<JSONObject>getField(server, "data").remove("category");
        main.findViewById(R.id.btn_sprt).performClick();
        OkHttpClient client = ReflectionHelpers.getStaticField(ApiClient.class, "client");
        // With no view change to wait on, the test waits until ApiClient's shared OkHttpClient has
        // no calls running, so the reply has arrived before the taps below.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        tap(left, "保健食品");
        assertEquals("维生素 蛋白粉", names(right));
    }
}
