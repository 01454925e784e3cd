/*
 * Shows a cached copy of the home feed first, then fetches the feed from the server and rebuilds a
 * vertical list and a horizontal row of hot search terms. getHomeData sends the request.
 * initRcData flattens the reply into mListData, refreshes both adapters and writes the list to
 * SPUtils under "info", which initBase reads back. In mListData, a header entry sits at index 0
 * and four goods sections follow it. Click callbacks from the adapters resolve their positions
 * against mListData, then open a page in DisayActivity, fire an external view intent or post an
 * EventBus message. Pull-to-refresh, login and logout all re-run getHomeData.
 */
package com.yd.hday.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.yd.hday.R;
import com.yd.hday.activity.DisayActivity;
import com.yd.hday.adapter.HomeGoodsAdapter;
import com.yd.hday.adapter.HomeHotSearchAdapter;
import com.yd.hday.base.MyApplication;
import com.yd.hday.base.MyBaseFragment;
import com.yd.hday.entity.HomeGoodsInfo;
import com.yd.hday.entity.HomeItemGoodsInfo;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.H5Url;
import com.yd.hday.http.ResultListener;
import com.yd.hday.interfaces.OnSearchClickListener;
import com.yd.hday.interfaces.OnViewToClassClickListener;
import com.yd.hday.util.Constant;
import com.yd.hday.util.EventMassage;
import com.yd.hday.util.SPUtils;
import com.yd.hday.view.LooperTextView;
import com.yd.hday.view.MyRecyclerview;
import com.yd.hday.view.VerticalTextview;
import com.alsabex.base.json.FastJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * function： 首页
 */

public class HomeFragment extends MyBaseFragment implements
        OnViewToClassClickListener,
        HomeGoodsAdapter.onMyAddShopCardListener,
        OnSearchClickListener {


    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.rllayout_search)
    RelativeLayout mRllayoutSearch;
    @BindView(R.id.my_rc)
    RecyclerView mMyRc;
    @BindView(R.id.sl_layout)
    SwipeRefreshLayout mSlLayout;
    @BindView(R.id.my_rc_hot)
    MyRecyclerview mMyRcHot;

    private HomeGoodsAdapter mAdapter;
    private boolean isViewVisibility = false;
    /**
     * Backs the main list: index 0 holds the header entry (banners, nav icons, headlines), and
     * indices 1 to 4 hold the recommend, hot, care and leisure sections in that order. The click
     * handlers index into it by these same positions.
     */
    private List<HomeItemGoodsInfo> mListData;
    /**
     * Titles of hot search terms, refilled on each load; onSearcg indexes it by the tapped
     * position.
     */
    private List<String> mHotListData;
    private HomeHotSearchAdapter mHotAdapter;
    private double lat;
    private double lon;
    private String city;
    /**
     * Headline scroller last passed in through onView; it stays null until onView has been called.
     */
    private LooperTextView mTvContent;
    /**
     * Parallel lists: entry i of the styled text and entry i of the bean list describe the same
     * headline, so a click position from the scroller can index the bean list.
     */
    private List<SpannableString> recommendStringList;
    private List<HomeItemGoodsInfo.RecommendBean> recommendBeanList;
    /**
     * Scratch values, overwritten for each headline in initRcData.
     */
    private Drawable drawable;
    private SpannableString spannableString;
    private ImageSpan span;


    @Override
    protected Unbinder initBind(View view) {
        return ButterKnife.bind(this, view);
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initBase() {
        super.initBase();
        mListData = new ArrayList<>();
        // Restores the list saved at the end of initRcData, so the screen has content before the
        // network reply. initRc hands mListData to the adapter, so the list must be created before
        // initRc runs.
        String info = SPUtils.getInstance(mContext).getString("info", "");
        if (!TextUtils.isEmpty(info)) {
            mListData.addAll(FastJsonUtil.getList(info, HomeItemGoodsInfo.class));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        isViewVisibility = true;
        recommendBeanList = new ArrayList<>();
        recommendStringList = new ArrayList<>();
        initRc();
    }

    @Override
    protected void initData() {
        super.initData();
        getHomeData();
    }

    @Override
    protected void onVisibleData() {
        super.onVisibleData();
    }

    /**
     * 获取首页数据
     */
    private void getHomeData() {
        // A guest request sends an empty map; onMyEvent re-runs this call on login and logout so
        // the token's presence or absence takes effect.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(Constant.TOKEN)) {
            map.put("token", Constant.TOKEN);
        }
        ApiClient.requestNetHandle(mContext, "https://shop.example/proStorage/public/app/index.aindex/index", "", map, new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                // Only a parsed, non-null result reaches initRcData, which switches the refresh
                // indicator off after rebuilding; any other reply switches it off here.
                HomeGoodsInfo homeGoodsInfo = FastJsonUtil.getObject(data, HomeGoodsInfo.class);
                if (homeGoodsInfo != null) {
                    initRcData(homeGoodsInfo);
                } else {
                    mSlLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failure stops the spinner at once, whereas a successful rebuild stops it 1500 ms
                // later.
                mSlLayout.setRefreshing(false);
                toast(msg);
            }
        });

    }

    /**
     * 初始化
     */
    private void initRc() {
        //最外层布局
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mMyRc.setLayoutManager(manager);
        // The fragment registers as both adapter listeners, so the overridden click methods below
        // receive their positions from this adapter.
        mAdapter = new HomeGoodsAdapter(mContext, mListData);
        mAdapter.setHaveHeard(true);
        mMyRc.setAdapter(mAdapter);
        mAdapter.setOnMyAddShopCardListener(this);
        mAdapter.setOnViewToClassClickListener(this);
        //热门搜索
        LinearLayoutManager managerHot = new LinearLayoutManager(mContext);
        // Hot searches scroll sideways, and their adapter is also given this manager.
        managerHot.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMyRcHot.setLayoutManager(managerHot);
        mHotListData = new ArrayList<>();
        mHotAdapter = new HomeHotSearchAdapter(mContext, mHotListData);
        mHotAdapter.setLinearLayoutManager(managerHot);
        mMyRcHot.setAdapter(mHotAdapter);
        mHotAdapter.setOnSearchClickListener(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSlLayout.setColorSchemeResources(R.color.green_two);
        mSlLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a connection no request is sent, so the spinner is stopped here; nothing
                // else would stop it.
                if (!MyApplication.getInstance().isNetworkConnected()) {
                    mSlLayout.setRefreshing(false);
                    toast("网络异常");
                    return;
                }
                getHomeData();
            }
        });
        mMyRc.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll event that leaves position 0 (the header) visible re-applies the
                // current headline list to the scroller through onView.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //判断是否在第一个位置
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem == 0) {
                    onView(mTvContent);
                }
            }
        });

    }
    /**
     * Rebuilds every list from one non-null server reply. All four lists are cleared first, so a
     * refresh replaces earlier content instead of appending to it.
     */
    private void initRcData(HomeGoodsInfo homeGoodsInfo) {
        mListData.clear();
        mHotListData.clear();
        recommendBeanList.clear();
        recommendStringList.clear();
        HomeItemGoodsInfo goodsInfo = new HomeItemGoodsInfo();
        List<HomeItemGoodsInfo.bannerInfo> bannerInfoList = new ArrayList<>();
        // Banners keep only image and link, and every id is set to 0, so onBannerClick works from
        // the position alone.
        for (int i = 0; i < homeGoodsInfo.getBanner().size(); i++) {
            HomeItemGoodsInfo.bannerInfo bannerInfo = new HomeItemGoodsInfo.bannerInfo();
            bannerInfo.setBannerUrl(homeGoodsInfo.getBanner().get(i).getThumb());
            bannerInfo.setId(0L);
            bannerInfo.setLink(homeGoodsInfo.getBanner().get(i).getLink());
            bannerInfoList.add(bannerInfo);
        }
        for (int i = 0; i < homeGoodsInfo.getHottitle().size(); i++) {
            mHotListData.add(homeGoodsInfo.getHottitle().get(i).getTitle());
        }
        mHotAdapter.notifyDataSetChanged();
        int[] imgTypeImage = new int[]{R.mipmap.icon_type_01, R.mipmap.icon_type_02, R.mipmap.icon_type_03, R.mipmap.icon_type_04,
                R.mipmap.icon_type_05, R.mipmap.icon_type_06, R.mipmap.icon_type_07, R.mipmap.icon_type_08, R.mipmap.icon_type_09, R.mipmap.icon_type_10};
        String[] nameType = new String[]{"蜂巢计划", "保健食品", "日常用药", "医学营养", "康复理疗",
                "休闲养生", "家用器械", "母婴产品", "个护化妆", "全部分类"};
        List<HomeItemGoodsInfo.typeIconInfo> typeIconInfoList = new ArrayList<>();
        // Each nav icon keeps its status, which onIconClick uses to choose between opening its url
        // and posting a sort event.
        for (int i = 0; i < homeGoodsInfo.getNav().size(); i++) {
            HomeItemGoodsInfo.typeIconInfo iconInfo = new HomeItemGoodsInfo.typeIconInfo();
            iconInfo.setIconMipmap(homeGoodsInfo.getNav().get(i).getIcon());
            iconInfo.setIconName(homeGoodsInfo.getNav().get(i).getNavname());
            iconInfo.setUrl(homeGoodsInfo.getNav().get(i).getUrl());
            iconInfo.setStatus(homeGoodsInfo.getNav().get(i).getStatus());
            typeIconInfoList.add(iconInfo);
        }
        for (int i = 0; i < homeGoodsInfo.getHeadlines().size(); i++) {
            HomeItemGoodsInfo.RecommendBean bean=new HomeItemGoodsInfo.RecommendBean();
            bean.setTitle(homeGoodsInfo.getHeadlines().get(i).getTitle());
            bean.setLink(homeGoodsInfo.getHeadlines().get(i).getLink());
            bean.setLink2(homeGoodsInfo.getHeadlines().get(i).getLink2());
            bean.setType(homeGoodsInfo.getHeadlines().get(i).getType());
            bean.setIstj(homeGoodsInfo.getHeadlines().get(i).getIstj());
            recommendBeanList.add(bean);
            // An istj of 0 gives the icon zero bounds, so nothing is drawn; any other value shows
            // it at its natural size.
            drawable = mContext.getResources().getDrawable(R.mipmap.tuijain);
            drawable.setBounds(0, 0, homeGoodsInfo.getHeadlines().get(i).getIstj()==0 ? 0 : drawable.getIntrinsicWidth(), homeGoodsInfo.getHeadlines().get(i).getIstj()==0 ? 0 : drawable.getIntrinsicHeight());
            // Eight leading spaces: the ImageSpan replaces characters 0 to 3 with the icon, and
            // the other four spaces separate it from the title. When istj is 0, the zero-width
            // icon makes those four spanned spaces take no room, leaving four spaces before the
            // title.
            spannableString = new SpannableString("        " +homeGoodsInfo.getHeadlines().get(i).getTitle());
            span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            spannableString.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            recommendStringList.add(spannableString);
        }
        goodsInfo.setBannerInfo(bannerInfoList);
        goodsInfo.setTypeIconInfo(typeIconInfoList);
        goodsInfo.setRecommendstr(recommendStringList);
        goodsInfo.setRecommendbean(recommendBeanList);
        // The header entry is added first after the clear, so it always lands at index 0.
        mListData.add(goodsInfo);
        int[] imgTypeImage_line = new int[]{R.mipmap.icon_line_type_01, R.mipmap.icon_line_type_02,
                R.mipmap.icon_line_type_03, R.mipmap.icon_line_type_04};
        String[] nameType_line = new String[]{"推荐商品", "热销商品", "保健食品", "休闲养生"};
        // Four sections in fixed order: i=0 recommend, 1 hot, 2 care, 3 leisure. They land at
        // indices 1 to 4 of mListData, matching the pos values handled in onReadMore.
        for (int i = 0; i < 4; i++) {
            List<HomeItemGoodsInfo.itemInfo> itemInfoList = new ArrayList<>();
            if (i == 0) {
                for (int j = 0; j < homeGoodsInfo.getRecommend().size(); j++) {
                    HomeItemGoodsInfo.itemInfo itemInfo = new HomeItemGoodsInfo.itemInfo();
                    itemInfo.setId(new Long(homeGoodsInfo.getRecommend().get(j).getId()));
                    itemInfo.setCompany(homeGoodsInfo.getRecommend().get(j).getMerchname());
                    itemInfo.setImg(homeGoodsInfo.getRecommend().get(j).getThumb());
                    itemInfo.setMedicine(homeGoodsInfo.getRecommend().get(j).getTitle());
                    itemInfo.setPrice(homeGoodsInfo.getRecommend().get(j).getPrice());
                    itemInfoList.add(itemInfo);
                }
            } else if (i == 1) {
                for (int j = 0; j < homeGoodsInfo.getHot().size(); j++) {
                    HomeItemGoodsInfo.itemInfo itemInfo = new HomeItemGoodsInfo.itemInfo();
                    itemInfo.setId(new Long(homeGoodsInfo.getHot().get(j).getId()));
                    itemInfo.setCompany(homeGoodsInfo.getHot().get(j).getMerchname());
                    itemInfo.setImg(homeGoodsInfo.getHot().get(j).getThumb());
                    itemInfo.setMedicine(homeGoodsInfo.getHot().get(j).getTitle());
                    itemInfo.setPrice(homeGoodsInfo.getHot().get(j).getPrice());
                    itemInfoList.add(itemInfo);
                }
            } else if (i == 2) {
                for (int j = 0; j < homeGoodsInfo.getCare().size(); j++) {
                    HomeItemGoodsInfo.itemInfo itemInfo = new HomeItemGoodsInfo.itemInfo();
                    itemInfo.setId(new Long(homeGoodsInfo.getCare().get(j).getId()));
                    itemInfo.setCompany(homeGoodsInfo.getCare().get(j).getMerchname());
                    itemInfo.setImg(homeGoodsInfo.getCare().get(j).getThumb());
                    itemInfo.setMedicine(homeGoodsInfo.getCare().get(j).getTitle());
                    itemInfo.setPrice(homeGoodsInfo.getCare().get(j).getPrice());
                    itemInfoList.add(itemInfo);
                }
            } else {
                for (int j = 0; j < homeGoodsInfo.getLeisure().size(); j++) {
                    HomeItemGoodsInfo.itemInfo itemInfo = new HomeItemGoodsInfo.itemInfo();
                    itemInfo.setId(new Long(homeGoodsInfo.getLeisure().get(j).getId()));
                    itemInfo.setCompany(homeGoodsInfo.getLeisure().get(j).getMerchname());
                    itemInfo.setImg(homeGoodsInfo.getLeisure().get(j).getThumb());
                    itemInfo.setMedicine(homeGoodsInfo.getLeisure().get(j).getTitle());
                    itemInfo.setPrice(homeGoodsInfo.getLeisure().get(j).getPrice());
                    itemInfoList.add(itemInfo);
                }
            }
            // Each section entry takes its title and line icon from index i of the two arrays
            // above, plus its goods list.
            HomeItemGoodsInfo info = new HomeItemGoodsInfo();
            info.setTitle(nameType_line[i]);
            info.setImgMipmap(imgTypeImage_line[i]);
            info.setItemInfo(itemInfoList);
            mListData.add(info);
        }
        mAdapter.notifyDataSetChanged();
        //数据存入本地
        SPUtils.getInstance(mContext).remove("info");
        // The JSON of the rebuilt list replaces the cached copy that initBase reads on a later
        // start.
        SPUtils.getInstance(mContext).putString("info", FastJsonUtil.toJSONString(mListData));
        // A Handler built with no looper argument posts to the current thread's looper, so the
        // spinner stops on that thread 1500 ms after the rebuild.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSlLayout.setRefreshing(false);
            }
        }, 1500);
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // The keywords are appended with "&", so GOODS_LIST must already contain a query string.
        // The typed text is trimmed and URL-encoded.
        bundle.putString("url", H5Url.GOODS_LIST + "&keywords=" + Uri.encode(mEtSearch.getText().toString().trim()));
        onMyClickToClass(mContext, DisayActivity.class, bundle);
    }

    @Override
    public void addCardClick(int topPos, int bottomPos) {

    }

    /**
     * 点击条目
     */
    @Override
    public void itemClick(int topPos, int bottomPos) {
        // topPos picks a section entry in mListData and bottomPos a goods item within it; the
        // item's numeric id is appended to GOODS_DETAIL. For example, topPos 2 with bottomPos 0
        // opens the first hot item.
        long id = mListData.get(topPos).getItemInfo().get(bottomPos).getId();
        Bundle bundle = new Bundle();
        bundle.putString("url", H5Url.GOODS_DETAIL + id);
        onMyClickToClass(mContext, DisayActivity.class, bundle);
    }

    @Override
    public void onBannerClick(int pos) {
        Bundle bundle = new Bundle();
        // Banners exist only in the header entry, so index 0 is read directly.
        bundle.putString("url", mListData.get(0).getBannerInfo().get(pos).getLink());
        onMyClickToClass(mContext, DisayActivity.class, bundle);
    }

    @Override
    public void onIconClick(int topPos, int bottomPos) {
        // Status 0 opens the icon's url in DisayActivity, status 1 posts a TOGOTO_SORT event for
        // another subscriber, and any other status does nothing.
        int status = mListData.get(topPos).getTypeIconInfo().get(bottomPos).getStatus();
        Bundle bundle = new Bundle();
        if (status == 0) {
            bundle.clear();
            bundle.putString("url", mListData.get(topPos).getTypeIconInfo().get(bottomPos).getUrl());
            onMyClickToClass(mContext, DisayActivity.class, bundle);
        } else if (1==(status)) {
            EventMassage msg = new EventMassage<>();
            msg.setTag("TOGOTO_SORT");
            EventBus.getDefault().post(msg);
        }
    }

    @Override
    public void onReadMore(int pos) {
        Bundle bundle = new Bundle();
        // Positions 1 to 4 match the section indices built in initRcData; any other value does
        // nothing.
        switch (pos) {
            case 1:
                /**
                 * 推荐商品
                 */
                bundle.clear();
                bundle.putString("url", H5Url.RECOMMED_MORE_GOODS);
                onMyClickToClass(mContext, DisayActivity.class, bundle);
                break;
            case 2:
                /**
                 * 热销商品
                 */
                bundle.clear();
                bundle.putString("url", H5Url.HOT_MORE_GOODS);
                onMyClickToClass(mContext, DisayActivity.class, bundle);
                break;
            case 3:
                /**
                 * 保健食品
                 */
                bundle.clear();
                bundle.putString("url", H5Url.HEALTH_CARE_MORE_GOODS);
                onMyClickToClass(mContext, DisayActivity.class, bundle);
                break;
            case 4:
                /**
                 * 休闲养生
                 */
                bundle.clear();
                bundle.putString("url", H5Url.LEISURE_HEALTH_MORE_GOODS);
                onMyClickToClass(mContext, DisayActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onMyEvent(EventMassage msg) {
        super.onMyEvent(msg);
        switch (msg.getTag()) {
            case "GAODE_POSITIONING":
                // The location event carries a Bundle with lat, lon and city. After the city is
                // shown, a CLOSE_GAODE_POSITIONING event is posted back.
                Bundle bundle = (Bundle) msg.getData();
                lat = bundle.getDouble("lat");
                lon = bundle.getDouble("lon");
                city = bundle.getString("city");
                mTvAddress.setText(city);
                EventMassage massage = new EventMassage<>();
                massage.setTag("CLOSE_GAODE_POSITIONING");
                EventBus.getDefault().post(massage);
                break;
            // Login and logout both reload the feed, because getHomeData includes Constant.TOKEN
            // only when it is non-empty.
            case "LOGIN_APP":
            case "OUT_APP":
                getHomeData();
                break;
        }
    }

    @Override
    public void onSearcg(int pos) {
        Bundle bundle = new Bundle();
        // Builds the same search URL as onViewClicked, using the tapped hot term instead of typed
        // text.
        bundle.putString("url", H5Url.GOODS_LIST + "&keywords=" + Uri.encode(mHotListData.get(pos)));
        onMyClickToClass(mContext, DisayActivity.class, bundle);
    }

    @Override
    public void onView(View view) {
        // The view must be a LooperTextView. It is kept in mTvContent so that onScrolled can
        // re-apply the list later.
        mTvContent = (LooperTextView) view;
        // Reads the header entry at index 0, so mListData must already hold it. With no headlines,
        // the scroller is left as it was.
        if (mListData.get(0).getRecommendstr() != null && mListData.get(0).getRecommendstr().size() > 0) {
            mTvContent.clearTipList();
            mTvContent.setTipList(mListData.get(0).getRecommendstr());
            mTvContent.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Bundle bundle =new Bundle();
                    // The scroller can report positions past the end, and these are wrapped back
                    // into range. With 3 headlines, pos 3 becomes (3 - 3) % 3 = 0 and pos 5
                    // becomes (5 - 3) % 3 = 2.
                    if (pos >= recommendBeanList.size()) {
                        pos = (pos - (recommendBeanList.size())) % (recommendBeanList.size());
                    }
                    // Type 0 opens link inside DisayActivity; any other type hands link2 to the
                    // system through ACTION_VIEW.
                    if (recommendBeanList.get(pos).getType()==0){
                        bundle.putString("url", recommendBeanList.get(pos).getLink());
                        onMyClickToClass(mContext, DisayActivity.class,bundle);
                    }else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(recommendBeanList.get(pos).getLink2());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
