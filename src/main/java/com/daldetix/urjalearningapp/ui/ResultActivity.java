/*
 * Shows a finished test's result: correct, incorrect and unanswered counts, score, accuracy and
 * speed arcs, a score ring, and one bar chart per difficulty level. onCreate applies a theme
 * chosen by the TEST extra and, when a user test id was passed, starts a GetTestResultApi request
 * for that id. The request reports back through onResponse, which reads the result from the static
 * GetTestResultApi.resultBean, which is shared state outside this activity. onResponse computes
 * the bar-axis maximum first, then fills the text views and arcs, then draws the charts. The
 * solutions button opens TestSolutionActivity only when that shared result belongs to this
 * screen's test id.
 */
package com.daldetix.urjalearningapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.api.GetTestResultApi;
import com.daldetix.urjalearningapp.common.ColorArcProgressBar;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.ResultBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;

public class ResultActivity extends Activity implements ResponseListener, View.OnClickListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.tvTestTitle)
    TextView tvTestTitle;
    @BindView(R.id.tvChapterTitle)
    TextView tvChapterTitle;
    @BindView(R.id.btnView_Statistics)
    Button btnViewStatistics;
    @BindView(R.id.tvCorrect)
    TextView tvCorrect;
    @BindView(R.id.tvInCorrect)
    TextView tvInCorrect;
    @BindView(R.id.tvUnAnswered)
    TextView tvUnAnswered;
    @BindView(R.id.bar_score)
    ColorArcProgressBar barScore;
    @BindView(R.id.bar_accuracy)
    ColorArcProgressBar barAccuracy;
    @BindView(R.id.bar_AvgSpeed_Ques)
    ColorArcProgressBar barAvgSpeedQues;
    @BindView(R.id.txtResultMarks)
    TextView txtResultMarks;
    @BindView(R.id.txtTotalMarks)
    TextView txtTotalMarks;
    @BindView(R.id.chart_score)
    PieChart chartScore;
    @BindView(R.id.chartEary)
    BarChart chartEary;
    @BindView(R.id.chartMedium)
    BarChart chartMedium;
    @BindView(R.id.chartHard)
    BarChart chartHard;
    @BindView(R.id.chartLevel4)
    BarChart chartLevel4;
    @BindView(R.id.img_correct)
    ImageView imgCorrect;
    @BindView(R.id.img_incorrect)
    ImageView imgIncorrect;
    @BindView(R.id.img_unanswered)
    ImageView imgUnanswered;
    @BindView(R.id.tvAvgSpeedSec)
    TextView tvAvgSpeedSec;
    @BindView(R.id.tvBelowPerformance)
    TextView tvBelowPerformance;
    @BindView(R.id.btnView_Solutions)
    TextView btnViewSolutions;
    @BindView(R.id.tvCorrectQue)
    TextView tvCorrectQue;
    @BindView(R.id.tvTotalQue)
    TextView tvTotalQue;

    /**
     * Largest per-level count from getMax; every bar chart uses it for its left-axis top, so all
     * levels share one scale.
     */
    int max = 0;
    /**
     * Overall counts copied from the result in onResponse and then rescaled in place by setData
     * into pie slice sizes.
     */
    float correct = 0, incorrect = 0, unanswered = 0;

    /**
     * Colours for the correct, incorrect and unanswered slots, in the same order in which the pie
     * and the bar entries are added.
     */
    public static final int[] MATERIAL_COLORS = {
            rgb("#7BFDBA"),
            rgb("#e74c3c"),
            rgb("#FCCF48")
    };

    GetTestResultApi getTestResultApi;
    /**
     * Id of the test whose result is shown; empty or null means no request is made.
     */
    String user_test_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, so it is applied before
        // any view is inflated; getExtras is read without a null check, so callers must pass
        // extras.
        boolean is_test = getIntent().getExtras().getBoolean("TEST");
        Utils.onActivityCreateSetTheme(ResultActivity.this, is_test ? Const.Theme_Yellow : Const.Theme_Blue);
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_result);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        Utils.addActivities("ResultActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());
        // Empty no-data text stops the charts from showing a placeholder message while the request
        // is in flight.
        chartScore.setNoDataText("");
        chartEary.setNoDataText("");
        chartMedium.setNoDataText("");
        chartHard.setNoDataText("");
        chartLevel4.setNoDataText("");
        user_test_id = getIntent().getExtras().getString("USER_TEST_ID");
        tvChapterTitle.setText(getIntent().getExtras().getString("TITLE"));
        if (user_test_id != null && !user_test_id.isEmpty()) {
            // With no id, the screen keeps its empty charts and its layout defaults.
            callApi(1);
        }
        PushDownAnim.setPushDownAnimTo(btnViewSolutions).setOnClickListener(view -> {
            // Any exception here, including one from a result that has not arrived yet, is printed
            // and the tap does nothing; so does a tap while the shared result is another test's.
            try {
                // The id check ties the shared static result to this screen, so a bean left over
                // from a different test is not opened.
                if (user_test_id != null && !user_test_id.isEmpty() && user_test_id.equals(GetTestResultApi.resultBean.getUser_test_id())) {
                    GetTestResultApi.resultBean.setUser_read_id(user_test_id);
                    // Passes the solution questions, the test id and the same TEST flag onward, so
                    // the solutions screen can use the same theme choice.
                    startActivityForResult(new Intent(this, TestSolutionActivity.class).putExtra("QUESTION_BEAN", GetTestResultApi.resultBean.getSolutionQuestionBeanArrayList()).putExtra("USER_TEST_ID", user_test_id).putExtra("TEST", getIntent().getExtras().getBoolean("TEST")), 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        ivBack.setOnClickListener(this);
    }

    /**
     * Only the argument value 1 triggers a request; when the device is offline nothing is shown
     * and onResponse is never called.
     */
    private void callApi(int i) {
        if (Utils.isOnline(this, false)) {
            // The progress indicator shown here is dismissed at the start of onResponse.
            Utils.showProgress(this);
            if (i == 1) {
                getTestResultApi = new GetTestResultApi(this, this);
                getTestResultApi.execute(user_test_id);
            }
        }
    }

    @Override
    public void onResponse(String METHOD, Const.API_RESULT RESULT, int STATUS, String MESSAGE) {
        Utils.print("in response");
        Utils.dismissProgress();
        if (METHOD == Const.GET_RESULT) {
            if (RESULT == Const.API_RESULT.SUCCESS) {
                if (GetTestResultApi.resultBean != null) {
                    Utils.print("=====");
                    max = 0;
                    // Computed before the bar charts are built, because setChart reads max for
                    // each chart's axis.
                    max = getMax(GetTestResultApi.resultBean);
                    tvCorrect.setText(GetTestResultApi.resultBean.getScoreResultBean().getCorret() + " " + getString(R.string.correct));
                    tvInCorrect.setText(GetTestResultApi.resultBean.getScoreResultBean().getIncorret() + " " + getString(R.string.incorrect));
                    tvUnAnswered.setText(GetTestResultApi.resultBean.getScoreResultBean().getUnanswered() + " " + getString(R.string.unanswered));

                    tvCorrectQue.setText(GetTestResultApi.resultBean.getScoreResultBean().getCorret() + "");
                    tvTotalQue.setText(GetTestResultApi.resultBean.getTotal() + "");
                    barScore.setMaxValues(GetTestResultApi.resultBean.getTotal());
                    barScore.setCurrentValues(GetTestResultApi.resultBean.getScoreResultBean().getCorret());
                    // Accuracy and average speed are both drawn on a fixed 0 to 100 arc, unlike
                    // the score arc, which uses the question total.
                    barAccuracy.setMaxValues(100);
                    barAccuracy.setCurrentValues(GetTestResultApi.resultBean.getPercentage());
                    barAvgSpeedQues.setMaxValues(100);
                    barAvgSpeedQues.setCurrentValues(GetTestResultApi.resultBean.getAvg_speed());
                    txtResultMarks.setText(GetTestResultApi.resultBean.getResult_marks() + "");
                    txtTotalMarks.setText(GetTestResultApi.resultBean.getTotal_marks() + "");
                    tvAvgSpeedSec.setText(GetTestResultApi.resultBean.getAvg_speed() + "");
                    // These three fields must be set before setChart(chartScore), because setData
                    // reads them.
                    correct = GetTestResultApi.resultBean.getScoreResultBean().getCorret();
                    incorrect = GetTestResultApi.resultBean.getScoreResultBean().getIncorret();
                    unanswered = GetTestResultApi.resultBean.getScoreResultBean().getUnanswered();
                    setChart(chartScore);
                    setChart(chartEary, GetTestResultApi.resultBean.getAnalyseEasy());
                    setChart(chartMedium, GetTestResultApi.resultBean.getAnalysemedium());
                    setChart(chartHard, GetTestResultApi.resultBean.getAnalysehard());
                    setChart(chartLevel4, GetTestResultApi.resultBean.getAnalyseLevel4());

                }
            }
        }
    }

    /**
     * Builds the score ring: a thin donut (hole radius 90 percent) starting at the top, with no
     * touch, labels or legend; the slice data comes from setData.
     */
    private void setChart(PieChart chartScore) {
        chartScore.setUsePercentValues(false);
        chartScore.setTouchEnabled(false);
        chartScore.getDescription().setEnabled(false);

        chartScore.setDrawHoleEnabled(true);
        chartScore.setTransparentCircleAlpha(0);

        // With the hole at 90 percent of the radius, only a narrow outer ring of slices is
        // visible.
        chartScore.setHoleRadius(90f);

        chartScore.setRotationAngle(270);
        chartScore.setRotationEnabled(true);

        // Sets chart data on the chartScore field, not on the parameter; the two are the same
        // object in the only call shown.
        setData(100);

        chartScore.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        chartScore.setDrawCenterText(true);
        chartScore.setEntryLabelTextSize(8f);
        chartScore.setDrawEntryLabels(false);
        chartScore.getLegend().setEnabled(false);

        chartScore.invalidate();

    }

    /**
     * Turns the three counts into slice sizes. Each non-zero count becomes count times range plus
     * range over 3, and a zero stays zero. With range 100 and counts 5, 2 and 0, the slices are
     * 533.3, 233.3 and 0. A zero count leaves no slice, and a small non-zero count still gets a
     * visible one.
     */
    private void setData(float range) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        if (correct != 0)
            correct = correct * range + (range / 3);
        if (incorrect != 0)
            incorrect = incorrect * range + (range / 3);
        if (unanswered != 0)
            unanswered = unanswered * range + (range / 3);
        String[] names = {"Correct", "Incorrect", "Unanswered"};
        // The icon drawables are attached but not drawn, because drawing icons is turned off on
        // the data set below.
        entries.add(new PieEntry(correct, names[0], getResources().getDrawable(R.drawable.ic_back)));
        entries.add(new PieEntry(incorrect, names[1], getResources().getDrawable(R.drawable.ic_back)));
        entries.add(new PieEntry(unanswered, names[2], getResources().getDrawable(R.drawable.ic_back)));

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        dataSet.setColors(MATERIAL_COLORS);

        PieData data = new PieData(dataSet);
        // The value text settings have no visible effect, because drawing values is turned off a
        // few lines below.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setDrawValues(false);
        chartScore.setData(data);

        // undo all highlights
        chartScore.highlightValues(null);

        chartScore.invalidate();
    }

    /**
     * Draws one difficulty level as three bars (correct, incorrect, unanswered) at x positions 0,
     * 1 and 2, with no axes, grid, legend, zoom or highlighting. The fixed y range comes from the
     * shared max.
     */
    private void setChart(BarChart chart, ResultBean resultBean) {
        chart.getDescription().setEnabled(false);
        // Value labels are drawn only while the chart holds fewer than 60 entries; with three bars
        // they always show.
        chart.setMaxVisibleValueCount(60);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);

        chart.animateY(1500);

        // disable zooming
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(false);

        chart.getAxisLeft().setDrawGridLines(false);

        chart.getLegend().setEnabled(false);
        ArrayList<BarEntry> yVals = new ArrayList<>();
        int c = resultBean.getCorret();
        int i = resultBean.getIncorret();
        int u = resultBean.getUnanswered();
        // zero counts get a small bar so the column stays visible
        yVals.add(new BarEntry(0, c == 0 ? 0.4f : c));
        yVals.add(new BarEntry(1, i == 0 ? 0.4f : i));
        yVals.add(new BarEntry(2, u == 0 ? 0.4f : u));
        BarDataSet dataset = new BarDataSet(yVals, "Data Set");
        dataset.setColors(MATERIAL_COLORS);
        dataset.setDrawValues(true);
        dataset.setValueTextSize(10f);
        ArrayList<IBarDataSet> lines = new ArrayList<>();
        lines.add(dataset);

        BarData data = new BarData(lines);
        // Cutting the value to an int makes a 0.4 placeholder bar read as 0, so the label still
        // shows the real count.
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int val = (int) value;
                return "" + val;

            }
        });
        chart.setData(data);
        chart.setFitBars(true);

        // Four units of headroom above the tallest bar across all levels keep the value labels
        // inside the chart; with max 7, the axis runs up to 11.
        chart.getAxisLeft().setAxisMaximum(max + 4);
        // The minimum sits below 0.4, so placeholder bars for zero counts still rise above the
        // axis floor.
        chart.getAxisLeft().setAxisMinimum(0.09f);
        chart.invalidate();
        chart.getData().setHighlightEnabled(false);

    }

    /**
     * Returns the largest of the twelve counts across the easy, medium, hard and level-4 analyses,
     * or 0 when none is positive; each analysis must be non-null.
     */
    private int getMax(ResultBean res) {
        int max = 0;
        if (res.getAnalyseEasy().getCorret() > 0)
            max = res.getAnalyseEasy().getCorret();
        if (res.getAnalyseEasy().getIncorret() > max)
            max = res.getAnalyseEasy().getIncorret();
        if (res.getAnalyseEasy().getUnanswered() > max)
            max = res.getAnalyseEasy().getUnanswered();
        if (res.getAnalysemedium().getCorret() > max)
            max = res.getAnalysemedium().getCorret();
        if (res.getAnalysemedium().getIncorret() > max)
            max = res.getAnalysemedium().getIncorret();
        if (res.getAnalysemedium().getUnanswered() > max)
            max = res.getAnalysemedium().getUnanswered();
        if (res.getAnalysehard().getCorret() > max)
            max = res.getAnalysehard().getCorret();
        if (res.getAnalysehard().getIncorret() > max)
            max = res.getAnalysehard().getIncorret();
        if (res.getAnalysehard().getUnanswered() > max)
            max = res.getAnalysehard().getUnanswered();
        if (res.getAnalyseLevel4().getCorret() > max)
            max = res.getAnalyseLevel4().getCorret();
        if (res.getAnalyseLevel4().getIncorret() > max)
            max = res.getAnalyseLevel4().getIncorret();
        if (res.getAnalyseLevel4().getUnanswered() > max)
            max = res.getAnalyseLevel4().getUnanswered();
        return max;
    }

    /**
     * Parses a hex colour with or without a leading hash and splits out its bytes. For "#7BFDBA"
     * the value is 0x7BFDBA, giving r 123, g 253 and b 186. Any alpha byte above the low 24 bits
     * is dropped.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }


    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener, so it is the only case handled; it
        // closes the screen.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
