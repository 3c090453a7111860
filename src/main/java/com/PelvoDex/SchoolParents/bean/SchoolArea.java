/*
 * A Serializable pair of a school area id and name. The fixed serialVersionUID keeps serialized
 * copies readable while the fields stay compatible.
 */
package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;

public class SchoolArea implements Serializable{
	private static final long serialVersionUID = -4520864318767486041L;
	private int schoolAreaID;
	private String schoolAreaName;
	public int getSchoolAreaID() {
		return schoolAreaID;
	}
	public void setSchoolAreaID(int schoolAreaID) {
		this.schoolAreaID = schoolAreaID;
	}
	public String getSchoolAreaName() {
		return schoolAreaName;
	}
	public void setSchoolAreaName(String schoolAreaName) {
		this.schoolAreaName = schoolAreaName;
	}
	
	
}
