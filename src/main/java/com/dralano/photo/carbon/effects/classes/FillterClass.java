/*
 * Holds a filter ID and icon URL, both empty strings until set.
 */
package com.dralano.photo.carbon.effects.classes;

public class FillterClass {

    public String filter_id = "";
    public String app_icon_url = "";


}
