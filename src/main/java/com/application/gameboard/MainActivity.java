/*
 * Main screen. onCreate connects to the AppConnect points service, sets up display values and a
 * background thread in GameboardUtils, then builds a TabHost with three fragment tabs and a
 * BottomMenuLayout with three matching items and listeners. GameboardUtils.currentTab drives both
 * the menu highlight and the tab shown. The back key opens an exit confirmation dialog. onResume
 * refreshes the points again, and onSaveInstanceState stores the tag of the current tab.
 */
package com.application.gameboard;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

public class MainActivity extends android.support.v4.app.FragmentActivity {

    public TabHost            tabHost;
    public BottomMenuLayout   bottomMenu;

    private TabHostManager               tabManager;

    Handler handler             = null;

    /**
     * It is created by a field initializer, so it holds this activity before onCreate runs;
     * refreshPoints passes it on each call.
     */
    public UpdatePointsNotifier pointsNotifier = new PointsUpdateListener(this);

    final void refreshPoints() {
        GameboardUtils.handlePointsAction(this, pointsNotifier, 0, 0);
    }

    private void showExitDialog() {

        NonCancelableDialog ad = null;

        ad = new NonCancelableDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        DialogDismissMainListener okListener = new DialogDismissMainListener(this, ad);

        DialogDismissListener cancelListener =
            new DialogDismissListener(this, ad);

        boolean isLandscape = GameboardUtils.measureScreen(this);
        // When measureScreen returns true, the dialog takes half of longSide, otherwise three
        // quarters. With a longSide of 1920 px, that is 960 px or 1440 px.
        int dialogWidth =
            isLandscape ? GameboardUtils.longSide / 2 : GameboardUtils.longSide * 3 / 4;

        GameboardUtils.setupOkCancelDialogNoIcon(ad, "信息", "是否退出应用程序?",
                                                 dialogWidth, okListener,
                                                 cancelListener, true);
    }

    public void exitApp() {
        GameboardUtils.resetState();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.activity_main);

        // The AppConnect instance is obtained with this activity before its other uses here, and
        // onDestroy closes the same instance.
        AppConnect.getInstance(this);

        // The menu sizing below reads textSizeSmall and longSide from GameboardUtils, so it comes
        // after this call.
        GameboardUtils.initDisplay(this);

        AppConnect.getInstance(this).setOffersCloseListener(new OffersCloseListener(this));
        GameboardUtils.startBackgroundThread();
        refreshPoints();

        this.tabHost = (TabHost)findViewById(android.R.id.tabhost);
        this.tabHost.setup();

        this.tabManager =
            new TabHostManager(this, this.tabHost, android.R.id.tabcontent);

        // The same labels are reused for the bottom menu titles, and a restored state selects a
        // tab by this tag.
        this.tabManager.addTab(this.tabHost.newTabSpec("比赛设置")
                                .setIndicator("tab1"),
                                SettingFragment.class, null);

        this.tabManager.addTab(this.tabHost.newTabSpec("比赛记录")
                                .setIndicator("tab2"),
                                RecordFragment.class, null);
        this.tabManager.addTab(this.tabHost.newTabSpec("关于")
                                .setIndicator("tab3"),
                                AboutFragment.class, null);

        // The later setCurrentTab(currentTab) call runs after this and decides the tab shown
        // last.
        if (savedInstanceState != null) {
            this.tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }

        // For example, a textSizeSmall of 30 makes t2 27 px. That is the menu text height, and the
        // menu becomes 4 × 27 = 108 px tall.
        final int t2 = GameboardUtils.textSizeSmall - 3;
        bottomMenu = (BottomMenuLayout)this.findViewById(R.id.bottommenu);
        // The params are changed in place during onCreate, before the first layout pass, so the
        // new size applies when the view is first measured.
        ViewGroup.LayoutParams layoutParams = bottomMenu.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = t2 * 4;

        final int colorNormal = Color.WHITE;
        final int colorSelected = Color.GRAY;

        View.OnClickListener menuAction_listeners[] = new View.OnClickListener[4];

        final View.OnClickListener listener1 = new SettingsTabListener(this);
        final View.OnClickListener listener2 = new RecordTabListener(this);
        final View.OnClickListener listener3 = new AboutTabListener(this);

        menuAction_listeners[0] = listener1;
        menuAction_listeners[1] = listener2;
        menuAction_listeners[2] = listener3;

        final String list_title[] = new String[] { "比赛设置",
                "比赛记录", "关于" };

        int list_id[] = new int[] { R.drawable.show, R.drawable.mshow,
                R.drawable.us };

        int list_id_hl[] = new int[] { R.drawable.show1, R.drawable.mshow1,
                R.drawable.us1 };

        // The menu is given longSide as its width, with white labels and gray for the selected
        // item.
        bottomMenu.setupMenu(GameboardUtils.longSide, list_title,
                             list_id, list_id_hl, t2, colorNormal, colorSelected,
                             menuAction_listeners, false);

        // The same currentTab selects both the menu highlight and the tab, which keeps them in
        // step.
        bottomMenu.selectTab(GameboardUtils.currentTab);

        this.tabHost.setCurrentTab(GameboardUtils.currentTab);
        handler = new MessageHandler(this);

    }

    @Override
    public void onDestroy() {

        AppConnect.getInstance(this).close();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed by returning true, and it shows the exit dialog instead of closing the
        // activity; other keys get the default handling.
        boolean result = true;

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                this.showExitDialog();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Points are refreshed on each resume as well as at creation, so returning to this
        // activity triggers another refresh.
        this.refreshPoints();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this tag back under the same "tab" key when the activity is recreated.
        outState.putString("tab", this.tabHost.getCurrentTabTag());
    }

}
