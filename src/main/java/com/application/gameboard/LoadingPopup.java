/*
 * Non-focusable popup that shows a spinning image with an optional "please wait" caption. The
 * constructor inflates the layout, sizes the spinner view to size by size, picks the text and
 * background colors from style, and starts a LoadingRedrawTask thread. That thread keeps redrawing
 * the spinner until setFinished(true) is called. Dismissing the popup does not change the flag, so
 * callers have to set it when they are done.
 */
package com.application.gameboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class LoadingPopup extends PopupWindow{
	/**
	 * Volatile, so the redraw thread that polls this flag sees a change made from another thread.
	 */
	volatile boolean finished=false;
    private View contentView;  
    CustomDialogView dialogView;
    private Context context;
	public LoadingPopup(Activity context,int titleStyle, int size, int style){
		super(context);
		this.context=context;
		//生成一个渲染器,本类继承自PopWindow
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
        contentView = inflater.inflate(R.layout.prograss_dlg_layout, null);
        
        
        dialogView=(CustomDialogView)contentView.findViewById(R.id.customDialogView1);
        TextView textView=(TextView)contentView.findViewById(R.id.textView_dlg);
        // The frames are built at the same size the view is given just below.
        dialogView.buildRotatedFrames(size, size);
        dialogView.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams layoutParams=dialogView.getLayoutParams();
        layoutParams.width=size;
        layoutParams.height=size;
        dialogView.setLayoutParams(layoutParams);
        textView.setText("请等待...");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
 			   GameboardUtils.textSizeSmall);
        // Style 0 gives blue text, style 1 gives white text, and any other value hides the
        // caption; each case sets its own background color.
        if(style==0){
        	textView.setTextColor(Color.BLUE);
        	setBackgroundDrawable(new ColorDrawable(0xFEE0E0E0));  
        }else if(style==1){
        	textView.setTextColor(Color.WHITE);
        	setBackgroundDrawable(new ColorDrawable(0x303030));  
        }else{
        	textView.setVisibility(View.GONE);
        	setBackgroundDrawable(new ColorDrawable(0x000000));  
        }
		
        //设置PopupWindow的View
        this.setContentView(contentView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体不获取焦点
        this.setFocusable(false);
        
        //启动图片绘制线程
        new Thread(new LoadingRedrawTask(this)).start();
	}
	
	/**
	 * Passing true ends the redraw thread's loop within about 100 ms.
	 */
	public void setFinished(boolean finished){
		this.finished=finished;
	}
}
