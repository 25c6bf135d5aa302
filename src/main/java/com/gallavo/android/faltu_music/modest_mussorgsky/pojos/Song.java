/*
 * Holds one song record in mutable fields, with the downloaded, favourite and multipart flags
 * stored as ints where only 1 reads as set.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky.pojos;

public class Song {

	int ID;
	int ComposerID;
	String Name;
	String Link;
	String Location;
	int Downloaded;
	int Favourite;
	int Multipart;
	int isPartOf;
	
	
	/**
	 * Arguments are positional and map in order to id, composer id, name, link, location,
	 * downloaded, favourite, multipart and part-of; swapping two int arguments still compiles.
	 */
	public Song(int id,int cid,String nm,String lnk,String loc,int dn,int fv,int mp,int pt)
	{
		ID=id;
		ComposerID=cid;
		Name=nm;
		Link=lnk;
		Location=loc;
		Downloaded=dn;
		Favourite=fv;
		Multipart=mp;
		isPartOf=pt;
	}
	
	public int getMultipart() {
		return Multipart;
	}
	
	/**
	 * Only exactly 1 counts, so a stored 2 gives false here even though getMultipart returns 2.
	 */
	public boolean isMultipart() {
		return Multipart==1;
	}

	public void setMultipart(int multipart) {
		Multipart = multipart;
	}
	
	
	public int getIsPartOf() {
		return isPartOf;
	}

	public void setIsPartOf(int isPartOf) {
		this.isPartOf = isPartOf;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		this.ID = iD;
	}

	public int getComposerID() {
		return ComposerID;
	}

	public void setComposerID(int composerID) {
		this.ComposerID = composerID;
	}

	public int getDownloaded() {
		return Downloaded;
	}

	public void setDownloaded(int downloaded) {
		Downloaded = downloaded;
	}

	public int getFavourite() {
		return Favourite;
	}

	public void setFavourite(int favourite) {
		Favourite = favourite;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}
	
	public boolean isDownloaded()
	{
	 return (Downloaded==1);
	}
	
	public boolean isFavourite()
	{
	 return (Favourite==1);
	}
	
	/**
	 * Spelled differently from setFavourite(int); writes 1 for true and 0 for false, so
	 * isFavourite returns the same value.
	 */
	public void setFavorite(boolean val)
	{
	 Favourite=(val==true?1:0); 
	}
	
	/**
	 * Overloads setDownloaded(int) but only ever stores 0 or 1.
	 */
	public void setDownloaded(boolean val)
	{
	 Downloaded=(val==true?1:0); 
	}


}
