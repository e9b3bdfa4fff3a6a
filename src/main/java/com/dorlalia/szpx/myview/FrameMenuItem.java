/*
 * Holds one menu entry: a code string, a display name, a link file, an icon and a click listener,
 * each with a getter and setter. The no-argument constructor leaves the strings empty and the icon
 * and listener null. FrameGridItemAdapter2 reads only the name and icon.
 */
package com.dorlalia.szpx.myview;

import android.graphics.drawable.Drawable;
import android.view.View;

public class FrameMenuItem {
	private  String MenuName = "";
	private String dm="";
	private Drawable Icon = null;
	private String LinkFile = "";
	private View.OnClickListener ClickListener = null;
	
	public FrameMenuItem(){
		
	}
	
	/**
	 * Arguments are stored as given with no null checks, so passing null replaces the empty-string
	 * defaults.
	 */
	public FrameMenuItem(String dm,String MenuName,String LinkFile,Drawable Icon,View.OnClickListener ClickListener){
		this.dm=dm;
		this.MenuName=MenuName;
		this.LinkFile=LinkFile;
		this.Icon=Icon;
		this.ClickListener=ClickListener;
	}
	public void setDm(String dm){
		this.dm=dm;
	}
	public String getDm(){
		return this.dm;
	}
	public void setMenuName(String MenuName){
		this.MenuName=MenuName;
	}
	public String getMenuName(){
		return this.MenuName;
	}
	public void setLinkFile(String LinkFile){
		this.LinkFile=LinkFile;
	}
	public String getLinkFile(){
		return this.LinkFile;
	}
	public void setIcon(Drawable Icon){
		this.Icon=Icon;
	}
	public Drawable getIcon(){
		return this.Icon;
	}
	public void setOnClickListener(View.OnClickListener ClickListener){ 
		this.ClickListener=ClickListener;
	}
	public View.OnClickListener getClickListener(){
		return this.ClickListener;
	}
}
