/*
 * Opens the app's SQLite database through a single shared helper. The schema is created by
 * executing an asset script line by line, and the download_record table is altered when the stored
 * version is older. onUpgrade can fall back on onCreate, so the same script also runs against an
 * existing database.
 */
package com.evvevex.enterprise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CloudDbHelper extends SQLiteOpenHelper
{
	private static CloudDbHelper instance;
	private Context context;
	private final String tag = "DBHelper";
	
	/**
	 * Only the first call's context, path and version are used; later arguments are ignored.
	 */
	public static CloudDbHelper getInstance(Context context, String dbFilePath, int version)
	{
		if(instance == null)
			instance = new CloudDbHelper(context, dbFilePath, version);
		
		return instance;
	}
	
	private CloudDbHelper(Context context, String name, int version)
	{
		this(context, name, null, version);
	}
	
	private CloudDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);

		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		InputStream is = null;
		BufferedReader reader = null;
		
		try
		{
			is = context.getAssets().open("cloudDBscript");
			reader = new BufferedReader(new InputStreamReader(is));
			String line;
			
			while((line = reader.readLine()) != null)
			{
				// Each remaining line is executed as one complete statement, so a statement cannot
				// span lines; blank lines and # comments are skipped.
				if(TextUtils.isEmpty(line) || line.startsWith("#"))
					continue;
				
				db.execSQL(line);
			}
		} 
		catch (IOException e) 
		{
			// A read failure stops creation midway, leaving only the statements run so far.
			e.printStackTrace();
		}
		finally
		{
			try 
			{
				if(reader != null)
					reader.close();
				
				if(is != null)
					is.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Version 1 adds owner_id and then device_id, version 2 adds device_id,
		// version 3 or later reruns the creation script on the existing tables.
		if(oldVersion < 2)
		{
			String sql = "ALTER TABLE download_record ADD COLUMN owner_id integer";
			db.execSQL(sql);
		}
		
		if(oldVersion < 3)
		{
			String sql = "ALTER TABLE download_record ADD COLUMN device_id text";
			db.execSQL(sql);
		}
		else
		{
			onCreate(db);
		}
	}
}
