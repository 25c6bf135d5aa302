/*
 * Reads composers and songs from a SQLite database and writes back per-song state, as a subclass
 * of SQLiteAssetHelper, which builds the database from a copy packaged with the app. Each query
 * method opens its own handle, runs one query with a bound parameter, maps cursor rows by column
 * name into Song or Composer objects, then closes the cursor and the handle. On an exception the
 * message goes to the shared GlobalPool instance and the log, and the method returns its default:
 * an empty or partly filled list, null, or false. Composer names and details are chosen by the
 * device locale's three-letter language code. When the localized column is null, they fall back to
 * a default column.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gallavo.android.faltu_music.modest_mussorgsky.adapters.DetailsItem;
import com.gallavo.android.faltu_music.modest_mussorgsky.appdata.GlobalPool;
import com.gallavo.android.faltu_music.modest_mussorgsky.pojos.Composer;
import com.gallavo.android.faltu_music.modest_mussorgsky.pojos.Song;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Extends SQLiteAssetHelper, so no create SQL appears here; the tables and columns named below
 * must already exist in the packaged database.
 */
public class SqliteDatabaseHelper extends SQLiteAssetHelper 
{
	/**
	 * Both statics go to the library constructor, as the database name and the schema version.
	 */
	static String DBName = "songsdata";
	static int DatabaseVersion = 1;
	Context context;
	// Table Names
		String ComposerTable = "Composers";
		// ID
		String ComposerID = "ID";
		// Name
		String ComposerName = "Name";
		// Picture
		String ComposerImage = "Picture";
		//Table Name
		String SongsTable = "Songs";
		//ID
		String SongID = "ID";
		//Composer Id
		String SongComposerID="Composer_Id";
		//Name
		String SongName="Name";
		//Link
		String SongLink="Link";
		//Location
		String SongLocation="Location";
		//Downloaded
		String SongDownloaded="Downloaded";
		/**
		 * Flag column: getFavSong lists rows holding 1 here.
		 */
		String SongFavourite= "Favourite";
		/**
		 * Read into each Song but never used in a WHERE clause in this class.
		 */
		String SongMultiPart = "Multipart";
		/**
		 * Links songs together: getAllSong keeps rows holding -1 here, and getAllsongPartOf keeps
		 * rows equal to a given ID.
		 */
		String SongisPartOf ="isPartof";
		/**
		 * The null cursor factory makes queries return the platform's default cursors.
		 */
		public SqliteDatabaseHelper(Context context)
		{
			super(context, DBName,null, DatabaseVersion);
		}
		/**
		 * No try block, so a failure from getWritableDatabase reaches the caller; when the method
		 * does return, the result is true.
		 */
		public boolean openDatabase()
		{
			// Opening the database once makes sure it has been created from the bundled asset
			SQLiteDatabase db = getWritableDatabase();
			db.close();
			return true;
		}
		/**
		 * Lists songs whose isPartof equals Id, ordered by song ID. It returns an empty list when
		 * nothing matches or the query fails.
		 */
		public ArrayList<Song> getAllsongPartOf(int Id)
		{
			ArrayList<Song> Songs = new ArrayList<Song>();
			//Open database for reading
			SQLiteDatabase db =null;
			try
			{
				db = this.getReadableDatabase();
				// Only table and column names from the fields above are concatenated; the caller's
				// value goes in through the ? placeholder.
				String str = "SELECT * FROM "+SongsTable+" WHERE "+SongisPartOf+"=? ORDER BY "+SongID;
				Cursor cur = db.rawQuery(str, new String[]{String.valueOf(Id)});
				// The count check keeps moveToFirst from running on an empty cursor. The first row
				// is read before the loop because moveToNext moves past it. With 3 rows, one Song
				// is built here and the loop adds 2 more.
				if(cur.getCount() > 0)
				{
					// Load the first entry
					cur.moveToFirst();
					// Each value is looked up with getColumnIndex by name, so SELECT * works
					// whatever the column order in the table.
					Song s = new Song(cur.getInt(cur.getColumnIndex(SongID)),cur.getInt(cur.getColumnIndex(SongComposerID)),cur.getString(cur.getColumnIndex(SongName)),cur.getString(cur.getColumnIndex(SongLink)),cur.getString(cur.getColumnIndex(SongLocation)),cur.getInt(cur.getColumnIndex(SongDownloaded)),cur.getInt(cur.getColumnIndex(SongFavourite)),cur.getInt(cur.getColumnIndex(SongMultiPart)),cur.getInt(cur.getColumnIndex(SongisPartOf)));
					Songs.add(s);
					while(cur.moveToNext())
					{
						Song s1 = new Song(cur.getInt(cur.getColumnIndex(SongID)),cur.getInt(cur.getColumnIndex(SongComposerID)),cur.getString(cur.getColumnIndex(SongName)),cur.getString(cur.getColumnIndex(SongLink)),cur.getString(cur.getColumnIndex(SongLocation)),cur.getInt(cur.getColumnIndex(SongDownloaded)),cur.getInt(cur.getColumnIndex(SongFavourite)),cur.getInt(cur.getColumnIndex(SongMultiPart)),cur.getInt(cur.getColumnIndex(SongisPartOf)));
						Songs.add(s1);
					}
					// The early return still passes through finally, so the database handle is
					// closed on this path too.
					cur.close();
					return Songs;
				}
				cur.close();
			}
			catch(Exception ex)
			{
				// If a row fails partway through, the list keeps the songs added before the
				// failure and is returned as is after logging.
				GlobalPool.getSharedInstance().setErrorMessage(ex.getMessage());
				Log.d("DB",ex.getMessage());
			}
			finally
			{
				db.close();
			}
			return Songs;
		}
	    /**
	     * Returns a Composer holding the given ID and the unlocalized Name column, or null when no
	     * row matches or the query fails.
	     */
	    public Composer getComposer(int ID)
	    {
	    	//Open database for reading
	    			Composer comp=null;
	    			 SQLiteDatabase db=null;
	    			 String sql = "SELECT * FROM " + ComposerTable + " WHERE " + ComposerID + "=?";
	    			try
	    			{
		    			//Open database for reading
		    			 db = this.getReadableDatabase();
		    			Cursor cur = db.rawQuery(sql, new String[] {String.valueOf(ID)});
		    			if(cur.getCount() > 0)
		    			{
		    				// Load the first entry
		    				cur.moveToFirst();
		    				// The ID comes from the argument, not the row; with an equality match
		    				// on ID the two are the same.
		    				comp = new Composer(ID,cur.getString(cur.getColumnIndex(ComposerName)));
		    			}
		    			cur.close();
	    			}
	    			catch(Exception ex)
	    			{
	    				GlobalPool.getSharedInstance().setErrorMessage(ex.getMessage());
	    				Log.d("DB",ex.getMessage());
	    			}
	    			finally
	    			{
	    				db.close();
	    			}
	    			return comp;
	    }
	    /**
	     * Returns the single song with this ID, or null when there is no such row or the query
	     * fails.
	     */
	    public Song getSong(int ID)
	    {
	    	    			Song s=null;
	    			SQLiteDatabase db=null;
	    			String sql = "SELECT * FROM " + SongsTable + " WHERE " + SongID + "=?";
	    			try
	    			{
	    				//Open database for reading
		    			db = this.getReadableDatabase();
		    			Cursor cur = db.rawQuery(sql, new String[] {String.valueOf(ID)});
		    			if(cur.getCount() > 0)
		    			{
		    			  // Load the first entry
		    				cur.moveToFirst();
		    				//int ID, int composerID, String name, String link, String location, int downloaded,int favourite,int multipart,int isPartOf
		    			  s = new Song(ID,cur.getInt(cur.getColumnIndex(SongComposerID)),cur.getString(cur.getColumnIndex(SongName)),cur.getString(cur.getColumnIndex(SongLink)),cur.getString(cur.getColumnIndex(SongLocation)),cur.getInt(cur.getColumnIndex(SongDownloaded)),cur.getInt(cur.getColumnIndex(SongFavourite)),cur.getInt(cur.getColumnIndex(SongMultiPart)),cur.getInt(cur.getColumnIndex(SongisPartOf)));
		    			}
		    			cur.close();
	    			}
	    			catch(Exception ex)
	    			{
	    				GlobalPool.getSharedInstance().setErrorMessage(ex.getMessage());
	    				Log.d("DB",ex.getMessage());
	    			}
	    			finally
	    			{
	    				db.close();
	    			}
	    			return s;
	    }
		/**
		 * Builds a DetailsItem from the composer's name, a details text in the device language and
		 * the Picture blob. It returns null if no row was found or the query failed.
		 */
		public DetailsItem getComposerDetails(int ID)
		{
			String Details =null; 
			byte[] image=null;
			DetailsItem details=null;
			boolean success=false;
			//Open database for reading
			 SQLiteDatabase db= null;
			 String lang_detail="";
			 // The three-letter code is mapped to a column suffix; the suffixes must match the
			 // table's columns exactly as written (sme goes to Details_se, dan to Details_dk, jpn
			 // to Details_jp). For deu the query becomes SELECT Details_en,Details_de,Picture FROM
			 // Composers WHERE ID=?.
			 String lang=Locale.getDefault().getISO3Language();
			 String sql = "SELECT Details_en,";
			    if(lang.equals("ara"))
			    {
			    	lang_detail = "Details_ar";
			    	sql += lang_detail;
			    }
			    else if(lang.equals("zho"))
			    {
			    	lang_detail = "Details_zh";
			    	sql += lang_detail;
			    }
			    else if(lang.equals("deu"))
			    {
			    	lang_detail = "Details_de";
			    	sql += lang_detail;
			    }
			    else if(lang.equals("nld"))
			    {
			    	lang_detail = "Details_nl";
			    	sql += lang_detail;
			    }
			    else if(lang.equals("fra"))
			    {
			    	lang_detail = "Details_fr";
			    	sql += lang_detail;
			    }
			    else if(lang.equals("ita"))
			    {
			    	lang_detail = "Details_it";
			    	sql += lang_detail;
			    }
			    else if(lang.equals("kor"))
			    {
			    	lang_detail = "Details_ko";
			    	sql += lang_detail;
			    }
			    else if(lang.equals("por"))
			    {
			    	lang_detail = "Details_pt";
			    	sql += lang_detail;
			    }
			    else if(lang.equals("rus"))
			    {
			    	lang_detail = "Details_ru";
			    	sql += lang_detail;
			    }
			    else if(lang.equals("sme"))
			    {
			    	lang_detail = "Details_se";
			    	sql += lang_detail;
			    }
			    else if(lang.equals("spa"))
			    {
			    	lang_detail = "Details_es";
			    	sql += lang_detail;
			    }
			    else if(lang.equals("tur"))
			    {   
			    	lang_detail = "Details_tr";
			    	sql += lang_detail;
			    }
			    else if(lang.equals("dan"))
			    {
			    	lang_detail = "Details_dk";
			    	sql += lang_detail;
			    }
			    else if(lang.equals("jpn"))
			    {
			    	lang_detail = "Details_jp";
			    	sql += lang_detail;
			    }
			    else
			    {
			    	// For any unlisted language, Details_en is selected twice; either copy found
			    	// by getColumnIndex holds the same value.
			    	lang_detail = "Details_en";
			    	sql += lang_detail;
			    }
			    sql += ","+ComposerImage+ " FROM " + ComposerTable + 
			    				" WHERE " + ComposerID + "=?";
			try{
				db = this.getReadableDatabase();
				Cursor cur = db.rawQuery(sql, new String[] {String.valueOf(ID)});
				if(cur.getCount() > 0)
				{
					// Load the first entry
					cur.moveToFirst();
					// A null localized text falls back to English; this is why Details_en is
					// always in the SELECT list.
					if(cur.isNull(cur.getColumnIndex(lang_detail)))
					{
						Details = cur.getString(cur.getColumnIndex("Details_en"));
					}
					else
					{
						Details = cur.getString(cur.getColumnIndex(lang_detail));
					}
					image = cur.getBlob(cur.getColumnIndex(ComposerImage));
					// The flag is set only after the text and the image were both read, so a
					// failure on either leaves the result null.
					success = true;
				}
				cur.close();
			}
			catch(Exception ex)
			{
				GlobalPool.getSharedInstance().setErrorMessage(ex.getMessage());
				Log.d("DB",ex.getMessage());
			}
			finally
			{
				db.close();
			}
			// The DetailsItem is built after finally has closed this handle. The getComposerName
			// call then opens its own handle, so its name can be null even when the details were
			// found.
			if(success)
			{
				details = new DetailsItem(getComposerName(ID), Details, image);
			}
			return details;
		}
		/**
		 * Returns the composer's name in the device language, or null if no row matches or the
		 * query fails. Unlike the details columns, name columns carry the full three-letter code.
		 * For fra the query is SELECT Name,Name_fra FROM Composers WHERE ID=?.
		 */
		public String getComposerName(int id)
		{
			String name=null;
			 //Open database for reading
			 SQLiteDatabase db=null;
			 String lang_detail="";
			 String lang=Locale.getDefault().getISO3Language();
			 String sql = "SELECT "+ ComposerName +",";
			    if(lang.equals("ara"))
			    {
			    	lang_detail = "Name_ara";
			    }
			    else if(lang.equals("srp"))
			    {
			    	lang_detail = "Name_srp";
			    }
			    else if(lang.equals("hrv"))
			    {
			    	lang_detail = "Name_hrv";
			    }
			    else if(lang.equals("zho"))
			    {
			    	lang_detail = "Name_zho";
			    }
			    else if(lang.equals("deu"))
			    {
			    	lang_detail = "Name_deu";
			    }
			    else if(lang.equals("nld"))
			    {
			    	lang_detail = "Name_nld";
			    }
			    else if(lang.equals("fra"))
			    {
			    	lang_detail = "Name_fra";
			    }
			    else if(lang.equals("ita"))
			    {
			    	lang_detail = "Name_ita";
			    }
			    else if(lang.equals("kor"))
			    {
			    	lang_detail = "Name_kor";
			    }
			    else if(lang.equals("por"))
			    {
			    	lang_detail = "Name_por";
			    }
			    else if(lang.equals("rus"))
			    {
			    	lang_detail = "Name_rus";
			    }
			    else if(lang.equals("spa"))
			    {
			    	lang_detail = "Name_spa";
			    }
			    else if(lang.equals("tur"))
			    {   
			    	lang_detail = "Name_tur";
			    }
			    else if(lang.equals("dan"))
			    {
			    	lang_detail = "Name_dan";
			    }
			    else if(lang.equals("jpn"))
			    {
			    	lang_detail = "Name_jpn";
			    }
			    else if(lang.equals("tha"))
			    {
			    	lang_detail = "Name_tha";
			    }
			    else if(lang.equals("msa"))
			    {
			    	lang_detail = "Name_msa";
			    }
			    else if(lang.equals("ind"))
			    {
			    	lang_detail = "Name_ind";
			    }
			    else if(lang.equals("ell"))
			    {
			    	lang_detail = "Name_ell";
			    }
			    else if(lang.equals("vie"))
			    {
			    	lang_detail = "Name_vie";
			    }
			    else if(lang.equals("nor"))
			    {
			    	lang_detail = "Name_nor";
			    }
			    else if(lang.equals("fin"))
			    {
			    	lang_detail = "Name_fin";
			    }
			    else
			    {
			    	// For unlisted languages the Name column is selected twice; the lookup below
			    	// reads the same value either way.
			    	lang_detail = "Name";
			    }
			    sql+=lang_detail;
			    sql +=" FROM " + ComposerTable + " WHERE " + ComposerID + "=?";
			try{
				//Open database for reading
				 db = this.getReadableDatabase();
				Cursor cur = db.rawQuery(sql, new String[] {String.valueOf(id)});
				if(cur.getCount() > 0)
				{
				  // Load the first entry
					cur.moveToFirst();
					// A null localized name falls back to the default Name column for this
					// composer.
					if(cur.isNull(cur.getColumnIndex(lang_detail)))
					{
						name = cur.getString(cur.getColumnIndex(ComposerName));
					}
					else
					{
						name = cur.getString(cur.getColumnIndex(lang_detail));
					}
				}
				cur.close();
			}
			catch(Exception ex)
			{
				GlobalPool.getSharedInstance().setErrorMessage(ex.getMessage());
				Log.d("DB",ex.getMessage());
			}
			finally
			{
				db.close();
			}
			return name;
		}
		/**
		 * Lists every composer with its ID and a name chosen by the same language mapping as
		 * getComposerName. With no ORDER BY, the order is whatever SQLite returns. It gives an
		 * empty list when the table is empty or the query fails.
		 */
		public ArrayList<Composer> getAllComposer()
		{
			ArrayList<Composer> Composers = new ArrayList<Composer>();
			//Open database for reading
			 SQLiteDatabase db =null;
			 String lang_detail="";
			 String lang=Locale.getDefault().getISO3Language();
			 String sql = "SELECT "+ComposerID+","+ ComposerName +",";
			    if(lang.equals("ara"))
			    {
			    	lang_detail = "Name_ara";
			    }
			    else if(lang.equals("srp"))
			    {
			    	lang_detail = "Name_srp";
			    }
			    else if(lang.equals("hrv"))
			    {
			    	lang_detail = "Name_hrv";
			    }
			    else if(lang.equals("zho"))
			    {
			    	lang_detail = "Name_zho";
			    }
			    else if(lang.equals("deu"))
			    {
			    	lang_detail = "Name_deu";
			    }
			    else if(lang.equals("nld"))
			    {
			    	lang_detail = "Name_nld";
			    }
			    else if(lang.equals("fra"))
			    {
			    	lang_detail = "Name_fra";
			    }
			    else if(lang.equals("ita"))
			    {
			    	lang_detail = "Name_ita";
			    }
			    else if(lang.equals("kor"))
			    {
			    	lang_detail = "Name_kor";
			    }
			    else if(lang.equals("por"))
			    {
			    	lang_detail = "Name_por";
			    }
			    else if(lang.equals("rus"))
			    {
			    	lang_detail = "Name_rus";
			    }
			    else if(lang.equals("spa"))
			    {
			    	lang_detail = "Name_spa";
			    }
			    else if(lang.equals("tur"))
			    {   
			    	lang_detail = "Name_tur";
			    }
			    else if(lang.equals("dan"))
			    {
			    	lang_detail = "Name_dan";
			    }
			    else if(lang.equals("jpn"))
			    {
			    	lang_detail = "Name_jpn";
			    }
			    else if(lang.equals("tha"))
			    {
			    	lang_detail = "Name_tha";
			    }
			    else if(lang.equals("msa"))
			    {
			    	lang_detail = "Name_msa";
			    }
			    else if(lang.equals("ind"))
			    {
			    	lang_detail = "Name_ind";
			    }
			    else if(lang.equals("ell"))
			    {
			    	lang_detail = "Name_ell";
			    }
			    else if(lang.equals("vie"))
			    {
			    	lang_detail = "Name_vie";
			    }
			    else if(lang.equals("nor"))
			    {
			    	lang_detail = "Name_nor";
			    }
			    else if(lang.equals("fin"))
			    {
			    	lang_detail = "Name_fin";
			    }
			    else
			    {
			    	lang_detail = "Name";
			    }
			    sql+=lang_detail;
			    sql +=" FROM " + ComposerTable;
			try
			{
				//Open database for reading
				 db = this.getReadableDatabase();
				// The empty argument array matches the query, which has no placeholders.
				Cursor cur = db.rawQuery(sql, new String[] {});
				if(cur.getCount() > 0)
				{
					// Load the first entry
					cur.moveToFirst();
					// The null check runs per row, so one list can mix localized names with
					// default names for composers lacking a translation.
					Composer comp = new Composer(cur.getInt(cur.getColumnIndex(ComposerID)),cur.isNull(cur.getColumnIndex(lang_detail)) ? cur.getString(cur.getColumnIndex(ComposerName)) : cur.getString(cur.getColumnIndex(lang_detail)));
					Composers.add(comp);
					while(cur.moveToNext())
					{
						Composer comp1 = new Composer(cur.getInt(cur.getColumnIndex(ComposerID)),cur.isNull(cur.getColumnIndex(lang_detail)) ? cur.getString(cur.getColumnIndex(ComposerName)) : cur.getString(cur.getColumnIndex(lang_detail)));
						Composers.add(comp1);
					}
				}
				cur.close();
			}
			catch(Exception ex)
			{
				GlobalPool.getSharedInstance().setErrorMessage(ex.getMessage());
				Log.d("DB",ex.getMessage());
			}
			finally
			{
				db.close();
			}
			return Composers;
		}
		/**
		 * Lists one composer's songs whose isPartof is -1, ordered by ID. Rows pointing at another
		 * song are left out; getAllsongPartOf returns those.
		 */
		public ArrayList<Song> getAllSong(int ComposerId)
		{
			ArrayList<Song> Songs = new ArrayList<Song>();
			//Open database for reading
			//int ID, int composerID, String name, String link, String location, int downloaded,int favourite,int multipart,int isPartOf
			SQLiteDatabase db=null;
			try
			{
				db = this.getReadableDatabase();
				String str = "SELECT * FROM "+SongsTable+" WHERE "+SongComposerID+"=? AND "+SongisPartOf+"=? ORDER BY "+SongID;
				// Both values are bound as strings, for example "7" and "-1" for composer 7.
				Cursor cur = db.rawQuery(str, new String[]{String.valueOf(ComposerId),String.valueOf(-1)});
				if(cur.getCount() > 0)
				{
					// Load the first entry
					cur.moveToFirst();
					Song s = new Song(cur.getInt(cur.getColumnIndex(SongID)),cur.getInt(cur.getColumnIndex(SongComposerID)),cur.getString(cur.getColumnIndex(SongName)),cur.getString(cur.getColumnIndex(SongLink)),cur.getString(cur.getColumnIndex(SongLocation)),cur.getInt(cur.getColumnIndex(SongDownloaded)),cur.getInt(cur.getColumnIndex(SongFavourite)),cur.getInt(cur.getColumnIndex(SongMultiPart)),cur.getInt(cur.getColumnIndex(SongisPartOf)));
					Songs.add(s);
					while(cur.moveToNext())
					{
						Song s1 = new Song(cur.getInt(cur.getColumnIndex(SongID)),cur.getInt(cur.getColumnIndex(SongComposerID)),cur.getString(cur.getColumnIndex(SongName)),cur.getString(cur.getColumnIndex(SongLink)),cur.getString(cur.getColumnIndex(SongLocation)),cur.getInt(cur.getColumnIndex(SongDownloaded)),cur.getInt(cur.getColumnIndex(SongFavourite)),cur.getInt(cur.getColumnIndex(SongMultiPart)),cur.getInt(cur.getColumnIndex(SongisPartOf)));
						Songs.add(s1);
					}
					cur.close();
					return Songs;
				}
				cur.close();
			}
			catch(Exception ex)
			{
				GlobalPool.getSharedInstance().setErrorMessage(ex.getMessage());
				Log.d("DB",ex.getMessage());
			}
			finally
			{
				db.close();
			}
			return Songs;
		}
		/**
		 * Lists every song with Favourite equal to 1, across all composers and including part
		 * rows, ordered by ID.
		 */
		public ArrayList<Song> getFavSong()
		{
			ArrayList<Song> Songs = new ArrayList<Song>();
			//Open database for reading
			//int ID, int composerID, String name, String link, String location, int downloaded,int favourite,int multipart,int isPartOf
			SQLiteDatabase db=null;
			try
			{
				db= this.getReadableDatabase();
				String str = "SELECT * FROM "+SongsTable+" WHERE "+SongFavourite+"=? ORDER BY "+SongID;
				Cursor cur = db.rawQuery(str, new String[]{String.valueOf(1)});
				if(cur.getCount() > 0)
				{
					// Load the first entry
					cur.moveToFirst();
					Song s = new Song(cur.getInt(cur.getColumnIndex(SongID)),cur.getInt(cur.getColumnIndex(SongComposerID)),cur.getString(cur.getColumnIndex(SongName)),cur.getString(cur.getColumnIndex(SongLink)),cur.getString(cur.getColumnIndex(SongLocation)),cur.getInt(cur.getColumnIndex(SongDownloaded)),cur.getInt(cur.getColumnIndex(SongFavourite)),cur.getInt(cur.getColumnIndex(SongMultiPart)),cur.getInt(cur.getColumnIndex(SongisPartOf)));
					Songs.add(s);
					while(cur.moveToNext())
					{
						Song s1 = new Song(cur.getInt(cur.getColumnIndex(SongID)),cur.getInt(cur.getColumnIndex(SongComposerID)),cur.getString(cur.getColumnIndex(SongName)),cur.getString(cur.getColumnIndex(SongLink)),cur.getString(cur.getColumnIndex(SongLocation)),cur.getInt(cur.getColumnIndex(SongDownloaded)),cur.getInt(cur.getColumnIndex(SongFavourite)),cur.getInt(cur.getColumnIndex(SongMultiPart)),cur.getInt(cur.getColumnIndex(SongisPartOf)));
						Songs.add(s1);
					}
					cur.close();
					return Songs;
				}
				cur.close();
			}
			catch(Exception ex)
			{
				GlobalPool.getSharedInstance().setErrorMessage(ex.getMessage());
				Log.d("DB",ex.getMessage());
			}
			finally
			{
				db.close();
			}
			return Songs;
		}
		/**
		 * Lists songs with Downloaded equal to 1; getnotDownloadedSong takes the rows equal to 0.
		 * A row holding any other value appears in neither list.
		 */
		public ArrayList<Song> getDownloadedSong()
		{
			ArrayList<Song> Songs = new ArrayList<Song>();
			//Open database for reading
			//int ID, int composerID, String name, String link, String location, int downloaded,int favourite,int multipart,int isPartOf
			SQLiteDatabase db =null;
			try
			{
				db= this.getReadableDatabase();
				String str = "SELECT * FROM "+SongsTable+" WHERE "+SongDownloaded+"=? ORDER BY "+SongID;
				Cursor cur = db.rawQuery(str, new String[]{String.valueOf(1)});
				if(cur.getCount() > 0)
				{
					// Load the first entry
					cur.moveToFirst();
					Song s = new Song(cur.getInt(cur.getColumnIndex(SongID)),cur.getInt(cur.getColumnIndex(SongComposerID)),cur.getString(cur.getColumnIndex(SongName)),cur.getString(cur.getColumnIndex(SongLink)),cur.getString(cur.getColumnIndex(SongLocation)),cur.getInt(cur.getColumnIndex(SongDownloaded)),cur.getInt(cur.getColumnIndex(SongFavourite)),cur.getInt(cur.getColumnIndex(SongMultiPart)),cur.getInt(cur.getColumnIndex(SongisPartOf)));
					Songs.add(s);
					while(cur.moveToNext())
					{
						Song s1 = new Song(cur.getInt(cur.getColumnIndex(SongID)),cur.getInt(cur.getColumnIndex(SongComposerID)),cur.getString(cur.getColumnIndex(SongName)),cur.getString(cur.getColumnIndex(SongLink)),cur.getString(cur.getColumnIndex(SongLocation)),cur.getInt(cur.getColumnIndex(SongDownloaded)),cur.getInt(cur.getColumnIndex(SongFavourite)),cur.getInt(cur.getColumnIndex(SongMultiPart)),cur.getInt(cur.getColumnIndex(SongisPartOf)));
						Songs.add(s1);
					}
					cur.close();
					return Songs;
				}
				cur.close();
			}
			catch(Exception ex)
			{
				GlobalPool.getSharedInstance().setErrorMessage(ex.getMessage());
				Log.d("DB",ex.getMessage());
			}
			finally
			{
				db.close();
			}
			return Songs;
		}
		/**
		 * Lists songs with Downloaded equal to 0 across all composers, ordered by ID.
		 */
		public ArrayList<Song> getnotDownloadedSong()
		{
			ArrayList<Song> Songs = new ArrayList<Song>();
			//Open database for reading
			//int ID, int composerID, String name, String link, String location, int downloaded,int favourite,int multipart,int isPartOf
			SQLiteDatabase db=null;
			try
			{
				db= this.getReadableDatabase();
				String str = "SELECT * FROM "+SongsTable+" WHERE "+SongDownloaded+"=? ORDER BY "+SongID;
				Cursor cur = db.rawQuery(str, new String[]{String.valueOf(0)});
				if(cur.getCount() > 0)
				{
					// Load the first entry
					cur.moveToFirst();
					Song s = new Song(cur.getInt(cur.getColumnIndex(SongID)),cur.getInt(cur.getColumnIndex(SongComposerID)),cur.getString(cur.getColumnIndex(SongName)),cur.getString(cur.getColumnIndex(SongLink)),cur.getString(cur.getColumnIndex(SongLocation)),cur.getInt(cur.getColumnIndex(SongDownloaded)),cur.getInt(cur.getColumnIndex(SongFavourite)),cur.getInt(cur.getColumnIndex(SongMultiPart)),cur.getInt(cur.getColumnIndex(SongisPartOf)));
					Songs.add(s);
					while(cur.moveToNext())
					{
						Song s1 = new Song(cur.getInt(cur.getColumnIndex(SongID)),cur.getInt(cur.getColumnIndex(SongComposerID)),cur.getString(cur.getColumnIndex(SongName)),cur.getString(cur.getColumnIndex(SongLink)),cur.getString(cur.getColumnIndex(SongLocation)),cur.getInt(cur.getColumnIndex(SongDownloaded)),cur.getInt(cur.getColumnIndex(SongFavourite)),cur.getInt(cur.getColumnIndex(SongMultiPart)),cur.getInt(cur.getColumnIndex(SongisPartOf)));
						Songs.add(s1);
					}
					cur.close();
					return Songs;
				}
				cur.close();
			}
			catch(Exception ex)
			{
				GlobalPool.getSharedInstance().setErrorMessage(ex.getMessage());
				Log.d("DB",ex.getMessage());
			}
			finally
			{
				db.close();
			}
			return Songs;
		}
		/**
		 * Writes only Location, Downloaded and Favourite to the row whose ID matches the song; the
		 * other fields of the Song object are not stored. The count returned by update is not
		 * checked, so true is also returned when no row has that ID.
		 */
		public boolean UpdateSong(Song song)
		{
			SQLiteDatabase db=null;
			try
			{
				db = this.getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put(SongLocation, song.getLocation());
				cv.put(SongDownloaded,song.getDownloaded());
				cv.put(SongFavourite, song.getFavourite());
				db.update(SongsTable, cv, SongID+"=?", new String[]{String.valueOf(song.getID())});
			}
			catch(Exception ex)
			{
				GlobalPool.getSharedInstance().setErrorMessage(ex.getMessage());
				Log.d("DB",ex.getMessage());
				// The false return still runs finally first, so the handle is closed before the
				// method exits.
				return false;
			}
			finally
			{
				db.close();
			}
			return true;
		}
}
