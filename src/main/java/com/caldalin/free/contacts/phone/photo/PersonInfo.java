/*
 * Holder for one person row, with one field per column. toString prints only the id, raw id and
 * picture URI, for logging.
 */
package com.caldalin.free.contacts.phone.photo;

public class PersonInfo {

	public long id;
	public String rawId;
	public String groupId;
	public String picUri;

	public String data1;
	public String data2;
	public String data3;
	public String data4;

	@Override
	public String toString(){
		StringBuilder sb=new StringBuilder();
		sb.append("id:").append(id).append("--raw_id:")
		.append(rawId).append("--pic_uri:").append(picUri);
		return sb.toString();
	}
}
