/*
 * Full-screen splash dialog that inflates a caller-given layout, picks a logo by package-name
 * prefix, tightens spacing in landscape and fills a progress bar until a timer dismisses it.
 * onCreate builds the view and queues the first step on myHandler; show(int) restarts that step,
 * posts the delayed dismiss and stretches the window. myHandler re-posts itself, raising the
 * shared progress field until the bar reaches its maximum.
 */
package com.velsavex.yjwlh.vivo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SplashDialog extends Dialog {
    
    /**
     * The layout must contain mainlayout, progress_bar, logo, text1 and text6, with text1 and
     * text6 inside a RelativeLayout; onCreate looks them up and uses them without null checks.
     */
    private int resId;
    private ProgressBar progressBar;
    private Context mContext;
    
    public SplashDialog(Context context, int resId){
    	super(context);
    	this.resId = resId;
    	mContext = context;
    }
    
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// Must come before setContentView below, or the framework throws.
    	getWindow().requestFeature(Window.FEATURE_NO_TITLE);  
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	LayoutInflater inflater = LayoutInflater.from(getContext());
    	View view = inflater.inflate(resId, null);

        RelativeLayout mainLayout = view.findViewById(R.id.mainlayout);
    	
    	progressBar = view.findViewById(R.id.progress_bar);
    	
    	ImageView logoView = view.findViewById(R.id.logo);
		TextView text1 = view.findViewById(R.id.text1);
		TextView text6 = view.findViewById(R.id.text6);
		
		// With no matching prefix the logo keeps the image given in the layout.
		if (mContext.getPackageName().startsWith("com.ywhy")) {
			logoView.setImageResource(R.drawable.yw_logo);
		} else if (mContext.getPackageName().startsWith("com.qhwl")) {
			logoView.setImageResource(R.drawable.qh_logo);
		} else if (mContext.getPackageName().startsWith("com.jfwx")) {
			logoView.setImageResource(R.drawable.jf_logo);
		}
		
    	if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		mainLayout.setPadding(0, 0, 0, 0);
    		
    		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) text1.getLayoutParams();
			params1.topMargin = dip2px(mContext, 25);
			text1.setLayoutParams(params1);
			
			RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) text6.getLayoutParams();
			params6.topMargin = dip2px(mContext, 20);
			text6.setLayoutParams(params6);
			
    		progressBar.getLayoutParams().width = dip2px(mContext, 450);
    	}
        
    	setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // SYSTEM_UI_FLAG_HIDE_NAVIGATION hides the navigation bar
        // while the dialog is shown.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(params);
    	
    	// Neither the back key nor an outside touch closes the dialog; it closes through
    	// dismiss(), which show(int) schedules.
    	setCancelable(false);
    	setCanceledOnTouchOutside(false);
    	
    	myHandler.sendEmptyMessage(0);
    }

    @SuppressLint("HandlerLeak")
	public void show(int timeout) {
    	show();
    	// onCreate has already queued the first step; drop it so only one chain runs.
    	myHandler.removeMessages(0);
    	myHandler.sendEmptyMessage(0);
    	
    	// Built without a Looper, this binds to the calling thread's looper, so show(int) must run
    	// on a thread that has one; timeout is in milliseconds.
    	Handler dismissHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dismiss();
			}
		};
		dismissHandler.sendEmptyMessageDelayed(0, timeout);

        // Applied after show(), the MATCH_PARENT sizes and zero decor padding make the dialog
        // cover the whole screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
    	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(lp);
    }
    
	// Advances the progress bar and reschedules itself with the message's what as delay
	private Handler myHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			// Every sender shown here uses what 0, so steps follow with no delay until the bar is full.
			progress++;
			progressBar.setProgress(progress);
			// One step per message: with a max of 100 the bar fills after 100 messages and the
			// chain stops.
			if (progress < progressBar.getMax())
				myHandler.sendEmptyMessageDelayed(0, msg.what);
		}
	};
	
	private int progress;
	
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 25 dp at density 1.5 is 37.5,
		// giving 38.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse with the same rounding: 50 px at density 2.0 is 25.5, cast to 25.
		return (int) (pxValue / scale + 0.5f);
	}
}
