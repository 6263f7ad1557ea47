/*
 * Builds the app's side navigation menu: a seven-row list plus login, register and search
 * controls, each wired to open the matching activity. Rows are drawn from three parallel arrays
 * indexed by list position, with red-dot badges fed from UserInfo's new-video, comment and session
 * counts. A Handler registered with UserInfo receives count and login-state messages and redraws
 * the list; onResume registers it again and replays the current login state. The selected row's
 * look is kept in static AppConfig fields, so every menu instance shares it, and each click clears
 * it again 400 ms later. The constructor needs an Activity context.
 */
package com.dratelor.kkyouxi.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove;
import com.jeremyfeinstein.slidingmenu.lib.CustomViewBehind;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.MainActivity;
import com.dratelor.kkyouxi.MineActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.SMenuAttentionActivicy;
import com.dratelor.kkyouxi.SettingsActivity;
import com.dratelor.kkyouxi.SlidingMenuBoKePlanActivicy;
import com.dratelor.kkyouxi.SlidingMenuGameActivicy;
import com.dratelor.kkyouxi.SmenuSearchActivity;
import com.dratelor.kkyouxi.WatchLaterColloctionActivicy;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;

import org.apache.http.Header;
import org.json.JSONObject;

public class MySlidingMenu implements View.OnClickListener {
    /**
     * Message code that clears the row highlight after a click. It shares one handler switch with
     * codes 1, 2, 3, 1004 and 1006, so it must stay distinct from them.
     */
    public static final int ClickSameSmenu = 1005;

    public View lastItemView;
    /**
     * This array, imageSelectedArray and titleArray are parallel and indexed by list position, and
     * this array's length of 7 sets getCount. Adding an entry means extending all three arrays and
     * the click switch.
     */
    public int[] imageArray = new int[]{R.mipmap.icon_home2x, R.mipmap.icon_gamelist2x,
            R.mipmap.icon_newsfeed2x, R.mipmap.icon_watchlater2x,
            R.mipmap.icon_my2x, R.mipmap.icon_settings2x, R.mipmap.icon_cash2x};

    private int[] imageSelectedArray = new int[]{R.mipmap.icon_home_p2x, R.mipmap.icon_gamelist_p2x,
            R.mipmap.icon_newsfeed_p2x, R.mipmap.icon_watchlater_p2x,
            R.mipmap.icon_my_p2x, R.mipmap.icon_settings_p2x, R.mipmap.icon_cash_p2x};

    private String[] titleArray = new String[]{"主页", "游戏", "关注",
            "稍后再看", "我的", "设置", "了解播客分成计划"};

    private CustomViewAbove mViewAbove;
    private CustomViewBehind mViewBehind;
    public SlidingMenuAdapter mAdapter;
    private SlidingMenu menu;
    public ListViewForScrollView slidingMenuList;
    private LayoutInflater inflater;
    private Context context;
    public ViewHolder lastViewHolder = null;
    private int lltHeigh;
    private Intent intent;
    public Button mLoginBtn;
    public Button mRegisterBtn;
    public static boolean afterMainClick = true;


    /**
     * The handler field is initialised before this body runs, so UserInfo receives a non-null
     * handler below.
     */
    @SuppressLint("NewApi")
    public MySlidingMenu(Context context) {
        this.context = context;

        menu = new SlidingMenu(context);
        menu.d(0);

        menu.f(R.dimen.slidingmenu_offset);
        menu.l(2);
        menu.a((Activity) context, 1);
        menu.b(R.layout.slidingmenu);
        UserInfo.setHandler(handler);
        // Row height is 8% of screen height, truncated; for example, 1920 * 0.08 = 153.6 gives 153
        // px.
        lltHeigh = (int) (AppConfig.screenHeight * 0.08);
        inflater = LayoutInflater.from(context);

        intent = new Intent();
        // initView finds its views through menu, so it must run after menu.b loads the slidingmenu
        // layout. inflater is set first because the adapter's getView uses it.
        initView();
        // Both buttons are looked up through the Activity, not through menu. If either id is not
        // found here, setOnClickListener throws NullPointerException.
        mLoginBtn = (Button) ((Activity) context).findViewById(R.id.logInBtn);
        mLoginBtn.setOnClickListener(this);
        mRegisterBtn = (Button) ((Activity) context).findViewById(R.id.btnRegister);
        mRegisterBtn.setOnClickListener(this);

        // This sets only the initial state. Later login and logout changes arrive as handler
        // messages 1004 and 1006, and onResume shows them again. INVISIBLE keeps the buttons'
        // space in the layout.
        if (UserInfo.isLogin) {
            mLoginBtn.setVisibility(View.INVISIBLE);
            mRegisterBtn.setVisibility(View.INVISIBLE);
        } else {
            mLoginBtn.setVisibility(View.VISIBLE);
            mRegisterBtn.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("NewApi")
    private void initView() {
        slidingMenuList = (ListViewForScrollView) menu.findViewById(R.id.slidingmenu_listview);
        mAdapter = new SlidingMenuAdapter();
        slidingMenuList.setAdapter(mAdapter);
        slidingMenuList.setOnItemClickListener(new ListItemClickLsr());

        LinearLayout smenuSearchLinearLayout = (LinearLayout) menu.findViewById(R.id.smenu_search_linearlayout);
        smenuSearchLinearLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The only views registered with this listener are the login button, the register button
        // and the search row.
        switch (v.getId()) {
            case R.id.logInBtn:
                // Login and register open the same activity and differ only in the "type" extra,
                // "LOGIN" or "REGIST". Search goes through the current BaseActivity's transition
                // helper with an empty intent, and the target class is passed separately.
                Intent intent = new Intent(context, LoginRegisterActivity.class);
                intent.putExtra("type", "LOGIN");
                context.startActivity(intent);
                break;

            case R.id.smenu_search_linearlayout:
                Intent intent2 = new Intent();
                BaseActivity.getCurrentActivity().startActivityWithTransition(intent2, SmenuSearchActivity.class);
                break;
            case R.id.btnRegister:
                Intent intento = new Intent(context, LoginRegisterActivity.class);
                intento.putExtra("type", "REGIST");
                context.startActivity(intento);
                break;
        }
    }

    private class ListItemClickLsr implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            UserInfo.getThumberInfo(null, null);
            Log.e("aaa", "onItemSelected-----ListItemClickLsr" + position + "=====Global.smenulastPosition:");

            // Every row view carries a ViewHolder tag, because getView sets one when it inflates
            // the row.
            ViewHolder holder = (ViewHolder) view.getTag();
            // Restores the previous selection to its normal icon, text color and arrow, using the
            // static AppConfig record of the last clicked row and position.
            if (AppConfig.slidingMenuHolder != null) {
                AppConfig.slidingMenuHolder.titleimageView.setImageResource(imageArray[AppConfig.menuSelectedPosition]);
                AppConfig.slidingMenuHolder.titleTextView.setTextColor(0xffD7C7B9);
                AppConfig.slidingMenuHolder.arrowimageView.setImageResource(R.mipmap.icon_menuarrow2x);
            }
            if (AppConfig.currentView != null) {
                AppConfig.currentView.setBackgroundColor(0x00000000);
            }

            holder.titleimageView.setImageResource(imageSelectedArray[position]);
            holder.titleTextView.setTextColor(AppConfig.highlightColor);
            holder.arrowimageView.setImageResource(R.mipmap.icon_menuarrow_p2x);

            view.setBackgroundColor(Color.BLACK);

            // Records the new selection statically, so menus built for other activities see the
            // same selection.
            AppConfig.menuSelectedPosition = position;
            AppConfig.slidingMenuHolder = holder;
            AppConfig.currentView = view;

            // The position was just stored, so this test holds on every click: each click
            // schedules ClickSameSmenu, which removes the highlight 400 ms later.
            if (AppConfig.menuSelectedPosition == position) {
                handler.sendEmptyMessageDelayed(ClickSameSmenu, 400);// 延时400毫秒
            }


            // A logged-out user who taps Follow (2), Watch later (3) or Mine (4) is sent to login
            // instead. The highlight above has already been applied in that case too.
            if (UserInfo.isLogin == false && (position >= 2 && position <= 4)) {
                Intent intent = new Intent(context, LoginRegisterActivity.class);
                intent.putExtra("type", "LOGIN");
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                // Positions follow titleArray. For example, position 5, Settings, opens
                // SettingsActivity, and position 6, the podcaster revenue plan page, opens
                // SlidingMenuBoKePlanActivicy.
                switch (position) {
                    case 0:
                        BaseActivity.getCurrentActivity().startActivityWithTransition(intent,
                                MainActivity.class);
                        break;
                    case 1:
                        BaseActivity.getCurrentActivity().startActivityWithTransition(intent,
                                SlidingMenuGameActivicy.class);
                        break;
                    case 2:
                        // Clearing the badge is an asynchronous request, so navigation does not
                        // wait for it to finish.
                        cancelFollowedRedPoint(holder);
                        intent.putExtra("frompage", "AttentionPage");
                        BaseActivity.getCurrentActivity().startActivityWithTransition(intent, SMenuAttentionActivicy.class);
                        break;
                    case 3:
                        intent.putExtra("type", 2);
                        BaseActivity.getCurrentActivity().startActivityWithTransition(intent, WatchLaterColloctionActivicy.class);
                        break;
                    case 4:
                        BaseActivity.getCurrentActivity().startActivityWithTransition(intent, MineActivity.class);
                        break;
                    case 5:
                        BaseActivity.getCurrentActivity().startActivityWithTransition(intent, SettingsActivity.class);
                        break;
                    case 6:
                        BaseActivity.getCurrentActivity().startActivityWithTransition(intent, SlidingMenuBoKePlanActivicy.class);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    private void setItemSelectedBg(View view, int position) {
        ViewHolder holder = (ViewHolder) view.getTag();

        if (lastViewHolder != null) {
            lastViewHolder.titleimageView.setImageResource(imageArray[AppConfig.itemSelectedPosition]);
            lastViewHolder.titleTextView.setTextColor(0xffD7C7B9);
            lastViewHolder.arrowimageView.setImageResource(R.mipmap.icon_menuarrow2x);
        }
        holder.titleimageView.setImageResource(imageSelectedArray[position]);
        holder.titleTextView.setTextColor(AppConfig.highlightColor);
        holder.arrowimageView.setImageResource(R.mipmap.icon_menuarrow_p2x);
        this.lastViewHolder = holder;

        AppConfig.itemSelectedPosition = position;


        if (lastItemView != null)
            lastItemView.setBackgroundColor(0x00000000);
        view.setBackgroundColor(0xff000000);
        lastItemView = view;
    }

    /**
     * Each row's item is its drawable resource id, and its id is its position.
     */
    public class SlidingMenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageArray.length;
        }

        @Override
        public Object getItem(int position) {
            return imageArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row is inflated without a parent, so its root layout params are dropped. These
            // params give every row full width and lltHeigh height.
            AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, lltHeigh); // 此参数应该填满
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.widget_slidingmenu, null);
                holder = new ViewHolder();
                holder.titleimageView = (ImageView) convertView
                        .findViewById(R.id.slidingmenu_list_img);
                holder.arrowimageView = (ImageView) convertView
                        .findViewById(R.id.slidingmenu_list_arrow);
                holder.titleTextView = (TextView) convertView
                        .findViewById(R.id.slidingmenu_list_title);
                holder.noticeTextView = (TextView) convertView
                        .findViewById(R.id.slidingmenu_list_notice);
                holder.noticeBack = (ImageView) convertView.findViewById(R.id.slidingmenu_list_notice_back);

                // Badges start hidden and are hidden again on every bind. A recycled row may still
                // show a badge from another position.
                holder.noticeTextView.setVisibility(View.INVISIBLE);
                holder.noticeBack.setVisibility(View.INVISIBLE);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleTextView.setText(titleArray[position]);
            holder.noticeBack.setVisibility(View.INVISIBLE);
            holder.noticeTextView.setVisibility(View.INVISIBLE);
            holder.titleimageView.setImageResource(imageArray[position]);
            // Follow (2) shows the new-video count, and Mine (4) shows comments plus sessions; for
            // example, 3 + 2 displays "5". A count of zero or below leaves the badge hidden.
            if (position == 2 && UserInfo.newVideoNum > 0) {
                holder.noticeBack.setVisibility(View.VISIBLE);
                holder.noticeTextView.setVisibility(View.VISIBLE);
                String countNummberString = String.valueOf(UserInfo.newVideoNum);
                holder.noticeTextView.setText(countNummberString);
            }
            int num1 = UserInfo.newCommontNum + UserInfo.newSessionNum;
            if (position == 4 && num1 > 0) {
                holder.noticeBack.setVisibility(View.VISIBLE);
                holder.noticeTextView.setVisibility(View.VISIBLE);
                String countNummberString = String.valueOf(num1);
                holder.noticeTextView.setText(countNummberString);
            }
            convertView.setLayoutParams(lParams);
            return convertView;
        }

    }

    /**
     * A Handler made with no arguments binds to the looper of the thread that builds this menu, so
     * UserInfo's messages run there. Codes 1 to 3 call toString on obj, so they need a non-null
     * obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //判断追播的数目
                case 1:
                    Log.i("mm", "新视频数量 = " + msg.obj.toString());
                    mAdapter.notifyDataSetChanged();
                    break;
                //判断评论的数目
                case 2:
                    Log.i("mm", "新评论数量 = " + msg.obj.toString());
                    mAdapter.notifyDataSetChanged();
                    break;
                //判断会话的数目
                case 3:
                    Log.i("mm", "新会话数量 = " + msg.obj.toString());
                    mAdapter.notifyDataSetChanged();
                    break;
                // 1004 means logged in and hides the buttons; 1006 means logged out and shows
                // them. INVISIBLE keeps their space in the layout.
                case 1004:
                    mLoginBtn.setVisibility(View.INVISIBLE);
                    mRegisterBtn.setVisibility(View.INVISIBLE);
                    break;
                // Returns the stored selection to its default look, so a click's highlight lasts
                // only about 400 ms.
                case ClickSameSmenu:
                    if (AppConfig.slidingMenuHolder != null) {
                        AppConfig.slidingMenuHolder.titleimageView.setImageResource(imageArray[AppConfig.menuSelectedPosition]);
                        AppConfig.slidingMenuHolder.titleTextView.setTextColor(0xffD7C7B9);
                        AppConfig.slidingMenuHolder.arrowimageView.setImageResource(R.mipmap.icon_menuarrow2x);
                    }
                    if (AppConfig.currentView != null)
                        AppConfig.currentView.setBackgroundColor(0x00000000);
                    break;
                case 1006:
                    Log.i("mm", "账号登出，显示登录注册按钮");
                    mLoginBtn.setVisibility(View.VISIBLE);
                    mRegisterBtn.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Every message ends with a redraw, unmatched codes included, so badges always reflect
            // the current UserInfo counts.
            mAdapter.notifyDataSetChanged();
        }
    };

    /** The screen in front takes UserInfo's handler back, and its menu shows the log-in state and counts of now. */
    public void onResume() {
        UserInfo.setHandler(handler);
        // dispatchMessage calls handleMessage at once on the calling thread instead of queueing
        // it. The message has no obj, which works because cases 1004 and 1006 never read it.
        handler.dispatchMessage(handler.obtainMessage(UserInfo.isLogin ? 1004 : 1006));
    }

    public void setSelectedItem(int pos) {

    }

    public void menuToggle() {
        menu.i();
    }

    public void closeMenu() {
        if (menu != null && menu.j()) {
            menu.i();
        }
    }

    /**
     * Uses the same j() condition as closeMenu before hiding the menu with GONE.
     */
    public void setMenuGone() {
        if (menu != null && menu.j()) {
            menu.setVisibility(View.GONE);
            menu.c(false);
        }
    }

    public SlidingMenu getMenu() {
        return menu;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById. The same object is what
     * AppConfig.slidingMenuHolder stores.
     */
    public static class ViewHolder {
        public ImageView titleimageView, arrowimageView;
        ImageView noticeBack;
        public TextView titleTextView;
        TextView noticeTextView;
    }

    //取消关注的人的视频更新红点
    private void cancelFollowedRedPoint(final ViewHolder holder) {
        // The server is only asked when there is something to clear. On failure, both the count
        // and the badge stay as they are.
        if (UserInfo.newVideoNum > 0) {
            Log.i("mm", "取消关注的人的视频红点");
            String url = "http://api.videoapp.example/user/cancelFollowedRedDot";

            ApiClient.getAsync(url, null, new ApiResponseHandler(url, null) {
                @Override
                public void onSuccess(int statusCode,
                                      Header[] headers, JSONObject response) {
                    // mShoulContinue is read after super.onSuccess has run, so whatever the base
                    // handler does there gates the update below.
                    super.onSuccess(statusCode, headers, response);

                    if (mShoulContinue) {
                        Log.i("mm", "取消关注的人的视频更新红点成功");
                        // Hides the badge on the holder captured at click time and zeroes the
                        // count, so the next redraw keeps the badge hidden.
                        holder.noticeTextView.setVisibility(View.INVISIBLE);
                        holder.noticeBack.setVisibility(View.INVISIBLE);
                        UserInfo.setNewVideoNum(0);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String errorResponse, Throwable e) {
                    System.out.println("取消关注的人的视频更新红点失败");
                    super.onFailure(statusCode, headers, errorResponse, e);
                }
            });
        }
    }


}
