/*
 * Holds one file entry: its path, time values, owning group and two caller-defined slots.
 */
package com.xm.ui.widget.XImages;

public class XImagesItemData 
{
    public String    mFilePath;
    public long      mSeconds;
    public int       mDays;
    public XImagesListAdapter.XImagesGroupData  parent;
    
    public int  mUserData;
    public Object mUserObj;
    public Object mUserObj1;
}
