package com.ixvivel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import java.sql.Date;

public final class AppInfo {
    public String packageName;
    public Drawable icon;
    public String appLabel;
    public String note;
    public Date installDate;
    public Date updateDate;
    public String iconUrl;
    public int signFlag;
    public int apkType;

    /**
     * Returns false when the package is not installed or the lookup fails; label and icon then
     * keep their old values.
     */
    public final boolean loadFromPackage(Context context) {
		try {
		    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(this.packageName, 0);
		    
		    ApplicationInfo app = packageInfo.applicationInfo;
		    appLabel = context.getPackageManager().getApplicationLabel(app)
		            .toString();
		    icon = packageInfo.applicationInfo.loadIcon(context
	                .getPackageManager());
		    return true;
		} catch (Exception e) {
		}
		return false;
    }
    /**
     * Always returns false, even after a full read; a missing column stops the read partway,
     * leaving earlier fields set.
     */
    public final boolean loadFromCursor(Cursor cursor) {
		if(cursor != null){
		    try{
		    	this.packageName = cursor.getString(cursor.getColumnIndex("pkg"));
		    	this.iconUrl = cursor.getString(cursor.getColumnIndex("logo"));
		    	// Dates are stored as epoch milliseconds.
		    	this.installDate = new Date(cursor.getLong(cursor.getColumnIndex("date")));
		    	this.updateDate = new Date(cursor.getLong(cursor.getColumnIndex("date2")));
		    	this.signFlag = cursor.getInt(cursor.getColumnIndex("sign"));
		    	this.note = cursor.getString(cursor.getColumnIndex("memo"));
		    	this.apkType = cursor.getInt(cursor.getColumnIndex("apkType"));
		    	
		    }catch(Exception ex){
		    	ex.printStackTrace();
		    	Logger.log(ex.getMessage());
		    	
		    }
		}
		return false;
    }
}
