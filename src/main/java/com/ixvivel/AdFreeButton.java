package com.ixvivel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * Either starts the ad-free flow or hides the ad, by buttonType; a listener set with
 * setOnAdButtonClick takes over both actions.
 */
public final class AdFreeButton extends RelativeLayout implements View.OnClickListener, AdButtonListener {  
	
	private AdButtonType buttonType;
	private AdController adController = new AdController();
	private AdButtonListener listener;

	protected AdFreeButton(Context context, AdButtonType type) {
		super(context);
		buttonType = type;
		setOnClickListener(this);
	}

	void showAdFreeDialog(int points) {
		// The cost is read fresh for each dialog, and the confirm listener gets both balance and
		// cost.
		int cost = LicenseManager.getInstance(getContext()).getAdFreePoints();
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("去广告");
		StringBuilder message = new StringBuilder("好消息！只需");
		message.append(cost);
		message.append("积分即可去除烦人的广告显示！\n免费下载安装推荐软件即可获得积分，所有推荐软件均为免费实用软件，请放心下载！\n");
		message.append("您的当前积分：");
		// 积分为负表示查询失败
		if (points < 0) {
			message.append("未知");
		} else {
			message.append(points);
		}
		builder.setMessage(message.toString());
		builder.setPositiveButton("去广告", new AdFreeConfirmListener(this, points, cost));
		builder.setNeutralButton("免费获积分", new AdFreeOfferListener(this));
		builder.setNegativeButton("关闭", null);
		builder.show();
	}

	void showToast(String message) {
		Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
	}
	
    public final void refresh() {  
        adController.refresh();   
    }   

    @Override  
    public final void requestAdFree() { 
    	if (listener == null) {
    		// Without an outside listener the balance is queried first; FreeAdCallback continues
    		// from the result.
    		AdHelper.getInstance(this.getContext()).queryPoints(new FreeAdCallback(this));
		} else {
			listener.requestAdFree();
		}
    }  

    @Override  
    public final void requestAdHide() {
    	if (listener == null) {
    		startAnimation(AnimationUtil.createHideAnimation(this, new AdHideListener(this)));
		} else {
			listener.requestAdHide();
		}
    }
    
	@Override
	public final void onClick(View v) {
		// Any value other than AdFree_Button, null included, hides the ad.
		if (buttonType == AdButtonType.AdFree_Button) {
			requestAdFree();
		} else {
			requestAdHide();
		}
	}  
	
	public final void setBgColor(int color) {
		adController.setBgColor(color);
	}
	
	public final void setDelayTime(long delay) {
		adController.setDelayTime(delay);
	}
	
	public final void setOnAdButtonClick(AdButtonListener listener){
		this.listener = listener;
	}

}
