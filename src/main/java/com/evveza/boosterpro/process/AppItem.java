/*
 * Holds the values for one entry in the list that PasswordDialog.populateList hands to
 * ProcessAdapter: labels, icon, size, process numbers, flags, an optional native banner ad and a
 * timestamp. Every field is set once in the constructor, and only the selected flag can change
 * afterwards, through setSelected.
 */
package com.evveza.boosterpro.process;

import android.graphics.drawable.Drawable;

import com.facebook.ads.NativeBannerAd;

public class AppItem {
	
	private int importance;
	private double sizeMb;
	private Drawable icon;
	private String name;
	private String description;
	private int pid;
	private int priority;
	private boolean selected = false;
	private boolean system;
	private boolean boosted;
	private NativeBannerAd ad;
	private Long timestamp;
	 
	/**
	 * The boxed Double, Boolean and Integer arguments are unboxed into primitive fields, so
	 * passing null for any of them throws NullPointerException; name, description, icon, ad and
	 * timestamp may be null.
	 */
	public AppItem(String name, String description, Double sizeMb, Drawable icon, Boolean system,  Integer importance, Integer priority,
			Integer pid, Boolean boosted, NativeBannerAd ad, Long timestamp){
		this.name = name;
		this.description = description;
		this.sizeMb = sizeMb;
		this.icon = icon;
		this.system = system;
		this.importance = importance;
		this.priority = priority;
		this.pid = pid;
		this.boosted = boosted;
		this.ad = ad;
		this.timestamp = timestamp;
	}
	
	public void setSelected(Boolean selected){
		this.selected = selected;
	}

	public NativeBannerAd getAd() {
		return ad;
	}

	public String getDescription() {
		return description;
	}
	
	public Boolean getBoosted() {
		return boosted;
	}
	
	public Drawable getIcon() {
		return icon;
	}
	
	public Integer getImportance() {
		return importance;
	}

	public double getSizeMb() {
		return sizeMb;
	}

	public String getName() {
		return name;
	}
	
	public Integer getPid() {
		return pid;
	}
	
	public Integer getPriority() {
		return priority;
	}
	
	public Boolean getSelected() {
		return selected;
	}
	
	public boolean isSystem() {
		return system;
	}
	
}
