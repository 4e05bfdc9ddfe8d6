package com.galrirex.main.utils;

/* Keys of the values kept in the app's preferences */
public class Constants {
	public static final String ACCESS_TOKEN = "AccessToken";
	public static final String ROLE = "Role";
	public static final String IS_TEAMLEAD = "IsTeamLead";
}
