/*
 * Builds fixed menu data for an expandable list: eight group titles, two with child item lists and
 * six with none.
 */
package com.galrirex.main.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MoreExpandableData
{
    public static LinkedHashMap<String, List<String>> getData()
    {
        // LinkedHashMap keeps insertion order, so groups come out in the order of the put calls
        // below; a plain HashMap gives no order guarantee.
        LinkedHashMap<String, List<String>> expandableListDetail = new LinkedHashMap<String, List<String>>();
        List<String> listMyAccount = new ArrayList<String>();
        listMyAccount.add("My Orders");
        listMyAccount.add("Manage Addresses");
        listMyAccount.add("My Favourites");
        listMyAccount.add("Documents Upload");
        listMyAccount.add("Payment History");

        List<String> listhelpSupport = new ArrayList<String>();
        listhelpSupport.add("FAQ's");
        listhelpSupport.add("Send Query");
        listhelpSupport.add("Terms & Conditions");
        listhelpSupport.add("Privacy Policy");

        expandableListDetail.put("My Account", listMyAccount);
        expandableListDetail.put("Help & Support", listhelpSupport);
        // Groups without children get an empty list, not null, so their child count reads as zero.
        expandableListDetail.put("Refer a Friend", new ArrayList<String>());
        expandableListDetail.put("Notification", new ArrayList<String>());
        expandableListDetail.put("Offers", new ArrayList<String>());
        expandableListDetail.put("Rate us", new ArrayList<String>());
        expandableListDetail.put("About us", new ArrayList<String>());
        expandableListDetail.put("Logout", new ArrayList<String>());

        // A new map and new lists are built on every call, so a caller that edits the result does
        // not change what the next call returns.
        return expandableListDetail;
    }
}
