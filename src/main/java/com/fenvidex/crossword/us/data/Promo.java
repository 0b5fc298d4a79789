/*
 * One promotion entry. PromoManager.getPromoData fills each field from the JSON key of the same
 * name, leaving missing text keys null and a missing promote false.
 */
package com.fenvidex.crossword.us.data;

/** A promotion of the publisher's list. Colours are strings such as "0xFF8800". */
public class Promo {
    public String title;
    public String image;
    public String target;
    public String colour1;
    public String colour2;
    public String colour3;
    public boolean promote;
    public String banner;
    public String bannertarget;
}
