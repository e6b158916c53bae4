/*
 * Job actions a request can name; PRINT, the only one, carries the string "print".
 */
package com.novell.userportal.model;

public enum JobActionEnum {

	PRINT("print");	
	
	private String action;
	
	JobActionEnum(String action) {
		
		this.action = action;
	}
	
	public String getValue(JobActionEnum jobActionEnum) {
        return jobActionEnum.action;
    }
	
}
