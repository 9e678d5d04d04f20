/*
 * Shows a daily attendance report: a two-slice pie of normal versus abnormal sign-ins above a
 * table of per-child records, filtered by a date and an optional class. Changing the date or class
 * calls requestData(true), which reloads both the pie statistics and the table. Tapping a pie
 * slice or clearing the selection calls requestData(false), which reloads only the table for that
 * status. The filters live in filterDate, curClassId and signType, which the requests read when
 * they are built. Each network reply ends in resetPieChartView, resetReportData or toEmptyUI, and
 * these decide whether the content view or the empty view is shown.
 */
package com.ixdador.friend.v2.kindergarten;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Listens to its own pie chart for slice selection, so selecting a slice drives the table filter
 * held in signType.
 */
public class KgSignReportActivity extends SuperFragmentActivity implements OnChartValueSelectedListener {
    @BindView(R.id.classText)
    TextView classText;
    @BindView(R.id.timeText)
    TextView timeText;
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.tableTitle)
    TextView tableTitle;
    @BindView(R.id.table)
    SmartTable table;
    @BindView(R.id.contentLayout)
    View contentLayout;
    @BindView(R.id.emptyLayout)
    View emptyLayout;

    /**
     * Report date. It starts at the moment the screen is created, so the first load is for today.
     * Only its year, month and day reach the server, through FormatTimeForUI.
     */
    private Date filterDate = new Date();
    /**
     * Rows for the class picker. Once loaded, index 0 is the "all classes" entry with value "-1"
     * and the rest are flattened child classes. The list stays empty if the load fails or finds no
     * child classes.
     */
    private List<ClassInfo> classList = new ArrayList<>();
    /**
     * Value of the chosen class. Both null (before any choice) and "-1" make requestData use the
     * school-wide endpoints.
     */
    private String curClassId;
    /**
     * Changed only by the pie listeners. Date and class changes keep it, so a table filtered by
     * status stays filtered while the pie is reloaded.
     */
    private int signType = 1;// 1=全部,2=正常,3=异常

    @Override
    protected int getResourceId() {
        return R.layout.a_kg_sign_report;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initTitleBar("考勤统计");

        // Table styling is set once here. resetReportData later only swaps the columns and rows.
        initTableView();

        // The class filter stays hidden until the class list arrives with at least one real class.
        classText.setVisibility(View.INVISIBLE);
        // This runs alongside the report requests started below. The first report is school-wide
        // whatever this request returns.
        RetrofitKingsFactory.getKingsUserApi().getClassList().enqueue(new KingsCallBack<List<ClassInfo>>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<ClassInfo>> response) {
                if (response.responseCode == 0) {
                    if (response.responseObject != null && response.responseObject.size() > 0) {
                        classList.clear();
                        List<ClassInfo> tempList = new ArrayList<>();
                        // Only second-level entries become choices, so a top-level entry with no
                        // children adds nothing. Each child's label is prefixed with its parent's,
                        // so parent A and child B give "A（B）". The child objects are relabelled in
                        // place.
                        for (ClassInfo item : response.responseObject) {
                            if (item.children != null && item.children.size() > 0) {
                                for (ClassInfo itemChild : item.children) {
                                    itemChild.label = item.label + "（" + itemChild.label + "）";
                                    tempList.add(itemChild);
                                }
                            }
                        }

                        // The "all classes" sentinel is added only when there is at least one real
                        // class. This keeps it at index 0, so picker row 0 always means all
                        // classes.
                        if (tempList.size() > 0) {
                            ClassInfo item = new ClassInfo();
                            item.label = "所有班级";
                            item.value = "-1";
                            classList.add(item);

                            classList.addAll(tempList);
                            classText.setVisibility(View.VISIBLE);
                        } else {
                            classText.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        classText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    classText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            protected void onError() {
                classText.setVisibility(View.INVISIBLE);
            }
        });

        // Neither the content view nor the empty view is shown until the first list reply picks
        // one.
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        // Full load: the pie statistics plus the table for the current signType, which is 1 at
        // start.
        requestData(true);

        timeText.setText(FormatTimeForUI(filterDate));

        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime();
            }
        });

        classText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectClass();
            }
        });
    }

/**
 * Handles a list request that failed or came back empty. After a full reload with no slice filter
 * the empty view replaces the whole content, pie included. Otherwise the content stays visible and
 * only the table is cleared, so the user can still tap another slice or clear the filter.
 */
private void toEmptyUI(boolean isAllRequest){
    if (isAllRequest && signType == 1) {
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    } else {
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        resetReportData(null);
    }
}

    /**
     * Starts asynchronous requests for the current filterDate and curClassId. With isAllRequest
     * the pie statistics are also requested, from the class or the school endpoint. In every case
     * exactly one list request is sent, chosen from six endpoints by signType and by whether a
     * real class is selected. Replies arrive independently, so the pie and the table may update in
     * either order.
     */
    private void requestData(final boolean isAllRequest) {
        // Slice taps pass false, so the pie and the slice the user just picked are not rebuilt.
        if (isAllRequest) {
            if (curClassId != null && !curClassId.equals("-1")) {
                // A failure or a non-zero responseCode still redraws the pie, using an empty
                // statistics object.
                RetrofitKingsFactory.getKingsUserApi().getSignStatistics_class(curClassId, FormatTimeForUI(filterDate)).enqueue(new KingsCallBack<ReportSignStatisticsInfo>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<ReportSignStatisticsInfo> response) {
                        if (response.responseCode == 0 && response.responseObject != null) {
                            resetPieChartView(response.responseObject);
                        } else {
                            resetPieChartView(null);
                        }
                    }

                    @Override
                    protected void onError() {
                        resetPieChartView(null);
                    }
                });
            } else {
                RetrofitKingsFactory.getKingsUserApi().getSignStatistics(FormatTimeForUI(filterDate)).enqueue(new KingsCallBack<ReportSignStatisticsInfo>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<ReportSignStatisticsInfo> response) {
                        if (response.responseCode == 0 && response.responseObject != null) {
                            resetPieChartView(response.responseObject);
                        } else {
                            resetPieChartView(null);
                        }
                    }

                    @Override
                    protected void onError() {
                        resetPieChartView(null);
                    }
                });
            }
        }


        // Each list request asks for page 1 with up to 1000 rows and handles its reply the same
        // way. A non-empty content list shows the content and fills the table. An empty list, a
        // null page, a non-zero responseCode or a network error goes to toEmptyUI with the same
        // isAllRequest flag.
        if (signType == 1) {

            if (curClassId != null && !curClassId.equals("-1")) {
                RetrofitKingsFactory.getKingsUserApi().getSignList_all_class(curClassId, 1, 1000, FormatTimeForUI(filterDate)).enqueue(new KingsCallBack<Page<List<ReportSignInfo>>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<Page<List<ReportSignInfo>>> response) {
                        if (response.responseCode == 0 && response.responseObject != null) {
                            if (response.responseObject.content != null && response.responseObject.content.size()>0) {
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                resetReportData(response.responseObject.content);
                            } else {

                                toEmptyUI(isAllRequest);
                            }
                        } else {

                            toEmptyUI(isAllRequest);
                        }
                    }

                    @Override
                    protected void onError() {
                        toEmptyUI(isAllRequest);
                    }
                });
            } else {
                RetrofitKingsFactory.getKingsUserApi().getSignList_all(1, 1000, FormatTimeForUI(filterDate)).enqueue(new KingsCallBack<Page<List<ReportSignInfo>>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<Page<List<ReportSignInfo>>> response) {
                        if (response.responseCode == 0 && response.responseObject != null) {
                            if (response.responseObject.content != null&& response.responseObject.content.size()>0) {
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                resetReportData(response.responseObject.content);
                            } else {

                                toEmptyUI(isAllRequest);
                            }
                        } else {

                            toEmptyUI(isAllRequest);
                        }
                    }

                    @Override
                    protected void onError() {
                        toEmptyUI(isAllRequest);
                    }
                });
            }

        } else if (signType == 2) {

            if (curClassId != null && !curClassId.equals("-1")) {
                RetrofitKingsFactory.getKingsUserApi().getSignList_nor_class(curClassId, 1, 1000, FormatTimeForUI(filterDate)).enqueue(new KingsCallBack<Page<List
                        <ReportSignInfo>>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<Page<List<ReportSignInfo>>> response) {
                        if (response.responseCode == 0 && response.responseObject != null) {
                            if (response.responseObject.content != null&& response.responseObject.content.size()>0) {
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                resetReportData(response.responseObject.content);
                            } else {

                                toEmptyUI(isAllRequest);
                            }
                        } else {

                            toEmptyUI(isAllRequest);
                        }
                    }

                    @Override
                    protected void onError() {
                        toEmptyUI(isAllRequest);
                    }
                });
            } else {
                RetrofitKingsFactory.getKingsUserApi().getSignList_nor(1, 1000, FormatTimeForUI(filterDate)).enqueue(new KingsCallBack<Page<List<ReportSignInfo>>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<Page<List<ReportSignInfo>>> response) {
                        if (response.responseCode == 0 && response.responseObject != null) {
                            if (response.responseObject.content != null&& response.responseObject.content.size()>0) {
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                resetReportData(response.responseObject.content);
                            } else {

                                toEmptyUI(isAllRequest);
                            }
                        } else {

                            toEmptyUI(isAllRequest);
                        }
                    }

                    @Override
                    protected void onError() {
                        toEmptyUI(isAllRequest);
                    }
                });
            }

        } else {

            // signType 3, and any other value that is not 1 or 2, lands here and fetches only
            // abnormal records.
            if (curClassId != null && !curClassId.equals("-1")) {
                RetrofitKingsFactory.getKingsUserApi().getSignList_ab_class(curClassId, 1, 1000, FormatTimeForUI(filterDate)).enqueue(new KingsCallBack<Page<List<ReportSignInfo>>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<Page<List<ReportSignInfo>>> response) {
                        if (response.responseCode == 0 && response.responseObject != null) {
                            if (response.responseObject.content != null&& response.responseObject.content.size()>0) {
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                resetReportData(response.responseObject.content);
                            } else {

                                toEmptyUI(isAllRequest);
                            }
                        } else {

                            toEmptyUI(isAllRequest);
                        }
                    }

                    @Override
                    protected void onError() {
                        toEmptyUI(isAllRequest);
                    }
                });
            } else {
                RetrofitKingsFactory.getKingsUserApi().getSignList_ab(1, 1000, FormatTimeForUI(filterDate)).enqueue(new KingsCallBack<Page<List<ReportSignInfo>>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<Page<List<ReportSignInfo>>> response) {
                        if (response.responseCode == 0 && response.responseObject != null) {
                            if (response.responseObject.content != null&& response.responseObject.content.size()>0) {
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                resetReportData(response.responseObject.content);
                            } else {

                                toEmptyUI(isAllRequest);
                            }
                        } else {

                            toEmptyUI(isAllRequest);
                        }
                    }

                    @Override
                    protected void onError() {
                        toEmptyUI(isAllRequest);
                    }
                });
            }

        }
    }

    /**
     * Formats a date as yyyy-MM-dd, both for the label and for every request parameter. Month and
     * day are zero-padded, so any March date has 03 as its middle part. A null date gives an empty
     * string, and a new formatter is created on each call.
     */
    private String FormatTimeForUI(Date date) {
        String time = "";
        if (date == null) {
            return time;
        }
        time = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            time = sdf.format(date);
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * Opens a picker that shows only year, month and day columns, starting at filterDate.
     * Confirming stores the date, updates the label and does a full reload, keeping curClassId and
     * signType unchanged.
     */
    private void selectTime() {

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(filterDate);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                filterDate = date;
                timeText.setText(FormatTimeForUI(filterDate));
                requestData(true);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(15)
                .setTitleSize(17)
                .setTitleText("选择日期")
                .setContentTextSize(15)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(getResources().getColor(R.color.font_grayblack))
                .setSubmitColor(getResources().getColor(R.color.app_color))
                .setCancelColor(getResources().getColor(R.color.app_color))
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false)
                .setOutSideCancelable(true).build();

        pvTime.show();
    }

    private void selectClass() {

        // options1 is the picked row index into classList, so row 0 selects all classes (value
        // "-1").
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ClassInfo cl = classList.get(options1);

                classText.setText(cl.toString());
                // Stored before the reload so that requestData chooses between the per-class and
                // the school-wide endpoints.
                curClassId = cl.value;
                requestData(true);
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("选择班级").setSubCalSize(15)

                .setTitleSize(17).setTitleColor(getResources().getColor(R.color.font_grayblack)).setSubmitColor(getResources().getColor(R.color.app_color)).setCancelColor(getResources().getColor(R.color.app_color))
                .setContentTextSize(15).setLabels("", "", "").isCenterLabel(false).setCyclic(false, false, false).setSelectOptions(1, 1, 1).setOutSideCancelable(true)
                .isRestoreItem(true).build();

        // The picker takes its rows from classList as it stands when the picker opens.
        pickerView.setPicker(classList);
        pickerView.show();
    }

    /**
     * Reapplies the full chart setup on every call, then loads the data and starts a 1.4-second Y
     * animation. A null info is replaced by a freshly constructed ReportSignStatisticsInfo, so
     * setChartData never receives null.
     */
    private void resetPieChartView(ReportSignStatisticsInfo info) {
        ReportSignStatisticsInfo statisticsInfo = info == null ? new ReportSignStatisticsInfo() : info;
        // The slice values already sum to 1, so the percentages match them: 0.8 and 0.2 are shown
        // as 80 and 20 percent.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterText("考勤统计");

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // A radius of 0 draws a solid pie even though the hole is enabled.
        mChart.setHoleRadius(0f);
        mChart.setTransparentCircleRadius(0f);

        mChart.setDrawCenterText(false);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);


        // Slice names appear only in the legend, not on the slices themselves.
        mChart.setDrawEntryLabels(false);


        // Slice taps and deselection call onValueSelected and onNothingSelected on this activity.
        mChart.setOnChartValueSelectedListener(this);
        setChartData(statisticsInfo);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);


        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(10f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setXOffset(20f);

        // entry label styling
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(12f);
    }

    /**
     * Turns the counts into two fractions that sum to 1. With normal 8 and abnormal 2, the slices
     * are 0.8 and about 0.2. With both counts at 0, the chart shows one full normal slice (1 and
     * 0) instead of dividing by zero. The method also writes the abnormal count into the table
     * title.
     */
    private void setChartData(ReportSignStatisticsInfo info) {

        tableTitle.setText("人员详情（异常人数：" + info.abnormal + "人）");

        float normal = 1f;
        float abNormal = 0f;
        if (info.abnormal + info.normal > 0) {
            normal = (float) info.normal / (float) (info.abnormal + info.normal);
            abNormal = 1f - normal;
        }


        ArrayList<PieEntry> entries = new ArrayList<>();
        // Entry order matters: index 0 is normal and index 1 is abnormal, matching the order of
        // the colours added below.
        entries.add(new PieEntry(normal, "正常", null));
        entries.add(new PieEntry(abNormal, "异常", null));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        // The app colour goes to the first entry (normal) and red to the second (abnormal).
        colors.add(getResources().getColor(R.color.app_color));
        colors.add(getResources().getColor(R.color.red));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Redraws at once. resetPieChartView then animates the new data.
        mChart.invalidate();
    }

    /**
     * Maps a tapped slice to the table filter by its label: "正常" selects normal (2), and any other
     * label selects abnormal (3). Re-tapping the slice of the current filter sends nothing. A
     * change reloads only the table.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

        if ("正常".equals(((PieEntry) e).getLabel())) {
            if (signType != 2) {
                signType = 2;
                requestData(false);
            }
        } else {
            if (signType != 3) {
                signType = 3;
                requestData(false);
            }
        }
    }

    /**
     * Called when the slice selection is cleared. It returns the table to all records (1) unless
     * the table already shows them.
     */
    @Override
    public void onNothingSelected() {
        if (signType != 1) {
            signType = 1;
            requestData(false);
        }
    }

    /**
     * One-time table styling: no row or column sequence numbers, no table title, centred headers
     * on the header colour with extra vertical padding, and centred grey-black content.
     */
    private void initTableView() {


        table.getConfig().setShowXSequence(false);
        table.getConfig().setShowYSequence(false);
        table.getConfig().setShowTableTitle(false);
        table.getConfig().setColumnTitleBackgroundColor(getResources().getColor(R.color.table_header));
        FontStyle columnTitleFont = new FontStyle(this, 15, getResources().getColor(R.color.black));
        columnTitleFont.setAlign(Paint.Align.CENTER);
        table.getConfig().setColumnTitleStyle(columnTitleFont);
        table.getConfig().setColumnTitleVerticalPadding(20);
        FontStyle contentFont = new FontStyle(this, 13, getResources().getColor(R.color.font_grayblack));
        contentFont.setAlign(Paint.Align.CENTER);
        table.getConfig().setContentStyle(contentFont);
        table.getConfig().setVerticalPadding(20);


        //设置表格背景 隔行变色
        ICellBackgroundFormat<CellInfo> backgroundFormat = new BaseCellBackgroundFormat<CellInfo>() {
            // Cells at odd positions get the table_content colour. The others return 0, the fully
            // transparent colour value, which produces the alternating stripes.
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                return (cellInfo.position % 2 == 1) ? getResources().getColor(R.color.table_content) : 0;
            }
        };
        table.getConfig().setContentBackgroundFormat(backgroundFormat);
    }

    /**
     * Rebuilds the five columns and the TableData on every call and hands them to the table. The
     * second argument of each column names the ReportSignInfo field the table reads for that
     * column. A null list becomes an empty one, which clears the rows.
     */
    private void resetReportData(List<ReportSignInfo> itemList) {
        List<ReportSignInfo> list = itemList == null ? new ArrayList<>() : itemList;
        //设置数据
        Column<String> column1 = new Column<>(" 学号", "code");
        column1.setMinWidth(getResources().getDimensionPixelSize(R.dimen.x100));
        Column<String> column2 = new Column<>(" 姓名", "userName");
        column2.setMinWidth(getResources().getDimensionPixelSize(R.dimen.x100));
        Column<String> column3 = new Column<>(" 状态", "stateName");
        column3.setMinWidth(getResources().getDimensionPixelSize(R.dimen.x100));
        Column<String> column4 = new Column<>(" 进校时间", "inTime");
        column4.setMinWidth(getResources().getDimensionPixelSize(R.dimen.x200));
        Column<String> column5 = new Column<>(" 出校时间", "outTime");
        column5.setMinWidth(getResources().getDimensionPixelSize(R.dimen.x200));
        TableData<ReportSignInfo> tableData = new TableData<>("考勤明细", list, column1, column2,
                column3, column4, column5);
        // This is the same view as the bound table field, looked up by the same id.
        SmartTable table = findViewById(R.id.table);
        table.setTableData(tableData);
    }
}
