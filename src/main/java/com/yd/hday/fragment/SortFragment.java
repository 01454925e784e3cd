/*
 * Shows a two-pane category browser: a vertical list of top-level categories on the left and a
 * three-column grid on the right, topped by a full-width header image. initView builds both
 * RecyclerViews around lists the fragment owns. initData then fetches the category tree and fills
 * the left list with a "recommended" row plus one row per category, and the right grid with an
 * "all goods" tile plus the recommended items. Picking a left row rebuilds the grid from that
 * category's children, and tapping a tile or the search bar opens DisayActivity with a page URL.
 * The data callbacks write into lists and adapters that initView creates.
 */
package com.yd.hday.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.yd.hday.R;
import com.yd.hday.activity.DisayActivity;
import com.yd.hday.adapter.SortLeftAdapter;
import com.yd.hday.adapter.SortRightAdapter;
import com.yd.hday.base.MyBaseFragment;
import com.yd.hday.entity.SortLeftInfo;
import com.yd.hday.entity.SortRightInfo;
import com.yd.hday.entity.SortTypeInfo;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.H5Url;
import com.yd.hday.http.ResultListener;
import com.yd.hday.util.EventMassage;
import com.yd.hday.util.GlideLoadImageUtils;
import com.yd.hday.util.RegularCheckUtil;
import com.alsabex.base.json.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends MyBaseFragment implements SortLeftAdapter.onSelectClickListener, SortRightAdapter.onSortItemClickListener {

    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.llayout_search)
    RelativeLayout mLlayoutSearch;
    @BindView(R.id.my_rc_left)
    RecyclerView mMyRcLeft;
    @BindView(R.id.my_rc_right)
    RecyclerView mMyRcRight;
    /**
     * Backing list for mSortLeftAdapter, which is built with this same object; it is cleared and
     * refilled in place, and the adapter is then notified.
     */
    private List<SortLeftInfo> mListData;
    private SortLeftAdapter mSortLeftAdapter;
    /**
     * Backing list for mSortRightAdapter, refilled in place the same way; onSortClick indexes into
     * it by the adapter position.
     */
    private List<SortRightInfo.SortRightItemInfo> mSortRightLsit;
    private SortRightAdapter mSortRightAdapter;
    /**
     * Image inside the right grid's header view; hidden for the recommended grid and shown only
     * for categories that have an advert image.
     */
    private ImageView mImgHeard;

    @Override
    protected Unbinder initBind(View rootView) {
        return ButterKnife.bind(this, rootView);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_sort;
    }

    @Override
    protected void initView() {
        super.initView();
        initLeftRc();
        initRightRc();
    }

    @Override
    protected void initData() {
        super.initData();
        getSortInfoData();
    }

    @Override
    protected void onVisibleData() {
        super.onVisibleData();
    }

    /**
     * Replaced on each successful response that parses. getRightData reads it without a null
     * check, so left rows must only exist after it has been set non-null.
     */
    private SortTypeInfo sortTypeInfo = null;

    /**
     * Requests the category tree with no parameters. A response that does not parse leaves both
     * panes as they were, and a failure only shows its message as a toast.
     */
    private void getSortInfoData() {
        ApiClient.requestNetHandle(mContext, "https://api.shop.example/proStorage/public/app/index.aindex/category", "", null, new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                SortTypeInfo info = FastJsonUtil.getObject(data, SortTypeInfo.class);
                if (info != null) {
                    sortTypeInfo = info;
                    setLeftData(sortTypeInfo);
                    saveData(sortTypeInfo);
                }
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }

    /**
     * Rebuilds the left rows. Row 0 is a marker with id -100, which getRightData treats as
     * "recommended", and the selection resets to 0 to match the grid that saveData shows next.
     * Example: with 3 categories the list holds 4 rows, and positions 1 to 3 carry the ids of
     * categories 0 to 2.
     */
    private void setLeftData(SortTypeInfo sortTypeInfo) {
        mListData.clear();
        mSortLeftAdapter.setSelectPosition(0);

        SortLeftInfo info = new SortLeftInfo();
        info.setTitle("推荐分类");
        info.setId(-100);
        mListData.add(info);
        for (int i = 0; i < sortTypeInfo.getCate().size(); i++) {
            SortLeftInfo data = new SortLeftInfo();
            data.setId(sortTypeInfo.getCate().get(i).getId());
            data.setTitle(sortTypeInfo.getCate().get(i).getName());
            mListData.add(data);
        }
        mSortLeftAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the grid for the recommended row. Its first tile uses a local mipmap icon and id
     * -1000, which onSortClick maps to the all-goods page; the recommend entries follow in server
     * order.
     */
    private void saveData(SortTypeInfo sortTypeInfo) {
        List<SortRightInfo.SortRightItemInfo> list = new ArrayList<>();
        SortRightInfo.SortRightItemInfo allGoodsInfo = new SortRightInfo.SortRightItemInfo();
        allGoodsInfo.setAllgoodsIcom(R.mipmap.all_goods);
        allGoodsInfo.setSortName("全部商品");
        allGoodsInfo.setId(-1000);
        list.add(allGoodsInfo);
        for (int i = 0; i < sortTypeInfo.getRecommend().size(); i++) {
            SortTypeInfo.RecommendBean recommendBean = sortTypeInfo.getRecommend().get(i);
            SortRightInfo.SortRightItemInfo info = new SortRightInfo.SortRightItemInfo();
            // TextUtils.isEmpty is true for both null and "", so a missing thumb or name is stored
            // as "".
            info.setImgIcom(TextUtils.isEmpty(recommendBean.getThumb()) ? "" : recommendBean.getThumb());
            info.setSortName(TextUtils.isEmpty(recommendBean.getName()) ? "" : recommendBean.getName());
            info.setId(recommendBean.getId());
            list.add(info);
        }

        // The recommended view never shows the header image, even if a category left it visible.
        mImgHeard.setVisibility(View.GONE);
        mSortRightLsit.clear();
        mSortRightLsit.addAll(list);
        mSortRightAdapter.notifyDataSetChanged();
    }

    private void initLeftRc() {
        mListData = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mMyRcLeft.setLayoutManager(manager);
        mSortLeftAdapter = new SortLeftAdapter(mContext, mListData);
        mMyRcLeft.setAdapter(mSortLeftAdapter);
        mSortLeftAdapter.notifyDataSetChanged();

        mSortLeftAdapter.setOnSelectClickListener(this);
    }

    /**
     * The grid spans 3 columns; the header is set up before setAdapter so the span lookup is in
     * place for the first layout.
     */
    private void initRightRc() {
        mSortRightLsit = new ArrayList<>();
        final GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mMyRcRight.setLayoutManager(manager);
        mSortRightAdapter = new SortRightAdapter(mContext, mSortRightLsit);
        initHeardView(manager);
        mMyRcRight.setAdapter(mSortRightAdapter);
        mSortRightAdapter.notifyDataSetChanged();

        mSortRightAdapter.setOnSortItemClickListener(this);
    }

    /**
     * Inflated with a null parent and handed to the adapter as its header, with the first banner
     * URL from RegularCheckUtil loaded into it. The lookup gives position 0 all 3 spans when the
     * adapter reports a header, and 1 to every other position. Example: a header plus 7 tiles lays
     * out as one full-width row, then rows of 3, 3 and 1.
     */
    private void initHeardView(final GridLayoutManager manager) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_sort_right_heard, null);
        mImgHeard = view.findViewById(R.id.img_tag);
        mSortRightAdapter.setHaveHeard(view);
        GlideLoadImageUtils.GlideLoadImageUtils(mContext, RegularCheckUtil.banner()[0], mImgHeard);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mSortRightAdapter.getHeardView() && position == 0 ? 3 : 1;
            }
        });

    }

    /**
     * Moves the highlight first, then rebuilds the right grid for the tapped row.
     */
    @Override
    public void selectClick(int position) {
        mSortLeftAdapter.setSelectPosition(position);
        getRightData(position);
    }

    /**
     * Maps the row back to its category by id with a linear scan. The loop does not stop at a
     * match, so if two categories share an id each match rebuilds the grid and the last one stays.
     */
    private void getRightData(int position) {
        long id = mListData.get(position).getId();
        if (id == -100) {
            saveData(sortTypeInfo);
            return;
        }
        for (int i = 0; i < sortTypeInfo.getCate().size(); i++) {
            if (id == sortTypeInfo.getCate().get(i).getId()) {
                SortRightInfo sortRightInfo = new SortRightInfo();
                sortRightInfo.setImgTitle(TextUtils.isEmpty(sortTypeInfo.getCate().get(i).getAdvimg()) ? "" : sortTypeInfo.getCate().get(i).getAdvimg());
                sortRightInfo.setId(sortTypeInfo.getCate().get(i).getId());

                List<SortRightInfo.SortRightItemInfo> list = new ArrayList<>();
                for (int j = 0; j < sortTypeInfo.getCate().get(i).getSon_cate().size(); j++) {
                    SortRightInfo.SortRightItemInfo info = new SortRightInfo.SortRightItemInfo();
                    info.setId(sortTypeInfo.getCate().get(i).getSon_cate().get(j).getId());
                    info.setSortName(sortTypeInfo.getCate().get(i).getSon_cate().get(j).getName());
                    info.setImgIcom(sortTypeInfo.getCate().get(i).getSon_cate().get(j).getThumb());
                    list.add(info);
                }

                // When a category has no advert image, the header is hidden rather than cleared,
                // so its previous image stays loaded but unseen.
                if (TextUtils.isEmpty(sortTypeInfo.getCate().get(i).getAdvimg())) {
                    mImgHeard.setVisibility(View.GONE);
                } else {
                    mImgHeard.setVisibility(View.VISIBLE);
                    GlideLoadImageUtils.GlideLoadImageUtils(mContext, sortTypeInfo.getCate().get(i).getAdvimg(), mImgHeard);
                }

                sortRightInfo.setSortlist(list);
                mSortRightLsit.clear();
                mSortRightLsit.addAll(list);
                mSortRightAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The all-goods tile (id -1000) opens the fixed all-goods page. Any other tile appends its id
     * to the detail base, so id 42 gives SORT_TO_GOODS_DETAIL followed by "42".
     */
    @Override
    public void onSortClick(int position) {
        long id = mSortRightLsit.get(position).getId();
        Bundle bundle = new Bundle();
        String url = "";
        if (id == -1000) {
            url = H5Url.SORT_ALL_GOODS;
        } else {
            url = H5Url.SORT_TO_GOODS_DETAIL + id;
        }
        bundle.putString("url", url);
        onMyClickToClass(mContext, DisayActivity.class, bundle);
    }

    /**
     * The search bar does not search in place; it opens the goods list page in DisayActivity.
     */
    @OnClick(R.id.llayout_search)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("url", H5Url.GOODS_LIST);
        onMyClickToClass(mContext, DisayActivity.class, bundle);
    }

    /**
     * Only "MODIFY_SHOP_SPRT" is handled: it reruns initData, which fetches the tree again and
     * resets both panes. A null tag would throw a NullPointerException from the string switch.
     */
    @Override
    protected void onMyEvent(EventMassage massage) {
        super.onMyEvent(massage);
        String tag=massage.getTag();
        switch (tag){
            case "MODIFY_SHOP_SPRT":
                initData();
                break;
        }
    }
}
