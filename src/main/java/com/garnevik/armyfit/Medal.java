/*
 * Holds one medal that may come in a single form or in gold, silver and bronze tiers, each tier's
 * texts, images and award date kept in its own slot of parallel four-element arrays. update picks
 * the slot from the image resource name, and the constructor fills one slot the same way, so
 * further tiers are added to the same object through update. The getters scan the slots in index
 * order to choose what to show, and toBundle and the private bundle constructor carry every slot
 * across an Android Bundle under per-slot keys.
 */
package com.garnevik.armyfit;

import android.os.Bundle;

import com.garnevik.armyfit.fragments.InstructorPopupContainingFragment;

public class Medal {
	/**
	 * Slot indexes shared by every array below; slot 0 holds a medal that has no tier.
	 */
	private static final int SINGLE = 0;
	public static final int GOLD = 1;
	public static final int SILVER = 2;
	public static final int BRONZE = 3;
	
	public int mId;
	private final String[] mName = new String[4];
	private final String[] mDescription = new String[4];
	private final String[] mPopupMessage = new String[4];
	private final String[] mImageResourceId = new String[4]; 
	private final String[] mTypeResourceId = new String[4];
	/**
	 * An award date above zero marks that slot as earned; zero means not awarded.
	 */
	private final long[] mAwardDate = new long[4];
	private final String[] mShareMessage = new String[4];
	private boolean mIsLevelUpMedal = false;
	
	public Medal(int id, String name, String description, String popup, String resource, String typeResource, long awardDate, String shareMessage)
	{
		mId = id;
		
		// With a null resource no slot can be chosen, so only the id is set and every slot stays
		// empty.
		if (resource == null) return;
			
		update(name, description, popup, resource, typeResource, awardDate, shareMessage );
		
	}
	
	public static Medal fromBundle(Bundle bundle){
    	if (bundle == null) return null;
    	else return new Medal(bundle);
    }
    
	public static Bundle toBundle(Medal medal){
    	if (medal == null) return null;
    	
    	Bundle bundle = new Bundle();
    	bundle.putInt("id", medal.mId); 
    	bundle.putBoolean("isLevelUp", medal.mIsLevelUpMedal);
    	
    	// Keys carry the slot index, e.g. "name1" for the gold name, matching the keys the private
    	// constructor reads back.
    	for (int i = 0; i < 4; i++) {
    		bundle.putString("name" + i, medal.mName[i]);
        	bundle.putString("description" + i, medal.mDescription[i]);
        	bundle.putString("popupMessage" + i, medal.mPopupMessage[i]);
        	bundle.putString("imageResourceId" + i, medal.mImageResourceId[i]);
        	bundle.putString("typeResourceId" + i, medal.mTypeResourceId[i]);
        	bundle.putLong("awardDate" + i, medal.mAwardDate[i]);
        	bundle.putString("shareMessage" + i, medal.mShareMessage[i]);
		}
    	
    	return bundle;
    }
	
	private Medal(Bundle bundle){
    	mId = bundle.getInt("id");
    	mIsLevelUpMedal = bundle.getBoolean("isLevelUp");
    	
    	for (int i = 0; i < 4; i++) {
    		mName[i] = bundle.getString("name" + i);
    		mDescription[i] = bundle.getString("description" + i);
    		mPopupMessage[i] = bundle.getString("popupMessage" + i);
    		mImageResourceId[i] = bundle.getString("imageResourceId" + i);
    		mTypeResourceId[i] = bundle.getString("typeResourceId" + i);
    		mAwardDate[i] = bundle.getLong("awardDate" + i);
    		mShareMessage[i] = bundle.getString("shareMessage" + i);
    	}
    }
	
	/**
	 * Returns the first positive date in the order single, gold, silver, bronze, so with gold and
	 * bronze both earned the gold date wins.
	 */
	public long getAwardDate() {
		for(int i = 0; i<4; i++)
		{
			if(mAwardDate[i] > 0) return mAwardDate[i]; 
		}
		return 0;
	}
	
	public String getColor() {
		String[] colors = {"", "Gold", "Silver", "Bronze"};
		// Starts at 1 because a single medal has no colour; the first awarded tier from gold
		// downward is named.
		for(int i = 1; i<4; i++)
		{
			if(mAwardDate[i] > 0) return colors[i]; 
		}
		return "";
		
	}

	public String getDescription() {
		for(int i = 0; i < 4; i++) {
			// Slot 0's description is returned even when it is not awarded, while a tier's
			// description is used only once that tier is earned.
			if (mDescription[i] != null && (mAwardDate[i] > 0 || i == 0)) return mDescription[i]; 
		}
		return "";
	}
	
	public String getDescription(int index)
	{
		return mDescription[index];
	}

	public int getId() {
		return mId;
	}
	
	public String getImageName()
	{
		for (int i = 0; i < 4; i++)
		{
			if (mImageResourceId[i] != null) return mImageResourceId[i];
		}
		return null;
	}

	public int getImageResourceId() {
		for (int i = 0; i < 4; i++)
		{
			if (mImageResourceId[i] != null) return Utils.getResId(mImageResourceId[i], R.drawable.class);
		}
		return 0;
	}
	
	/**
	 * Same lookup as getImageResourceId: the first non-null image name, resolved against
	 * R.drawable.
	 */
	public int getMedalResourceId() {
		for (int i = 0; i < 4; i++)
		{
			if (mImageResourceId[i] != null) return Utils.getResId(mImageResourceId[i], R.drawable.class);
		}
		return 0;
	}
	
	public String getPopupMessage()
	{
		for (int i = 0; i < 4; i++)
		{
			if (mPopupMessage[i] != null) return mPopupMessage[i];
		}
		return "";
	}
	
	public String getShareMessage() {
		for(int i = 0; i < 4; i++) {
			if (mShareMessage[i] != null && mAwardDate[i] > 0) return mShareMessage[i]; 
		}
		return "";
	}
	
	public String getTitle()
	{
		String retVal = "";
		// There is no early return, so the last non-null name wins: with gold and bronze names
		// both present, the bronze name is returned.
		for(int i = 0; i < 4; i++) {
			if (mName[i] != null) retVal = mName[i];
		}
		
		return retVal;
	}
	
	public int getTypeResourceId()
	{
		for (int i = 0; i < 4; i++)
		{
			if (mTypeResourceId[i] != null) return Utils.getResId(mTypeResourceId[i], R.drawable.class);
		}
		return 0;
	}

	public boolean isAwarded() {
		return (getAwardDate() > 0);
	}
	
	public boolean isLevelUp()
	{
		return mIsLevelUpMedal;
	}

	public boolean isSingle() {
		// Slot 0 only gets a name through the fallback branch of update.
		return mName[SINGLE] != null;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public void update(String name, String description, String popup, String resource, String typeResource, long awardDate, String shareMessage)
	{
		// The match is on the uppercased name and needs underscores on both sides:
		// "medal_gold_run" goes to the gold slot, while "medal_gold" falls through to slot 0.
		if (resource.toUpperCase().contains("_GOLD_"))
		{
		
			mName[GOLD] = name;mDescription[GOLD] = description;mPopupMessage[GOLD] = popup;mImageResourceId[GOLD] = resource;mTypeResourceId[GOLD] = typeResource;mAwardDate[GOLD] = awardDate;mShareMessage[GOLD] = shareMessage;
		}
		else if  (resource.toUpperCase().contains("_SILVER_"))
		{
			mName[SILVER] = name;mDescription[SILVER] = description;mPopupMessage[SILVER] = popup;mImageResourceId[SILVER] = resource;mTypeResourceId[SILVER] = typeResource;mAwardDate[SILVER] = awardDate;mShareMessage[SILVER] = shareMessage;
		}
		else if  (resource.toUpperCase().contains("_BRONZE_"))
		{
			mName[BRONZE] = name;mDescription[BRONZE] = description;mPopupMessage[BRONZE] = popup;mImageResourceId[BRONZE] = resource;mTypeResourceId[BRONZE] = typeResource;mAwardDate[BRONZE] = awardDate;mShareMessage[BRONZE] = shareMessage;
		}
		else
		{
			// Only untiered medals are checked for level-up, based on the resource name.
			mName[SINGLE] = name;mDescription[SINGLE] = description;mPopupMessage[SINGLE] = popup;mImageResourceId[SINGLE] = resource;mIsLevelUpMedal = InstructorPopupContainingFragment.isLevelUpMedal(resource);mTypeResourceId[SINGLE] = typeResource;mAwardDate[SINGLE] = awardDate;mShareMessage[SINGLE] = shareMessage;
		}
	}

}
