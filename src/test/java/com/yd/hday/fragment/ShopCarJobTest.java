/*
 * Drives the demo account's cart through MainActivity against the test server: count changes,
 * checkboxes, the running total, paying, editing and deleting, and pack-sized steps. openCart logs
 * in, starts the app, switches to the cart tab and waits for the goods to load. Rows are found by
 * their visible text with in(), which climbs to the enclosing list row and looks up a view there.
 * click() idles the main looper after each tap so the adapter's changes are drawn before
 * asserting. A checkbox counts as checked when its drawable was created from the yesovalcopy
 * mipmap.
 */
package com.yd.hday.fragment;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.yd.hday.*;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.adapter.ShopCardAllAdaper;
import com.yd.hday.entity.ShopCardDataInfo;
import com.yd.hday.http.H5Url;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The demo account's cart: SHOP1 with VC 39.90 ×2 and POWDER 168.00 ×1, SHOP2 with METER 199.00 ×1. */
public class ShopCarJobTest extends AppStartTestBase {
    private static final String SHOP1 = "健康大药房", VC = "维生素C咀嚼片", POWDER = "蛋白粉", SHOP2 = "康复器械专营店", METER = "家用电子血压计";
    private MainActivity main;
    private View cart;

    private void openCart() {
        loginDemo();
        main = startApp().get();
        cart = fragment(main, ShopCarFragment.class).getView();
        main.findViewById(R.id.btn_shop_car).performClick();
        waitFor(() -> shows(cart, VC));
    }

    /** The view id in the row (goods or shop) showing text. */
    private View in(String text, int id) {
        View v = texts(cart, text).get(0);
        // Climbs until the parent is a RecyclerView, so the result is the nearest list row holding
        // the text: a shop name gives its shop row, a goods title its goods row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    private void click(String row, int id) {
        in(row, id).performClick();
        shadowOf(main.getMainLooper()).idle();
    }

    private static boolean checked(Drawable d) {
        // Compares the resource the drawable was created from, since an ImageView's drawable
        // carries no checked flag of its own.
        return shadowOf(d).getCreatedFromResId() == R.mipmap.yesovalcopy;
    }

    private void assertChecks(boolean shop1, boolean shop2, boolean all) {
        assertEquals(shop1, checked(((ImageView) in(SHOP1, R.id.img_xianze)).getDrawable()));
        assertEquals(shop2, checked(((ImageView) in(SHOP2, R.id.img_xianze)).getDrawable()));
        // The select-all state is read from the left compound drawable of tv_all.
        assertEquals(all, checked(((TextView) cart.findViewById(R.id.tv_all)).getCompoundDrawables()[0]));
    }

    @Test
    public void plusMinusGoThroughTheServerChecksSumThePriceAndPayOpensTheOrder() {
        openCart();
        // The + tap goes through the server, so the count is waited for; POWDER goes from 1 to 2.
        click(POWDER, R.id.tv_add);
        waitFor(() -> shows(in(POWDER, R.id.tv_num), "2"));
        // METER goes from 1 to 0, and at 0 its minus button is hidden.
        click(METER, R.id.tv_unadd);
        waitFor(() -> in(METER, R.id.tv_unadd).getVisibility() == View.GONE);
        click(VC, R.id.img_child_xianze);
        // Only VC is checked: 39.90 × 2 = 79.80.
        assertTrue(shows(cart, "￥79.80"));
        click(SHOP1, R.id.img_xianze);
        click(METER, R.id.img_child_xianze);
        // Checking SHOP1 checks VC and POWDER, 79.80 + 168.00 × 2 = 415.80; METER is checked too,
        // but at count 0 it adds nothing.
        assertTrue(shows(cart, "￥415.80"));
        tap(cart, VC);
        assertTrue(openedUrl().endsWith("r=goods.detail&id=1"));
        // Only the checked goods with a count above 0 are bought.
        tap(cart, "去支付");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(H5Url.SHOP_CAR_SURE_BUY_GOODS, openedUrl());
        // Returning to the cart tab shows what the order took: VC and POWDER went, and METER, at
        // count 0, stayed.
        main.findViewById(R.id.btn_shop_car).performClick();
        waitFor(() -> !shows(cart, VC) && !shows(cart, POWDER) && shows(cart, METER));
    }

    @Test
    public void allSelectedFollowsEveryShopAndEditDeletesTheCheckedGoods() {
        openCart();
        click(SHOP1, R.id.img_xianze);
        // One checked shop of two leaves select-all unchecked.
        assertChecks(true, false, false);
        click(SHOP2, R.id.img_xianze);
        // With both shops checked, select-all turns on by itself.
        assertChecks(true, true, true);
        // 39.90 × 2 + 168.00 + 199.00 = 446.80.
        assertTrue(shows(cart, "￥446.80"));
        click(METER, R.id.img_child_xianze);
        // Unchecking a shop's only goods unchecks that shop and select-all.
        assertChecks(true, false, false);
        tap(cart, "全选");
        // The first tap checks everything and the second clears everything, so the total drops to
        // 0.00.
        tap(cart, "全选");
        assertTrue(shows(cart, "￥0.00"));
        assertChecks(false, false, false);
        tap(cart, "去支付");
        assertEquals("请选择购买商品", ShadowToast.getTextOfLatestToast());

        // Leaving edit mode clears every row's edit flag.
        tap(cart, "编辑");
        tap(cart, "完成");
        assertFalse(((ShopCardAllAdaper) ((RecyclerView) cart.findViewById(R.id.my_rc)).getAdapter()).mListData.get(0).isEditClick());
        tap(cart, "编辑");
        // Edit mode hides the pay bar.
        assertEquals(View.GONE, cart.findViewById(R.id.llayout_pay_money).getVisibility());
        tap(cart, "删除");
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        click(VC, R.id.img_child_xianze);
        click(METER, R.id.img_child_xianze);
        tap(cart, "删除");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !shows(cart, VC));
        // VC and METER were deleted, POWDER stays, and the pay text is shown again.
        assertTrue(shows(cart, POWDER) && !shows(cart, METER) && shows(cart, "去支付"));
    }

    @Test
    public void plusAndMinusStepByAPackWhenIsoverIsSet() {
        openCart();
        // Sold in packs (isover 1, cltotal 5): + adds a pack, − takes one off; a count never goes below 0.
        ShopCardDataInfo.GoodsBean pack = ((ShopCardAllAdaper) ((RecyclerView) cart.findViewById(R.id.my_rc))
                .getAdapter()).mListData.get(1).getGoods().get(0);
        // Row 1 of the shop adapter is SHOP2, whose only goods is METER; the bean is changed in
        // place, so the next taps use pack steps.
        pack.setIsover(1);
        pack.setCltotal(5);
        // Each step names the button and the expected count: 1 + 5 = 6, 6 − 5 = 1, 1 − 5 clamped
        // to 0, then 0 + 5 = 5.
        for (String step : new String[]{"+6", "-1", "-0", "+5"}) {
            click(METER, step.startsWith("+") ? R.id.tv_add : R.id.tv_unadd);
            waitFor(() -> pack.getTotal() == Integer.parseInt(step.substring(1)));
        }
        // A shop row bound again with no goods shows none of the goods it held.
        RecyclerView list = cart.findViewById(R.id.my_rc);
        ShopCardAllAdaper shops = (ShopCardAllAdaper) list.getAdapter();
        // With no item animator, the change rebinds the row in place instead of keeping the old
        // view for a change animation, where METER's text would still be found.
        list.setItemAnimator(null);
        shops.mListData.get(1).setGoods(new ArrayList<>());
        shops.notifyItemChanged(1);
        shadowOf(main.getMainLooper()).idle();
        assertFalse(shows(cart, METER));
    }
}
