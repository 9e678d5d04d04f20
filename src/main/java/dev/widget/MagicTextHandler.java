/*
 * Animates registered TextViews from zero up to the numbers stored in their tags, as a counting
 * effect. run() starts a chain of handler messages that redraw each view every 50 ms with a
 * growing fraction of its tag value. The last message writes the exact values and allows the next
 * run.
 */
package dev.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MagicTextHandler {
	private int mRate = 20;
	private int mCurrentRate = 0;
	private boolean mRefreshing = false;
	private static final int REFRESH = 0;
	/**
	 * Uses the looper of the thread that constructs this object, so the view updates happen on
	 * that thread.
	 */
	private Handler mHandler= new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			
			if (msg.what == REFRESH) {
				// Frames use rates 0 to 18, so with mRate 20 there are 19 partial frames before
				// the final one, about 950 ms after the start.
				if (mCurrentRate < mRate-1) {
					try {
						mRefreshing = true;
						for (TextView tv: mTextViewList) {
							tv.setText(getTextString(tv.getTag()));
						}
						mCurrentRate++;
						mHandler.sendEmptyMessageDelayed(REFRESH, 50);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					// last step: show the final values
					for (TextView tv: mTextViewList) {
						Object obj = tv.getTag();
						String newText = null;
						if (obj != null) {
							if (obj instanceof Integer) {
								int value = (Integer)obj;
								newText = String.valueOf(value);
							} else if (obj instanceof Float) {
								newText = obj.toString();
							} else {
								Double value = (Double)obj;
								newText = myFormatter.format(value);  
							}
							tv.setText(newText);
						}
					}
					
					mCurrentRate=0;
					mRefreshing = false;
				}
			}
		}
	};
	
	DecimalFormat myFormatter = new DecimalFormat("####.00");
	
	private ArrayList<TextView> mTextViewList = new ArrayList<TextView>();
	
	private String getTextString(Object obj) {
		String strText="0";
		if (obj != null) {
			if (obj instanceof Integer) {
				Integer value = (Integer)obj;
				// Integer division truncates: a tag of 100 at rate 5 gives 5*100/20 = 25.
				strText = Integer.toString(mCurrentRate*value/mRate);
			} else if (obj instanceof Float) {
				Float value = (Float)obj;
				strText = myFormatter.format(mCurrentRate*value/mRate);  
			} else if (obj instanceof Double) {
				Double value = (Double)obj;
				strText=myFormatter.format(value*mCurrentRate/mRate);
			}
		}
		return strText;
	 }
	
	public void addTextView(TextView tv) {
		if (tv != null) {
			mTextViewList.add(tv);
		}
	}
	
	public void run() {
		if (!mRefreshing) {
			if (mTextViewList.size() > 0) {
				mRefreshing = true;
				mHandler.sendEmptyMessage(REFRESH);
			}
		}
	}

}
