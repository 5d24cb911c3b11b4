/*
 * Builds the About screen in code as one vertical column holding the app name, a status line and
 * four buttons, each button tied to a pushType. A negative pushType opens the activation dialog,
 * and 3, 4 and 5 go to GameboardUtils.handlePointsAction with a points argument of 0. Every
 * onResume rebuilds the status line from the static GameboardUtils fields userState, expiryDate
 * and userScore, so it picks up changes made while the tab was away. The notifier passed on is
 * read from GameboardUtils.currentActivity when the button is clicked.
 */
package com.application.gameboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waps.UpdatePointsNotifier;

/**
 * The "关于" tab (also hosted alone by HelpActivity): activation state, activation, and the
 * feedback / update / more-apps hooks (points pushTypes 3, 4, 5).
 */
public class AboutFragment extends Fragment {

	/**
	 * Null until onCreateView runs; refreshStatus returns early until then, so it can be called
	 * before the view exists.
	 */
	private TextView statusView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView title = new TextView(context);
		title.setText(R.string.app_name);
		layout.addView(title);

		statusView = new TextView(context);
		layout.addView(statusView);

		// -1 marks the activation button, and the click handler treats any negative value the same
		// way.
		addButton(layout, "激活软件", -1);
		addButton(layout, "意见反馈", 3);
		addButton(layout, "检查更新", 4);
		addButton(layout, "更多应用", 5);

		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onCreateView, so statusView is set by now and the text shows
		// activation or points changed elsewhere.
		refreshStatus();
	}

	/**
	 * pushType -1 opens the activation dialog; 3, 4, 5 go through GameboardUtils.handlePointsAction.
	 */
	private void addButton(LinearLayout layout, String label, final int pushType) {
		Button button = new Button(getActivity());
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (pushType < 0) {
					// notifier() is read on every click rather than once, so a MainActivity
					// created after this fragment is the one notified.
					GameboardUtils.showActivationDialog(getActivity(), notifier());
				} else {
					GameboardUtils.handlePointsAction(getActivity(), notifier(), 0, pushType);
				}
			}
		});
		layout.addView(button);
	}

	/**
	 * MainActivity's notifier; null under HelpActivity, where no MainActivity is registered.
	 */
	private static UpdatePointsNotifier notifier() {
		if (GameboardUtils.currentActivity != null)
			return GameboardUtils.currentActivity.pointsNotifier;
		return null;
	}

	/**
	 * Composes the status text; for example, userState 0 and userScore 0 give "软件状态：未激活\n当前积分：0".
	 */
	final void refreshStatus() {
		if (statusView == null)
			return;
		String state;
		// 1 shows the expiry date, 2 means expired, and every other value counts as not activated.
		if (GameboardUtils.userState == 1)
			state = "已激活，有效期至" + GameboardUtils.expiryDate;
		else if (GameboardUtils.userState == 2)
			state = "已过期，请重新激活";
		else
			state = "未激活";
		statusView.setText("软件状态：" + state + "\n当前积分：" + GameboardUtils.userScore);
	}
}
