/*
 * Shows a slice of items, a start index and a count, in a GridView. Each cell is built by an
 * XImagesListAdapter. Update resizes the grid to hold all the slice's rows, and getView passes the
 * start index and cell position to that adapter.
 */
package com.xm.ui.widget.XImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.xm.ui.widget.listener.OnSelectedImageListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class XImagesGridViewAdt  extends BaseAdapter
{
	GridView mGridView;
	OnSelectedImageListener mListener;
	int 		mStartIndex;
	int 		mIndex = 0;
	final int   SELECTED_ALPHA = 196;
	int			N_COLUM_COUNT;   
	int     mCount   = 0;
	Context mContext;
	XImagesListAdapter mAdt;
	int      mItemSize;
	
	public XImagesGridViewAdt( GridView  girView, XImagesListAdapter adt, Context  context, int nCountPerRow,int nItemWidth)
	{
	   mGridView=girView;
	   mContext =context;
	   mAdt=adt;
	   N_COLUM_COUNT = nCountPerRow;
	   mItemSize       = nItemWidth;
	}
	
	/**
	 * Returns 0 and does nothing when the slice is unchanged, else 1. The height is the rows
	 * rounded up times the item size. Example: 10 items, 4 per row, size 270 gives 3 rows, so 810.
	 */
	public  int  Update(int nStartID,int nCount)
	{
	   if( nStartID == mStartIndex && mCount == nCount ) 
	       return  0;
	   
	   mStartIndex = nStartID;
	   mCount     =  nCount;
	   ViewGroup.LayoutParams  p =  mGridView.getLayoutParams();
	   p.height = (nCount + N_COLUM_COUNT - 1) / N_COLUM_COUNT * mItemSize;
	   mGridView.setLayoutParams(p);
	   
	   notifyDataSetChanged();
	   return  1;
	}
	
	public void SetSelectedListener(OnSelectedImageListener listener)
	{
		mListener 	= 	listener;
	}

	public static Bitmap		 LoadImage(String sFileName)
	{
		Bitmap bmp 	= 	null;
		try 
		{
			FileInputStream 	in= 	new FileInputStream(sFileName);
			try
			{
				bmp 				= 	BitmapFactory.decodeStream(in);
			}
			finally
			{
				in.close();
			}
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return bmp;
	}
	
	public static Bitmap		 LoadImage(String sFileName,int reqW,int reqH)
	{
		Bitmap bmp =null;
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		BitmapFactory.decodeFile(sFileName, options);
		options.inSampleSize=GetSampleSize(options.outWidth, options.outHeight, reqW, reqH);
		
		options.inJustDecodeBounds=false;
		bmp=BitmapFactory.decodeFile(sFileName, options);
		return bmp;
	}
	
	/**
	 * Scales by the shorter side. Example: 4000x3000 with a 1000x1000 request gives 3.
	 */
	public static int GetSampleSize(int w,int h,int reqW,int reqH)
	{
		int nSize=1;
		if (h > reqH || w > reqW) 
		{
			if (w > h) 
			{
				nSize = Math.round((float) h / (float) reqH);
			} 
			else 
			{ 
				nSize = Math.round((float) w / (float) reqW); 
			}
		}
		return nSize;
	}

	@Override
	public int getCount()
	{
		return 	mCount;
	}
	
	public  int getStartIndex()
	{
	    return  mStartIndex;
	}
	
	@Override
	public Object getItem(int arg0)
	{
		return 	arg0;
	}
	
	@Override
	public long getItemId(int arg0)
	{
		return 	arg0;
	}
	
	  @Override
	  public View getView(int nPostion, View covertView, ViewGroup parant) 
	  {
	     return   mAdt.getView(mStartIndex,nPostion,covertView,parant);
	  }
}
