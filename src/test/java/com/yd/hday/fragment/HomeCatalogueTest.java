package com.yd.hday.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.hday.AppTestBase;
import com.yd.hday.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The home tab shows the catalogue the shop server answers (stubs/server/data/shop.json).
 */
public class HomeCatalogueTest extends AppTestBase {

    @Test
    public void homeTabShowsTheServersGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f;
            }
        }
        View root = home.getView();
        // first goods of the "recommend" list and first hot search title in shop.json
        waitFor(() -> shows(root, "维生素C咀嚼片") && shows(root, "血压计"));
    }

    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
