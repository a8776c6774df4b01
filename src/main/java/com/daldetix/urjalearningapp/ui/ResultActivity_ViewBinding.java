/*
 * Looks up each result-screen view by its resource id inside a root view, stores it into the
 * matching field of a ResultActivity, and later clears those fields again. The one-argument
 * constructor searches the activity window's decor view, so it has to run after the activity has
 * set its content view. All binding happens in the constructor. Unbind first forgets the stored
 * activity and then nulls the same twenty-six fields the constructor filled, so a second unbind
 * call throws.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.common.ColorArcProgressBar;

public class ResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. Unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private ResultActivity target;

  public ResultActivity_ViewBinding(ResultActivity target) {
    // The decor view holds the whole window hierarchy, so ids anywhere in the content layout are
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    // Each lookup passes a description of the field, which butterknife uses in its error message.
    // A missing id or a view of the wrong class throws here instead of leaving the field null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tvChapterTitle, "field 'tvChapterTitle'", TextView.class);
    target.tvTestTitle = Utils.findRequiredViewAsType(source, R.id.tvTestTitle, "field 'tvTestTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.tvBelowPerformance = Utils.findRequiredViewAsType(source, R.id.tvBelowPerformance, "field 'tvBelowPerformance'", TextView.class);
    target.barScore = Utils.findRequiredViewAsType(source, R.id.bar_score, "field 'barScore'", ColorArcProgressBar.class);
    target.chartScore = Utils.findRequiredViewAsType(source, R.id.chart_score, "field 'chartScore'", PieChart.class);
    target.tvCorrectQue = Utils.findRequiredViewAsType(source, R.id.tvCorrectQue, "field 'tvCorrectQue'", TextView.class);
    target.tvTotalQue = Utils.findRequiredViewAsType(source, R.id.tvTotalQue, "field 'tvTotalQue'", TextView.class);
    target.imgCorrect = Utils.findRequiredViewAsType(source, R.id.img_correct, "field 'imgCorrect'", ImageView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tvCorrect, "field 'tvCorrect'", TextView.class);
    target.imgIncorrect = Utils.findRequiredViewAsType(source, R.id.img_incorrect, "field 'imgIncorrect'", ImageView.class);
    target.tvInCorrect = Utils.findRequiredViewAsType(source, R.id.tvInCorrect, "field 'tvInCorrect'", TextView.class);
    target.imgUnanswered = Utils.findRequiredViewAsType(source, R.id.img_unanswered, "field 'imgUnanswered'", ImageView.class);
    target.tvUnAnswered = Utils.findRequiredViewAsType(source, R.id.tvUnAnswered, "field 'tvUnAnswered'", TextView.class);
    // btnViewSolutions is requested as a TextView, so the view behind this id may be any TextView
    // subclass, including a Button.
    target.btnViewSolutions = Utils.findRequiredViewAsType(source, R.id.btnView_Solutions, "field 'btnViewSolutions'", TextView.class);
    target.barAccuracy = Utils.findRequiredViewAsType(source, R.id.bar_accuracy, "field 'barAccuracy'", ColorArcProgressBar.class);
    target.txtResultMarks = Utils.findRequiredViewAsType(source, R.id.txtResultMarks, "field 'txtResultMarks'", TextView.class);
    target.txtTotalMarks = Utils.findRequiredViewAsType(source, R.id.txtTotalMarks, "field 'txtTotalMarks'", TextView.class);
    target.barAvgSpeedQues = Utils.findRequiredViewAsType(source, R.id.bar_AvgSpeed_Ques, "field 'barAvgSpeedQues'", ColorArcProgressBar.class);
    target.tvAvgSpeedSec = Utils.findRequiredViewAsType(source, R.id.tvAvgSpeedSec, "field 'tvAvgSpeedSec'", TextView.class);
    target.btnViewStatistics = Utils.findRequiredViewAsType(source, R.id.btnView_Statistics, "field 'btnViewStatistics'", Button.class);
    // All four BarChart fields are required lookups, so the layout must contain each of these ids
    // for the binding to succeed.
    target.chartEary = Utils.findRequiredViewAsType(source, R.id.chartEary, "field 'chartEary'", BarChart.class);
    target.chartMedium = Utils.findRequiredViewAsType(source, R.id.chartMedium, "field 'chartMedium'", BarChart.class);
    target.chartHard = Utils.findRequiredViewAsType(source, R.id.chartHard, "field 'chartHard'", BarChart.class);
    target.chartLevel4 = Utils.findRequiredViewAsType(source, R.id.chartLevel4, "field 'chartLevel4'", BarChart.class);
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before the field is cleared, so its view fields can still
    // be nulled below.
    ResultActivity target = this.target;
    // The field is null only after an earlier unbind has passed the next line, so this guard makes
    // unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference releases the activity's hold on the view tree. Activity code
    // that reads these fields after unbind sees null.
    target.ivBack = null;
    target.tvChapterTitle = null;
    target.tvTestTitle = null;
    target.rlTop = null;
    target.tvBelowPerformance = null;
    target.barScore = null;
    target.chartScore = null;
    target.tvCorrectQue = null;
    target.tvTotalQue = null;
    target.imgCorrect = null;
    target.tvCorrect = null;
    target.imgIncorrect = null;
    target.tvInCorrect = null;
    target.imgUnanswered = null;
    target.tvUnAnswered = null;
    target.btnViewSolutions = null;
    target.barAccuracy = null;
    target.txtResultMarks = null;
    target.txtTotalMarks = null;
    target.barAvgSpeedQues = null;
    target.tvAvgSpeedSec = null;
    target.btnViewStatistics = null;
    target.chartEary = null;
    target.chartMedium = null;
    target.chartHard = null;
    target.chartLevel4 = null;
  }
}
