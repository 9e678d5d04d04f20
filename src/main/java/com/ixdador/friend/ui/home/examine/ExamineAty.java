/*
 * Shows one check report passed in through the Intent: student and teacher details, a temperature
 * coloured against a threshold, and three grids of fixed abnormality labels in which the labels
 * named in the report appear selected. doOnCreate first binds views in init(), then builds the
 * three adapters in initAbnormal(), then reads the DataReport extra and fills the screen, closing
 * the activity when the extra is absent. Each report category string is split into a map keyed by
 * item hash code and stored in a static field. AbnormalAdapter reads that field while drawing each
 * cell to decide whether the cell is selected.
 */
package com.ixdador.friend.ui.home.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.home.examine.adapter.AbnormalAdapter;
import com.ixdador.friend.ui.home.examine.data.Abnormal;
import com.ixdador.friend.ui.home.examine.data.DataReport;

import dev.util.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamineAty extends SuperFragmentActivity implements View.OnClickListener {


    /**
     * 精神异常
     */
    public static final String[] ABNORMAL_SPIRIT = {"缺乏睡眠", "轻微感冒", "精神状态不佳", "注意力分散"};

    /**
     * 精神异常-类别
     */
    public static final int CATEGORY_SPIRIT = 0;

    /**
     * 口腔异常
     */
    public static final String[] ABNORMAL_ORALCAVITY = {"嗓子红肿", "存有蛀牙", "口腔卫生未处理好", "舌苔发黄"};

    /**
     * 口腔异常-类别
     */
    public static final int CATEGORY_ORALCAVITY = 1;

    /**
     * 人体表面异常
     */
    public static final String[] ABNORMAL_SURFACE = {"衣物不整洁", "头发凌乱", "指甲需要修剪", "脸部未清洁"};

    /**
     * 表面异常-类别
     */
    public static final int CATEGORY_SURFACE = 2;

    /**
     * Holds the report's spirit items keyed by String.hashCode(). AbnormalAdapter tests each
     * label's hash against it, so a label shows as selected only when its exact text appeared in
     * the report. These three maps are static so the adapter can reach them without a reference to
     * this activity. Because they are static, every instance shares them and they outlive the
     * activity.
     */
    public static HashMap<Integer, Abnormal> spiritMap = new HashMap<Integer, Abnormal>();
    public static HashMap<Integer, Abnormal> oralCavityMap = new HashMap<Integer, Abnormal>();
    public static HashMap<Integer, Abnormal> surfaceMap = new HashMap<Integer, Abnormal>();

    private ImageView ivStuHeadImg, ivTeaHeadImg;

    private TextView tvStuName, tvClazz, tvLeader, tvTeaPhone, tvTemperatureNum, tvTeaName, tvTemperatureState;
    
    private GridView gvSpirit, gvOralCavity, gvSurface;
    
    private LinearLayout llSpirit, llOralCavity, llSurface;
    
    private TextView tvSpirit, tvOralCavity, tvSurface;

    private AbnormalAdapter adapterSpirit, adapterOralCavity, adapterSurface;
    
    /**
     * Holds the report taken from the Intent; it is set only when the extra is present.
     */
    private DataReport mDataReport;
	
	protected boolean flagStop;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_examine_main);
        initTitleBar("晨检详情");
        // init() must run first, because initAbnormal() and the show methods use the views it
        // looks up.
        init();
        // The adapters must exist before showDataInfo calls notifyDataSetChanged on them.
        initAbnormal();
        if(this.getIntent().getSerializableExtra("dataReport")!=null) {
            mDataReport = (DataReport) this.getIntent().getSerializableExtra("dataReport");
            showDataReport(mDataReport);
        }else {
        	// A missing extra closes the screen without filling any view.
        	finish();
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		flagStop = false ;
	}	

	@Override
	public void onDestroy() {
		super.onDestroy();
		flagStop = true ;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            
        }
    }

    private void showDataReport(DataReport dataReport) {
        showStudentInfo(dataReport);
        showTeacherInfo(dataReport);
        showDataInfo(dataReport);
    }

    /**
     * Each section is updated only when its report field is non-empty; otherwise its views keep
     * the visibility and colours set by the layout.
     */
    public void showDataInfo(DataReport dataReport) {
        if (!StringHelper.isNullOrEmpty(dataReport.temperature)) {
            try {
            	// Digits are taken from the temperature text and parsed as one integer, which
            	// initTemperature formats with a decimal point, e.g. 368 becomes 36.8℃.
            	initTemperature(Integer.parseInt(StringHelper.getNumbers(dataReport.temperature)));
			} catch (NumberFormatException e) {
				// When parsing fails, the value reads "正常" and the title and both texts are
				// coloured blue, as for a normal reading.
				tvTemperatureNum.setText("正常");
				findViewById(R.id.a_examine_main_tvTemperatureTitle).setBackgroundResource(R.color.bg_blue);
				tvTemperatureState.setTextColor(getResources().getColor(R.color.bg_blue));
				tvTemperatureNum.setTextColor(getResources().getColor(R.color.bg_blue));
			}
        }
        if (!StringHelper.isNullOrEmpty(dataReport.spirit)) {
        	tvSpirit.setVisibility(View.GONE);
        	llSpirit.setVisibility(View.VISIBLE);
        	// The static field is replaced by a fresh map. Because the adapter reads the field
        	// itself rather than a copy, assigning it before notifyDataSetChanged is what makes
        	// the new selection appear.
        	spiritMap.clear();
        	spiritMap = stringToMap(dataReport.spirit, CATEGORY_SPIRIT);
            adapterSpirit.notifyDataSetChanged();
        }
        if (!StringHelper.isNullOrEmpty(dataReport.oralCavity)) {
        	tvOralCavity.setVisibility(View.GONE);
        	llOralCavity.setVisibility(View.VISIBLE);
        	oralCavityMap.clear();
        	oralCavityMap = stringToMap(dataReport.oralCavity, CATEGORY_ORALCAVITY);
            adapterOralCavity.notifyDataSetChanged();
        }
        if (!StringHelper.isNullOrEmpty(dataReport.surface)) {
        	tvSurface.setVisibility(View.GONE);
        	llSurface.setVisibility(View.VISIBLE);
        	surfaceMap.clear();
        	surfaceMap = stringToMap(dataReport.surface, CATEGORY_SURFACE);
            adapterSurface.notifyDataSetChanged();
        }
    }

    private void init() {
        ivStuHeadImg = (ImageView) findViewById(R.id.a_examine_main_ivStuHeadImg);
        tvStuName = (TextView) findViewById(R.id.a_examine_main_tvStuName);
        tvClazz = (TextView) findViewById(R.id.a_examine_main_tvClazz);
        tvLeader = (TextView) findViewById(R.id.a_examine_main_tvLeader);
        tvTeaPhone = (TextView) findViewById(R.id.a_examine_main_tvTeaPhone);
        tvTemperatureNum = (TextView) findViewById(R.id.a_examine_main_tvTemperatureNum);
        tvTeaName = (TextView) findViewById(R.id.a_examine_main_tvTeaName);
        tvTemperatureState = (TextView) findViewById(R.id.a_examine_main_tvTemperatureState);
        ivTeaHeadImg = (ImageView) findViewById(R.id.a_examine_main_ivTeaHeadImg);
        gvSpirit = (GridView) findViewById(R.id.a_examine_main_gvSpirit);
        gvOralCavity = (GridView) findViewById(R.id.a_examine_main_gvOralCavity);
        gvSurface = (GridView) findViewById(R.id.a_examine_main_gvSurface);
        tvSpirit = (TextView) findViewById(R.id.a_examine_main_tvSpirit);
        tvOralCavity = (TextView) findViewById(R.id.a_examine_main_tvOralCavity);
        tvSurface = (TextView) findViewById(R.id.a_examine_main_tvSurface);
        llSpirit = (LinearLayout) findViewById(R.id.a_examine_main_llSpirit);
        llOralCavity = (LinearLayout) findViewById(R.id.a_examine_main_llOralCavity);
        llSurface = (LinearLayout) findViewById(R.id.a_examine_main_llSurface);
    }

    /**
     * Each grid always lists every fixed label of its category in array order; the report decides
     * only which cells are selected, not which appear. A new list is built for each adapter so the
     * three grids do not share data.
     */
    private void initAbnormal() {
        List<Abnormal> list = new ArrayList<Abnormal>();
        for (int i = 0; i < ABNORMAL_SPIRIT.length; i++) {
            list.add(new Abnormal(ABNORMAL_SPIRIT[i], CATEGORY_SPIRIT));
        }
        adapterSpirit = new AbnormalAdapter(this, null, list);
        gvSpirit.setAdapter(adapterSpirit);

        list = new ArrayList<Abnormal>();
        for (int i = 0; i < ABNORMAL_ORALCAVITY.length; i++) {
            list.add(new Abnormal(ABNORMAL_ORALCAVITY[i], CATEGORY_ORALCAVITY));
        }
        adapterOralCavity = new AbnormalAdapter(this, null, list);
        gvOralCavity.setAdapter(adapterOralCavity);

        list = new ArrayList<Abnormal>();
        for (int i = 0; i < ABNORMAL_SURFACE.length; i++) {
            list.add(new Abnormal(ABNORMAL_SURFACE[i], CATEGORY_SURFACE));
        }
        adapterSurface = new AbnormalAdapter(this, null, list);
        gvSurface.setAdapter(adapterSurface);
    }

    protected void showStudentInfo(DataReport dataReport) {
        // The head image is requested from the server base returned by HttpHelperBase.url plus the
        // relative path stored in the report, and a drawable resource is passed to
        // getImageFetcher.
        WCApplication
                .getImageFetcher(this, R.drawable.head_student)
                .loadImage(com.ixdador.friend.http.HttpHelperBase.url("http://login.server.example:18086/wcftp/") + dataReport.studentHeadImgUrl,
                        ivStuHeadImg);
        tvStuName.setText(dataReport.name);
        tvClazz.setText(dataReport.clazzName);
        tvLeader.setText(dataReport.leaderName);
    }

    protected void showTeacherInfo(DataReport dataReport) {
        tvTeaName.setText(dataReport.teacherName);
        tvTeaPhone.setText(dataReport.teacherPhone);
        // The teacher image uses the same server base, with the report's teacher path and the
        // teacher drawable.
        WCApplication
                .getImageFetcher(this, R.drawable.head_teacher)
                .loadImage(com.ixdador.friend.http.HttpHelperBase.url("http://login.server.example:18086/wcftp/") + dataReport.teacherHeadImgUrl,
                        ivTeaHeadImg);
    }
    
    /**
     * 初始化体温
     */
    private void initTemperature(int temNum) {
        // Zero is treated as no reading: the value is cleared and the title turns blue, while both
        // text colours are left unchanged.
        if (temNum == 0) {
            tvTemperatureNum.setText(null);
            findViewById(R.id.a_examine_main_tvTemperatureTitle).setBackgroundResource(R.color.bg_blue);
        } else {
            // The decimal point goes after the first two digits, so 368 becomes "36.8℃" and 376
            // becomes "37.6℃".
            StringBuilder buffer = new StringBuilder(temNum + "");
            buffer.insert(2, ".");
            tvTemperatureNum.setText(buffer.toString() + "℃");
    		// Above 375, that is 37.5℃, the title and both texts turn red; 375 itself and any
    		// lower value stay blue.
    		if(temNum>375) {
    			findViewById(R.id.a_examine_main_tvTemperatureTitle).setBackgroundResource(R.color.bg_red);
				tvTemperatureState.setTextColor(getResources().getColor(R.color.bg_red));
				tvTemperatureNum.setTextColor(getResources().getColor(R.color.bg_red));
    		}else {
				findViewById(R.id.a_examine_main_tvTemperatureTitle).setBackgroundResource(R.color.bg_blue);
				tvTemperatureState.setTextColor(getResources().getColor(R.color.bg_blue));
				tvTemperatureNum.setTextColor(getResources().getColor(R.color.bg_blue));
    		}
        }
    }
    
    /**
     * 字符串转为HashMap
     * 
     * @param str
     * @return
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
	public HashMap stringToMap(String str, int categoryId) {
    	// Returns null for null or empty input. Otherwise it returns one entry per item, keyed by
    	// the item's hashCode, so a repeated item collapses into a single entry. The callers in
    	// this class check for emptiness first, so they never receive the null.
    	HashMap map = new HashMap();
    	if(StringHelper.isNullOrEmpty(str)) {
    		map = null;
    	}else {
    		// The report joins items with this separator; two items give two entries, and text
    		// without the separator gives a single entry.
    		String items[] = str.split("@@##@@");
    		for(String item: items) {
    			map.put(item.hashCode(), new Abnormal(item, categoryId));
    		}
    	}
    	return map;
    }
}
