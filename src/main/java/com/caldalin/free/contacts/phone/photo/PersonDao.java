/*
 * Stores and looks up a per-contact picture URI in the person table, using the handle
 * DatabaseHelper held when the DAO was constructed. savePersonPicUri upserts by raw_id and keeps
 * the contact id in data1. findPersonByContactId reads a row back by that data1 value.
 */
package com.caldalin.free.contacts.phone.photo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class PersonDao {
	private SQLiteDatabase db;	
	public PersonDao(){
		db=DatabaseHelper.getInstance().getDatabase();
	}
	
	public void savePersonPicUri(String raw_id,String contact_id,String picUri){
		Log.d("pop","addOrUpdatePersonPicUri3--> "+raw_id+"----"+picUri);
		Cursor c=db.query("person", null, "raw_id=?", new String[]{raw_id}, null, null, null);
		ContentValues cv=new ContentValues();
		cv.put("pic_uri", picUri);
		cv.put("data1", contact_id);
		// A row with this raw_id gets pic_uri and data1 replaced; otherwise a new row is inserted,
		// with raw_id added to the values.
		if(c.moveToNext()){	
			db.update("person",cv, "raw_id=?", new String[]{raw_id});
		}else{
			cv.put("raw_id",raw_id);
			db.insert("person", null, cv);
		}
		if(c!=null){
			c.close();
		}	
	}
	
	public PersonInfo findPersonByContactId(String contact_id){	
		PersonInfo info=new PersonInfo();
		Cursor c=db.query("person", null, "data1=?", new String[]{contact_id}, null, null, null);
		// Column indexes follow the creation order: id, raw_id, pic_uri, group_id, then data1 to
		// data4. If several rows match, each overwrites the fields and the last one read wins.
		// With no match, a PersonInfo with id 0 and null strings is returned.
		while(c.moveToNext()){
			info.id=c.getLong(0);
			info.rawId=c.getString(1);
			info.picUri=c.getString(2);
			info.groupId=c.getString(3);
			info.data1=c.getString(4);
			info.data2=c.getString(5);
			info.data3=c.getString(6);
			info.data4=c.getString(7);		
		}

		if(c!=null){
			c.close();
		}
		Log.d("pop","find person by contact_id:"+contact_id+"--->"+info);
		return info;
	}



}
