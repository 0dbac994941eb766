package com.ixvivel;

/**
 * AdFreeButton implements this and lets an outside listener replace both actions.
 */
public interface AdButtonListener {  
	
	/**
	 * 申请去掉广告
	 */
    void requestAdFree();
    
    /**
     * 申请隐藏广告
     */
    void requestAdHide();
}
