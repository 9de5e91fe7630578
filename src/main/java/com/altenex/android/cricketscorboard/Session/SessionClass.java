/*
 * Saves and reads string values in one private SharedPreferences file named by prefname, keyed by
 * the constants below. Each static method opens the preferences lazily with whatever Context it
 * receives and keeps them in a static field shared by all callers.
 */
package com.altenex.android.cricketscorboard.Session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionClass {

    public static SharedPreferences mPreferences;
    public static String prefname="AUCTION";
    public static SharedPreferences.Editor editor;

    public static final String USERID="USERID";
    public static  final String UNAME="UNAME";

    public static final String USERSTATUS="USERSTATUS";
    public static final String USERTYPE="USERTYPE";
    public static final String UIMAGE="UIMAGE";
    public static final String PASSWORD="PASSWORD";
    public static final String CONTACT_NUMBER="CONTACT_NUMBER";
    public static final String EMAIL="EMAIL";
    /**
     * Unlike the other keys it is not final, so reassigning it changes the key that later calls
     * use.
     */
    public static String MEMBERSINCE="MEMBERSINCE";
    public static final String DOB="DOB";

    public static final String FNAME="FNAME";
    public static final String LNAME="LNAME";
    public static final String COUNTRY_ID="COUNTRY_ID";
    public static final String STATE_ID="STATE_ID";
    public static final String CITY_ID="CITY_ID";
    public static final String ADDRESS="ADDRESS";
    public static final String ZIP="ZIP";
    public static  final String AMOUNT="AMOUNT";
    public static  final String TEMPUSERID="TEMPUSERID";
    public static final String COUNTRY_NAME="COUNTRY_NAME";
    public static final String STATE_NAME="STATE_NAME";
    public static final String CITY_NAME="CITY_NAME";
    public static  final String ROLEID="ROLEID";
    public static final String PAYPALEMAIL_ID="PAYPAL_ID";

    /**
     * commit writes synchronously, so the value is stored by the time this returns; commit's
     * boolean result is discarded.
     */
    public static void saveCredentails(Context mContext,String Key,String value)
    {
        if(mPreferences==null)
        {
            mPreferences=mContext.getSharedPreferences(prefname,Context.MODE_PRIVATE);
        }

        editor=mPreferences.edit();
        editor.putString(Key,value);
        editor.commit();
    }

    public static String getCredentails(Context mContext,String Key)
    {
        if(mPreferences==null)
        {
            mPreferences=mContext.getSharedPreferences(prefname,Context.MODE_PRIVATE);
        }


        editor=mPreferences.edit();

        // A missing key yields an empty string rather than null, so a stored empty value and an
        // absent key look the same to callers.
        return mPreferences.getString(Key,"");

    }

    public static void clearAllCredentails(Context mContext)
    {

        if(mPreferences==null)
        {
            mPreferences=mContext.getSharedPreferences(prefname,Context.MODE_PRIVATE);
        }

        editor=mPreferences.edit();
        // Removes every key in the AUCTION file, including any not listed among the constants
        // above.
        editor.clear();
        editor.commit();

    }
}
