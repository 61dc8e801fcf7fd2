/*
 * Holds three strings and three lists, all assigned once in the constructor, and exposes the
 * strings and the first list through getters.
 */
package com.google.ads;

import com.google.ads.util.a_2;
import java.util.List;

public class K {
	private final String a;
	private final String da;
	private final String db;
	
	private final List qT;
	private final List rs;
	private final List rt;

	public K(String a, String da, String db, List qT, List rs, List rt) {
		a_2.h(da);
		// Unlike da and db, a may be null, so it is passed to a_2.h only when present.
		if(a != null) {
			a_2.h(a);
		}
		a_2.h(db);
		this.a = a;
		this.da = da;
		this.db = db;
		this.qT = qT;
		this.rs = rs;
		this.rt = rt;
	}

	public String b() {
		return da;
	}
	
	public String dQ() {
		return a;
	}
	
	public List dS() {
		return qT;
	}

	public String dZ() {
		return db;
	}
}
