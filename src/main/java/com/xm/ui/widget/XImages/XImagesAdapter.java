/*
 * Shows the image files of one folder in a grid while loading their thumbnails in the background.
 * It keeps a fixed ring of views sized to about three screens. Each list position maps onto a view
 * by position modulo the ring size. getView records the latest position shown, and PopTask turns
 * that into a window of positions to load and an ordered task queue. Two PreImageThread workers
 * pull tasks, decode 180x180 thumbnails and post them to a Handler. The Handler sets a bitmap only
 * if its view still belongs to that position.
 */
package com.xm.ui.widget.XImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xm.ui.base.APP;
import com.xm.ui.widget.listener.OnSelectedImageListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class XImagesAdapter  extends  BaseAdapter implements View.OnClickListener
{
	/**
	 * Ring size, set by each constructor call to one page times N_BUF_PAGE_COUNT; being static, it
	 * is shared by every instance.
	 */
	static int N_IMAGE_SIZE 	= 	0;
	
	final static int N_COLUM_COUNT 		=  	4;
	final static int N_BUF_PAGE_COUNT 	=  	3;
	/**
	 * Ring of item views, with the slot for list position k at index k % N_IMAGE_SIZE.
	 */
	View[] _images 				= null;
	/**
	 * For each ring slot, the list position it now holds, or -1 when none, plus the bitmap it
	 * shows.
	 */
	ImageItem[] _tags 			= null;
	
	/**
	 * Pending thumbnail loads, kept ordered by list position.
	 */
	ArrayList<ImageItem> _tasks 	= 	new ArrayList<ImageItem>();
	ArrayList<String> _fileList 	= 	new ArrayList<String>();
	
	int _index 				= 	0;
	final int SELECTED_ALPHA = 196;
	OnSelectedImageListener _listener;
	Context _context;
	Handler _handler;
	IImagesAdapter  _adapter;
	boolean _bRunning 		= 	true;
	int _nOnePage 			= 	0;
	/**
	 * Thumbnails decoded but not yet handled by the Handler; PopTask stops handing out tasks above
	 * 16.
	 */
	int _nDealBmpCount 		= 	0;
	Bitmap _defBmp 			= 	null;
	
	//图片的当前位置
	int _nCurPostion 		= 	0;
	//图片刚刚刷新过的末页位置
	int _nLastPostion 		= 	-1;
	//需要显示图片的起始位置
	int _nStartPosition 	= 	0;
	//需要显示图片的结束位置
	int _nEndPosition 		= 	0;
	public XImagesAdapter(Context context,IImagesAdapter  adapter)
	{
		_context 	= 	context;
		_adapter 	= 	adapter;
		int nItemWidth			=	APP.GetScreenWidth() / N_COLUM_COUNT;
		int nHeight				=	APP.GetScreenHeight();
		// Items on one screen, rounding rows to the nearest whole row. Example: 1080x1920 gives
		// item width 270, (1920+135)/270 = 7 rows, 7*4 = 28 items, so N_IMAGE_SIZE is 84.
		_nOnePage 		= 	((nHeight + nItemWidth / 2) / nItemWidth) * N_COLUM_COUNT;
		N_IMAGE_SIZE 	=  	_nOnePage * N_BUF_PAGE_COUNT;
		
		System.out.println("N_IMAGE_SIZE:" + N_IMAGE_SIZE);
		_images 	=  	new View[N_IMAGE_SIZE];
		_tags 		=  	new 	ImageItem[N_IMAGE_SIZE];
		
		for(int k = 0; k < N_IMAGE_SIZE; k++)
		{
			_images[k] 		= 	adapter.NewView(context);
			ImageView view	=	adapter.GetImageView(_images[k]);
			view.setAdjustViewBounds(true);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			
			ImageItem item 	= 	new ImageItem();
			item.nPosiotion = -1;
			item.nImageIndex = k;
			_tags[k] 	= 	item;
		}
		
		// Handler() binds to the constructing thread's Looper, so bitmaps are set on that thread,
		// not on the workers.
		_handler 		= 	new Handler() 
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				if(msg.what == 1)
				{
					_nDealBmpCount--;
					ImageItem bmpItem 		= 	(ImageItem)msg.obj;
					ImageItem	item 	= 	_tags[bmpItem.nImageIndex];
					// The slot may have been moved to another position while decoding; a mismatch
					// drops the stale bitmap.
					if(bmpItem.bmp != null && item.nPosiotion == bmpItem.nPosiotion)
					{
						View  view = _adapter.GetImageView(_images[bmpItem.nImageIndex]);
						if(view != null)
						{
							if(_tags[bmpItem.nImageIndex].bmp != null)
							{
								_tags[bmpItem.nImageIndex].bmp 	= 	null;
							}
							
							_tags[bmpItem.nImageIndex].bmp 	= 	bmpItem.bmp;
							
							((ImageView)view).setImageBitmap(_tags[bmpItem.nImageIndex].bmp);
						}
						bmpItem.bmp = null;
						
						System.gc();
					}
				}
			}
		};
		
		for (int j = 0; j < 2; j++)
		{
			new 	PreImageThread(_handler).Start();
		}
	}
	public void Destoy()
	{
		_bRunning 	= 	false;
	}
	
	/**
	 * Called by the worker threads; synchronized with UpdateList and GetImageFileName so the
	 * window and queue change under one lock.
	 */
	synchronized ImageItem PopTask()
	{
		//如果图片位置需要更新
		if(_nLastPostion != _nCurPostion)
		{
			_nCurPostion 	= 	_nLastPostion;
			// Centers the window on the last position shown. Example: N_IMAGE_SIZE 84 and position
			// 100 give start 58 and end 142, clamped to the file count.
			_nStartPosition	= 	_nCurPostion - N_IMAGE_SIZE / 2;
			if(_nStartPosition < 0)
			{
				_nStartPosition = 	0;
			}
			
			_nEndPosition = _nStartPosition + N_IMAGE_SIZE;
			if(_nEndPosition > _fileList.size())
			{
				_nEndPosition 		= 	_fileList.size();
			}
	
			for(int k = _nStartPosition; k < _nEndPosition; k++)
			{
				int nIndex 		= 	k % N_IMAGE_SIZE;
				ImageItem item 	= 	_tags[nIndex];
				
				// Slots that already hold this position are not queued again, so scrolling back
				// inside the window reloads nothing.
				if(item.nPosiotion != k)
				{
					item.nPosiotion = 	k;
					
					ImageItem taskItem  	= 	new ImageItem();
					taskItem.nImageIndex 	= 	nIndex;
					taskItem.nPosiotion 	= 	k;
					
					System.out.println("TEST_ADD0:" + k + "  " + nIndex);
					
					int nSize = _tasks.size();
					if(nSize > 0)
					{
						//keep the task list ordered by position (index 0 is never compared)
						int i = nSize - 1;
						while(i > 0 && _tasks.get(i).nPosiotion > k)
						{
							i--;
						}
						_tasks.add(i + 1, taskItem);
					}
					else _tasks.add(taskItem);
				}
				else
				{
					System.out.println("TEST_ADD1:" + k + "  " + nIndex);
				}
			}
		}

		
		if(_nDealBmpCount <= 16 && !_tasks.isEmpty())
		{
			ImageItem item;
			int nIndex = 0;
			// Loading begins about one page plus one row before the last position shown. Example:
			// last 50, page 28, 4 columns gives 18.
			int nTmp = _nLastPostion - _nOnePage - N_COLUM_COUNT;
			if(nTmp < 0) 	nTmp 	= 	0;
			
			for(int k = 0; k < _tasks.size(); k++)
			{
				item = _tasks.get(k);
				if(item.nPosiotion >= _nStartPosition && item.nPosiotion < _nEndPosition)
				{
					//优先满足第一屏的显示
					if(item.nPosiotion >= nTmp)
					{
						nIndex 	= 	k;
						break;
					}
				}
				else
				{
					//移除不在列表中的任务
					_tasks.remove(k);
					System.out.println("TEST_DEL:"+ item.nPosiotion + "  " + item.nImageIndex);
				}
			}
			
			if(!_tasks.isEmpty())
			{
				// If no task reached nTmp, nIndex stays 0 and the lowest queued position is taken.
				if(nIndex < _tasks.size())
				{
					nTmp 		= 	nIndex;
				}
				else
				{
					nTmp 		= 	0;
				}
				
				item			= 	_tasks.get(nTmp);
				_tasks.remove(nTmp);
				System.out.println("TEST_ADD2:" + item.nPosiotion + " Last:" + _nLastPostion + " page:" +_nOnePage);
				
				return 	item;
			}
		}
		return 	null;
	}
	
	public void SetSelectedListener(OnSelectedImageListener listener)
	{
		_listener 	= 	listener;
	}

	public void	SetDefultBmp(Bitmap bmp)
	{
		_defBmp		=	bmp;
	}
	
	/**
	 * Clears all slots to -1 so every view reloads. Setting last -1 against current 0 makes the
	 * next PopTask rebuild the window from position 0. Files are scanned in reverse listFiles
	 * order and kept when the path ends with sSurfix and, unless sFilter is empty, the name
	 * contains sFilter. Returns the number of files kept.
	 */
	public synchronized int  UpdateList(String sFoldName,String sSurfix,String sFilter)
	{
		_fileList.clear();
		_tasks.clear();
		for(int k = 0; k < N_IMAGE_SIZE; k++)
		{
			_tags[k].nPosiotion = -1;
		}
		_nCurPostion 	= 	0;
		_nLastPostion 	= 	-1;
		File f 		= 	new File(sFoldName);
		if(f.exists())
		{
			File[] files=f.listFiles();
			if(files != null)
			{
				String sName;
				for (int k = files.length - 1; k > -1; k--)
				{
					sName = files[k].getPath();
					if(files[k].isFile() && sName.endsWith(sSurfix))
					{				
						if(sFilter.equals(""))			_fileList.add(sName);
						else
						{
							if(files[k].getName().contains(sFilter))	_fileList.add(sName);
						}
					}
				}
			}
		}
		
		notifyDataSetChanged();
		
		if(_fileList.size() > 0)
		{
			// The tag holds a path that GetImageViewByFileName matches against.
			_images[0].setTag(_fileList.get(0));
		}

		return 	_fileList.size();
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
	 * Scales by the shorter side. Example: 4000x3000 with a 1000x1000 request gives 3000/1000 = 3.
	 * It stays 1 when the image already fits.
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
		return 	_fileList.size();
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
	
	View GetImageViewByFileName(String sPath)
	{
		for (int k = 0; k < N_IMAGE_SIZE; k++)
		{
			String sName 	= 	(String) _images[k].getTag();
			if(sName != null)
			{
				if(sPath.equals(sName))
				{
					return 	_images[k];
				}
			}
		}
		return 	null;
	}
	
	/**
	 * Returns "" for positions out of range. Paths not ending in .bmp or .jpg get their last three
	 * characters replaced with "jpg", so "clip.mp4" becomes "clip.jpg".
	 */
	synchronized String GetImageFileName(int nPostion)
	{
		if(nPostion < 0 || nPostion >= _fileList.size())
		{
			return 	"";
		}
		String sPath 		= 	_fileList.get(nPostion);
		String sImage		= 	sPath;
		if(!sImage.endsWith(".bmp") 
				&&	!sPath.endsWith(".jpg"))
		{
			sImage 			= 	sPath.substring(0, sPath.length() - 3) + "jpg";
		}
		
		return 	sImage;
	}
	
	@Override
	public View getView(int nPostion, View covertView, ViewGroup parant) 
	{
		System.out.println("TEST_AA:" + nPostion);
		// convertView is ignored; each position reuses its fixed ring view.
		View view 			= 	_images[nPostion % N_IMAGE_SIZE];
		view.setOnClickListener(this);
		
		// A request for position 0 does not move the load window.
		if(nPostion != 0)
		{
			_nLastPostion	=	nPostion;
		}
		return 	view;
	}
	
	void OnSelected(ImageView view)
	{
		view.setAlpha(SELECTED_ALPHA);
		if(_listener != null)
		{
			_listener.OnSelectedImage(view);
		}
	}

	@Override
	public void onClick(View v)
	{
		OnSelected((ImageView)v);
	}
	
	/**
	 * Samples down by the smaller of the width and height ratios, at least 1, then center-crops to
	 * the exact size. Example: 4000x3000 into 180x180 gives ratios 22 and 16, so it decodes at
	 * about 250x187 before cropping. A size of 0 or less means the full dimension.
	 */
	public static Bitmap getImageThumbnail(String sPath, int width, int height) 
	{
		int be = 1;  
		int w,h;
		Bitmap bmp;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sPath, options);
		options.inJustDecodeBounds = false;
		h = options.outHeight;
		w = options.outWidth;
		if(width <= 0) width  = w;
		if(height <= 0) height  = h;
		
		int beWidth = w / width;
		int beHeight = h / height;
	
		if (beWidth < beHeight) 
		{
			be = beWidth;
		} 
		else
		{
			be = beHeight;
		}
		
		if (be <= 0) be = 1;
		options.inSampleSize = be;
		bmp=BitmapFactory.decodeFile(sPath, options);

		return ThumbnailUtils.extractThumbnail(bmp, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
	
	public static Bitmap getVideoThumbnail(String sFileName, int width, int height, int kind)
	{  
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(sFileName, kind);  
			if(bitmap == null)
			{
					return null;
			}
			System.out.println("w"+bitmap.getWidth()); 
			System.out.println("h"+bitmap.getHeight()); 
			return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);  
	}	
	
	class ImageItem
	{
		Bitmap 	bmp 		= 	null;
		int		nPosiotion = 0;
		int 	nImageIndex = 0;	
	}
	
	class PreImageThread extends Thread
	{
	
		Handler _handler;

		public PreImageThread(Handler handler)
		{
			_handler=handler;
		}

		public void Start()
		{
			start();
		}

		@Override
		public void run()
		{
			// Runs until Destoy clears _bRunning, polling every 4 ms while no task is ready.
			while(_bRunning)
			{
				ImageItem item 	= 	PopTask();

				if(item == null)
				{
					try
					{
						Thread.sleep(4);
					} 
					catch (InterruptedException e)
					{
						//ignored, keep polling
					}
					continue;
				}
				
				// The window can move after PopTask returns, so a task that has left it is
				// dropped.
				if(item.nPosiotion < _nStartPosition 
						|| item.nPosiotion > _nEndPosition)
				{
					continue;
				}

				String sName = GetImageFileName(item.nPosiotion);
				File file=new File(sName);
				if(file.isFile())
				{
					Bitmap tmpBmp = getImageThumbnail(sName, 180, 180);
				    if(tmpBmp != null)
					{
						item.bmp = 	tmpBmp;
						// Counted before posting, so PopTask throttles until the Handler has taken
						// the bitmap.
						_nDealBmpCount++;
						
						Message msg = new Message();
						msg.what = 1;
						msg.obj= item;
						_handler.sendMessage(msg);
					}
					else
					{
						item.bmp = null;
					}
				}
			}
		}

	}
}
