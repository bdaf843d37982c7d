package com.evveza.boosterpro.process;

import android.graphics.drawable.Drawable;

import com.facebook.ads.NativeBannerAd;

public class AppItem {
	
	private int usage;
	private double rating;
	private Drawable icon;
	private String name;
	private String description;
	private int position;
	private int priority;
	private boolean selected = false;
	private boolean running;
	private boolean checked;
	private NativeBannerAd ad;
	private Long timestamp;
	 
	public AppItem(String name, String description, Double rating, Drawable icon, Boolean running,  Integer usage, Integer priority,
			Integer position, Boolean checked, NativeBannerAd ad, Long timestamp){
		this.name = name;
		this.description = description;
		this.rating = rating;
		this.icon = icon;
		this.running = running;
		this.usage = usage;
		this.priority = priority;
		this.position = position;
		this.checked = checked;
		this.ad = ad;
		this.timestamp = timestamp;
	}
	
	public void setSelected(Boolean bool){
		selected = bool;
	}

	public NativeBannerAd getAd() {
		return ad;
	}

	public String getDescription() {
		return description;
	}
	
	public Boolean getChecked() {
		return checked;
	}
	
	public Drawable getIcon() {
		return icon;
	}
	
	public Integer getUsage() {
		return usage;
	}

	public double getRating() {
		return rating;
	}

	public String getName() {
		return name;
	}
	
	public Integer getPosition() {
		return position;
	}
	
	public Integer getPriority() {
		return priority;
	}
	
	public Boolean getSelected() {
		return selected;
	}
	
	public boolean isRunning() {
		return running;
	}
	
}
