package com.yd.hday.fragment;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.hday.AppStartTestBase;
import com.yd.hday.R;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.adapter.ShopCardAllAdaper;
import com.yd.hday.entity.ShopCardDataInfo;
import com.yd.hday.http.H5Url;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the cart of the demo account (健康大药房: 维生素C咀嚼片 39.90 ×2, 蛋白粉 168.00 ×1; 康复器械专营店: 家用电子血压计 199.00 ×1). */
public class ShopCarJobTest extends AppStartTestBase {
    private MainActivity main;
    private View cart;

    /** Logs in, starts the app and opens the cart tab. */
    private void openCart() {
        loginDemo();
        main = startApp().get();
        cart = fragment(main, ShopCarFragment.class).getView();
        main.findViewById(R.id.btn_shop_car).performClick();
        waitFor(() -> shows(cart, "维生素C咀嚼片"));
    }

    /** The list row (goods or shop) that shows text. */
    private View row(String text) {
        View v = findText(cart, text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private void click(String rowText, int id) {
        row(rowText).findViewById(id).performClick();
        shadowOf(main.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    private static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    private boolean shopChecked(String shop) {
        return res(((ImageView) row(shop).findViewById(R.id.img_xianze)).getDrawable()) == R.mipmap.yesovalcopy;
    }

    private boolean allChecked() {
        return res(((TextView) cart.findViewById(R.id.tv_all)).getCompoundDrawables()[0]) == R.mipmap.yesovalcopy;
    }

    @Test
    public void plusMinusGoThroughTheServerChecksSumThePriceAndPayOpensTheOrder() {
        openCart();
        click("蛋白粉", R.id.tv_add);
        waitFor(() -> ((TextView) row("蛋白粉").findViewById(R.id.tv_num)).getText().toString().equals("2"));
        click("家用电子血压计", R.id.tv_unadd);
        waitFor(() -> row("家用电子血压计").findViewById(R.id.tv_num).getVisibility() == View.GONE);
        assertEquals(View.GONE, row("家用电子血压计").findViewById(R.id.tv_unadd).getVisibility());

        click("维生素C咀嚼片", R.id.img_child_xianze);
        assertEquals("￥79.80", text(R.id.tv_all_money));
        click("健康大药房", R.id.img_xianze);
        assertEquals("￥415.80", text(R.id.tv_all_money));
        click("家用电子血压计", R.id.img_child_xianze);
        assertEquals("￥415.80", text(R.id.tv_all_money));
        tap(cart, "维生素C咀嚼片");
        assertTrue(openedUrl().endsWith("r=goods.detail&id=1"));

        // Only the checked goods with a count above 0 are bought.
        tap(cart, "去支付");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(H5Url.SHOP_CAR_SURE_BUY_GOODS, openedUrl());
        main.findViewById(R.id.btn_shop_car).performClick();
        waitFor(() -> !shows(cart, "维生素C咀嚼片"));
        assertFalse(shows(cart, "蛋白粉"));
        assertTrue(shows(cart, "家用电子血压计"));
    }

    @Test
    public void allSelectedFollowsEveryShopAndEditDeletesTheCheckedGoods() {
        openCart();
        click("健康大药房", R.id.img_xianze);
        assertTrue(shopChecked("健康大药房"));
        assertFalse(allChecked());
        click("康复器械专营店", R.id.img_xianze);
        assertTrue(allChecked());
        assertEquals("￥446.80", text(R.id.tv_all_money));
        click("家用电子血压计", R.id.img_child_xianze);
        assertFalse(shopChecked("康复器械专营店"));
        assertFalse(allChecked());
        click("家用电子血压计", R.id.img_child_xianze);
        assertTrue(shopChecked("康复器械专营店"));
        assertTrue(allChecked());
        tap(cart, "全选");
        assertEquals("￥446.80", text(R.id.tv_all_money));
        tap(cart, "全选");
        assertEquals("￥0.00", text(R.id.tv_all_money));
        assertFalse(shopChecked("健康大药房"));
        tap(cart, "去支付");
        assertEquals("请选择购买商品", ShadowToast.getTextOfLatestToast());

        tap(cart, "编辑");
        assertEquals(View.GONE, cart.findViewById(R.id.llayout_pay_money).getVisibility());
        tap(cart, "删除");
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        click("维生素C咀嚼片", R.id.img_child_xianze);
        click("家用电子血压计", R.id.img_child_xianze);
        tap(cart, "删除");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !shows(cart, "维生素C咀嚼片"));
        assertTrue(shows(cart, "蛋白粉"));
        assertFalse(shows(cart, "家用电子血压计"));
        assertEquals("去支付", text(R.id.tv_pay_or_delete));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.llayout_pay_money).getVisibility());
    }

    @Test
    public void plusAndMinusFollowIsoverAndNeverGoBelowZero() {
        openCart();
        // A goods sold in packs (isover 1, cltotal 5): + adds a pack, − takes one off, never below 0.
        ShopCardDataInfo.GoodsBean pack = ((ShopCardAllAdaper) ((RecyclerView) cart.findViewById(R.id.my_rc)).getAdapter())
                .mListData.get(1).getGoods().get(0);
        pack.setIsover(1);
        pack.setCltotal(5);
        String[] steps = {"+6", "-1", "-0", "+5"};
        for (String step : steps) {
            click("家用电子血压计", step.startsWith("+") ? R.id.tv_add : R.id.tv_unadd);
            waitFor(() -> pack.getTotal() == Integer.parseInt(step.substring(1)));
        }
        click("维生素C咀嚼片", R.id.tv_unadd);
        waitFor(() -> ((TextView) row("维生素C咀嚼片").findViewById(R.id.tv_num)).getText().toString().equals("1"));
        click("维生素C咀嚼片", R.id.tv_unadd);
        waitFor(() -> row("维生素C咀嚼片").findViewById(R.id.tv_num).getVisibility() == View.GONE);
    }
}
