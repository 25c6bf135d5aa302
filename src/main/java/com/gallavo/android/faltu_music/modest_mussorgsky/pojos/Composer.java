/*
 * Holds a composer's numeric ID and name; only the ID has a getter.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky.pojos;

public class Composer {

	int ID;
	String Name;
	
	public Composer(int id,String nm)
	{
		ID=id;
		Name=nm;
	}

	public int getID() {
		return ID;
	}

}
