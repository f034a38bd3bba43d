/*
 * Shows one of two panels, picked by comparing the "NEW_HI_SG" intent extra with the dash_gps
 * string: a GPS panel with a satellite-strength bar chart, or an SD-card panel. initView fills the
 * chosen panel once from DashCamApplication.hiCurrentValues. On the SD path, models accepted by
 * DashCamUtils.isDashCamModel instead take their values from a DashCamApi SD status reply. While
 * the activity is registered on RxBus, JSON on code 9002 goes to rxBusEvent, which hands it to
 * messageHandler; that handler rewrites the GPS texts, stores star ids and strengths in
 * AppConstants.fileNameList and remoteFileList, and redraws the bars through setBarData.
 * Registration happens in initData and is undone in onDestroy.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.hi.SyncStateMessage;
import cn.com.jalnenor.azdome.ui.widgets.AxisLabelFormatter;
import cn.com.jalnenor.azdome.util.DashCamUtils;
import cn.com.jalnenor.azdome.util.DateTimeUtils;
import cn.com.jalnenor.azdome.util.UrlUtils;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.DashCamLog;

import com.blackview.dashmate.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Both charts register this activity as their selection listener, and the two listener callbacks
 * are empty.
 */
public class NewHiSGActivity extends BaseCompatActivity implements  OnChartValueSelectedListener{

    @BindView(R.id.ijk_back)
    RelativeLayout mBack;

    /**
     * Set in initView to the intent extra, and that same extra also picks which panel is shown.
     */
    @BindView(R.id.hi_setting_text)
    TextView mHiText;

    @BindView(R.id.gps_line)
    LinearLayout mGPS_Line;

    @BindView(R.id.gps_number)
    TextView mNumber;

    @BindView(R.id.gps_long)
    TextView mLong;

    @BindView(R.id.gps_latitude)
    TextView mLatitude;

    @BindView(R.id.gps_speed)
    TextView mSpeed;

    /**
     * Container for the SD-card texts; it is visible only on the non-GPS path.
     */
    @BindView(R.id.sd_line)
    LinearLayout mSD_Line;

    @BindView(R.id.sd_space)
    TextView mSpace;

    /**
     * Hidden on the non-DashCam SD path; the DashCam path leaves it as laid out.
     */
    @BindView(R.id.sd_used)
    TextView mUsed;

    @BindView(R.id.sd_available)
    TextView mAvailable;

    /**
     * Visible only on the GPS path; it draws one bar per star id.
     */
    @BindView(R.id.sg_chart)
    BarChart mBarChart;

    /**
     * Hidden on both paths in initView, though setupPieChart still fills it on the non-DashCam SD
     * path.
     */
    @BindView(R.id.sd_chart)
    PieChart mPieChart;

    /**
     * Holds the last GPS message parsed in rxBusEvent. messageHandler sets it from the message it
     * receives, on the handler's thread, before reading it.
     */
    private SyncStateMessage syncStateMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_sg;
    }

    @Override
    protected void initData() {
        super.initData();
        // Lets RxBus deliver code 9002 events to rxBusEvent; onDestroy removes the registration.
        RxBus.getDefault().register(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(Bundle savedInstanceState) {
        // When the cached current values are null, all panel set-up is skipped and only the back
        // button is wired, so every view keeps its layout defaults.
        if (DashCamApplication.hiCurrentValues != null) {
            // The extra is both shown as the title and compared with the localized dash_gps
            // string; any other text selects the SD panel.
            String mHi = getIntent().getStringExtra("NEW_HI_SG");
            mHiText.setText(mHi);

            if (mHi.equals(getResources().getString(R.string.dash_gps))) {
                mGPS_Line.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.GONE);

                // Each entry with cmd 1026 overwrites the four GPS fields, so if several entries
                // match, the last one wins.
                for (HiGetSettingBean.CurrentValuesBean value : DashCamApplication.hiCurrentValues) {
                    if (value.getCmd() == 1026) {
                        mNumber.setText(value.getNumber());
                        mLong.setText(value.getLongitude());
                        mLatitude.setText(value.getLatitude());
                        mSpeed.setText(value.getSpeed());
                    }
                }

                // Loads bars from the AppConstants lists left by an earlier GPS message, or twelve
                // zero bars when either list is null.
                setupBarChart();
            } else {
                mGPS_Line.setVisibility(View.GONE);
                mBarChart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.VISIBLE);

                // SD sizes come from one of two sources: DashCam models ask the camera through
                // DashCamApi, and others read the cmd 1028 entry that is already cached.
                if (DashCamUtils.isDashCamModel(AppConstants.deviceName)) {
                    new DashCamApi().getSdStatus(new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String t) {
                            // The reply is parsed as variable assignments into a map; sdtotalspace
                            // and sdfreespace must both be present and numeric for Long.parseLong.
                            Map<String, String> result = new TreeMap<>();
                            UrlUtils.parseVarAssignments(t, result);
                            mSpace.setText(DateTimeUtils.formatSizeInGb(Long.parseLong(result.get("sdtotalspace"))));
                            mAvailable.setText(DateTimeUtils.formatSizeInGb(Long.parseLong(result.get("sdfreespace"))));
                        }

                        // On error the SD texts stay as laid out.
                        @Override
                        protected void handleError(Throwable error) {

                        }
                    });
                } else {
                    for (HiGetSettingBean.CurrentValuesBean value : DashCamApplication.hiCurrentValues) {
                        if (value.getCmd() == 1028) {
                            DashCamLog.logDebug("ltnq getTotalSpace", value.getTotalSpace());
                            DashCamLog.logDebug("ltnq getUsed", value.getUsed());
                            DashCamLog.logDebug("ltnq getAvailable", value.getAvailable());
                            // Only total and available space are shown, each passed through
                            // DateTimeUtils.formatSizeInGb.
                            mUsed.setVisibility(View.GONE);
                            mSpace.setText(DateTimeUtils.formatSizeInGb(Long.parseLong(value.getTotalSpace())));
                            mAvailable.setText(DateTimeUtils.formatSizeInGb(Long.parseLong(value.getAvailable())));
                        }
                    }
                    // The pie chart is set up only on this path, yet it stays GONE as set above.
                    setupPieChart();
                }
            }
        }

        mBack.setOnClickListener(view -> finish());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Dark status-bar icons are used only when AppConstants.debugEnabled is false.
        if (AppConstants.debugEnabled) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so this instance stops receiving code 9002
        // events.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Receives raw JSON posted under code 9002. Only an eventid of "GPS_DATA_PACK" triggers a
     * redraw, and the parsed message is passed along with it.
     */
    @RxSubscribe(code = 9002)
    public void rxBusEvent(String gpsJson) {
        DashCamLog.logDebug("kaka GPS", gpsJson);
        /**
         * 解析GPS json数据
         */
        Gson gson = new Gson();
        SyncStateMessage parsed = gson.fromJson(gpsJson, SyncStateMessage.class);
        if (parsed.getEventid().equals("GPS_DATA_PACK")) {
            // The UI is not touched here; the message goes to messageHandler under what=1, so the
            // text views and chart are updated on the handler's thread.
            messageHandler.obtainMessage(1, parsed).sendToTarget();
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity, which is the main thread for an Android activity; only what=1 is acted
     * on.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                syncStateMessage = (SyncStateMessage) msg.obj;
                // The payload's four values replace what initView took from the cmd 1026 entry.
                mNumber.setText(syncStateMessage.getPayload().getSatelliteNum());
                mLong.setText(syncStateMessage.getPayload().getLongitude());
                mLatitude.setText(syncStateMessage.getPayload().getLatitude());
                mSpeed.setText(syncStateMessage.getPayload().getSpeed());

                ArrayList<BarEntry> values = new ArrayList<>();
                // These static lists outlive this activity, and the next setupBarChart call reads
                // them, so the last GPS message seen decides the bars shown when the page is next
                // opened.
                AppConstants.fileNameList = syncStateMessage.getPayload().getStarId();
                AppConstants.remoteFileList = syncStateMessage.getPayload().getStrength();

                // One bar per star id: x is the index and the height is the strength parsed at the
                // same index, so the strength list must be at least as long as the id list and
                // hold numbers. Example: ids [s01, s02] with strengths [30, 12] give bars (0, 30)
                // and (1, 12).
                for (int i = 0; i < AppConstants.fileNameList.size(); i++) {
                    float val = Float.parseFloat(AppConstants.remoteFileList.get(i));
                    values.add(new BarEntry(i, val));
                }

                mBarChart.animateY(1000, Easing.EaseInSine);
                // The formatter is rebuilt with the new id list so the x labels match the new
                // bars; the axis settings below repeat those in setupBarChart.
                AxisLabelFormatter formatter = new AxisLabelFormatter(mBarChart, AppConstants.fileNameList);
                XAxis xAxis = mBarChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                // Granularity 1 keeps labels on whole indexes, and 15 labels are requested.
                xAxis.setGranularity(1f);
                xAxis.setLabelCount(15);
                xAxis.setValueFormatter(formatter);
                // setBarData reuses the existing data set, invalidate then redraws, and animateY
                // above replays a one-second rise.
                setBarData(values);
                mBarChart.invalidate();
            }
        }
    };

    /**
     * Required by the listener interface; selections on either chart have no effect.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Styles the pie as a donut with percentage values, a centred caption and no legend, then
     * fills it with three slices through loadPieData.
     */
    private void setupPieChart() {

        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setCenterText(createCenterText());
        // This second setExtraOffsets call overrides the first, leaving 20 on the left and right
        // and 0 on the top and bottom.
        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // A hole radius of 58% and a ring radius of 61% leave a 3% translucent ring, drawn at
        // alpha 110 of 255 around the hole.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mPieChart.setOnChartValueSelectedListener(this);

        mPieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);
        loadPieData(3, 100f);
    }
    /**
     * Builds count slices, labelled from a fixed three-name array, so count must not exceed 3.
     * Each value is random, from range/5 up to but not including range + range/5; with range 100
     * each slice is between 20 and 120, and each is shown as its percentage of the total.
     */
    private void loadPieData(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        String[] parties = new String[]{"Party A", "Party B", "Party C"};

        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry((float) (Math.random() * range) + range / 5,
                    parties[i]));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        // Values sit outside the slices on two-part leader lines; the first part starts at 80% of
        // the slice, and 0.2 and 0.4 set the lengths of the two segments.
        dataSet.setValueLinePart1OffsetPercentage(80);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // PercentFormatter pairs with setUsePercentValues(true) in setupPieChart, so the labels
        // read as percentages.
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }
    /**
     * Styles the two-line caption by character ranges: the first 14 characters at 1.5x, the range
     * from 14 to length-15 gray at 0.65x, and the last 14 italic in holo blue. The offsets are
     * fixed counts, so any change to the text means recounting them.
     */
    private SpannableString createCenterText() {
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Example");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    private void setupBarChart() {
        mBarChart.setOnChartValueSelectedListener(this);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);
        // Value labels are drawn only while fewer than 50 entries are visible.
        mBarChart.setMaxVisibleValueCount(50);
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawGridBackground(false);

        // fileNameList may still be null here, and the formatter receives it as is.
        AxisLabelFormatter formatter = new AxisLabelFormatter(mBarChart, AppConstants.fileNameList);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(15);
        xAxis.setValueFormatter(formatter);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(30);
        // Both y axes are pinned to the range 0 to 50, whatever the data holds.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(50);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(30);
        rightAxis.setAxisMinimum(0);
        rightAxis.setAxisMaximum(50);


        Legend l = mBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);

        ArrayList<BarEntry> values = new ArrayList<>();

        // Both lists are written only by messageHandler; until a GPS message has arrived in this
        // process, twelve placeholder bars of height 0 are used.
        if (AppConstants.fileNameList != null && AppConstants.remoteFileList != null) {
            for (int i = 0; i < AppConstants.fileNameList.size(); i++) {
                float val = Float.parseFloat(AppConstants.remoteFileList.get(i));
                values.add(new BarEntry(i, val));
            }
            setBarData(values);
        } else {
            String[] fileNameList = {"s00", "s00", "s00", "s00", "s00", "s00",
                    "s00", "s00", "s00", "s00", "s00", "s00"};
            String[] remoteFileList = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};

            for (int i = 0; i < fileNameList.length; i++) {
                float val = Float.parseFloat(remoteFileList[i]);
                values.add(new BarEntry(i, val));
            }
            setBarData(values);
        }
    }

    /**
     * When getData() is non-null and its getDataSetCount() is positive, the first existing data set is reused.
     * Otherwise a new set labelled "GPS数据" is built. The raw list must hold BarEntry objects.
     */
    private void setBarData(ArrayList yVals1) {
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            ((BarDataSet) mBarChart.getData().getDataSetByIndex(0)).setValues(yVals1);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            // A new set gets the primary color; a bar width of 0.6 leaves a 0.4 gap per x unit,
            // and value text is size 10.
            set1 = new BarDataSet(yVals1, "GPS数据");
            set1.setColor(getResources().getColor(R.color.colorPrimary));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.6f);
            mBarChart.setData(data);
        }
    }
}
