/*
 * Builds one read-only page per question for reading mode, showing the question, its options or
 * written answer, the solution, the level and a report link. It follows the same flow as the
 * practice adapter: addData fills a static list, instantiateItem builds each page from it on
 * demand, and POSITION_NONE makes the pager rebuild its live pages after every addData. isTest and
 * showReport, set by the four-argument constructor, only change colours and whether the report
 * link shows. Nothing here writes answers back.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.QuestionBean;
import com.daldetix.urjalearningapp.utils.Utils;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;

public class QuestionReadViewPagerAdapter extends PagerAdapter {

    private static final String TAG = "QuestionViewPagerAdapte";
    /**
     * Static, so all instances of this class share one list, separate from the practice adapter's
     * list; it is null until addData first runs.
     */
    public static ArrayList<QuestionBean> questionBeanArrayList;
    OptionListAdapter solutionAnswerAdapter;
    /**
     * Both flags are public and read during instantiateItem, so changing them affects only pages
     * built afterwards.
     */
    public boolean isTest = false;
    public boolean showReport = false;
    private Context context;
    private LayoutInflater inflater;
    private LinearLayoutManager layoutManagerOption;
    private View.OnClickListener onClickListener;

    public QuestionReadViewPagerAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public QuestionReadViewPagerAdapter(Context context, View.OnClickListener onClickListener, boolean isTest, boolean showReport) {
        this.context = context;
        this.isTest = isTest;
        this.showReport = showReport;
        this.onClickListener = onClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return questionBeanArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflates a new page on each call; destroyItem only removes it from the container.
        View itemView = inflater.inflate(R.layout.read_view_question_raw, container, false);
        itemView.setTag(context.getString(R.string.app_name));
        MathView mathViewQuestion = itemView.findViewById(R.id.mathViewQuestion);
        MathView mathViewSolution = itemView.findViewById(R.id.mathViewSolution);
        MathView mathViewAnswer = itemView.findViewById(R.id.mathViewAnswer);
        RecyclerView optionList = itemView.findViewById(R.id.listOption);
        RelativeLayout rlSolution = itemView.findViewById(R.id.rlSolution);
        RelativeLayout rlAnswer = itemView.findViewById(R.id.rlAnswer);
        TextView txtReportIssue = itemView.findViewById(R.id.txtReportIssue);
        TextView txtLevel = itemView.findViewById(R.id.txtLevel);
        QuestionBean questionBean = questionBeanArrayList.get(position);

        try {
            mathViewQuestion.setText(("<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>" +
                    questionBean.getQuestion().replace("&nbsp;", " ")).trim());
            Log.e(TAG, "instantiateItem: " + questionBean.getQuestion());

        } catch (Exception e) {
            Utils.print(e);
        }

        Utils.print("pos==" + position);
        // Levels other than "4" get an option list. Level "4" shows the theory answer with the
        // same style prefix as the question, and hides the answer block when that answer is empty.
        if (!questionBean.getLevelNum().equals("4")) {
            optionList.setLayoutManager(layoutManagerOption = new LinearLayoutManager(context));
            solutionAnswerAdapter = new OptionListAdapter(context, onClickListener);
            solutionAnswerAdapter.addData(questionBean.getOptionBeanArrayList(), true);
            optionList.setAdapter(solutionAnswerAdapter);
        } else {
            if (!questionBean.getTheoryAnswer().isEmpty()) {
                mathViewAnswer.setText(("<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>" + questionBean.getTheoryAnswer().replace("&nbsp;", " ")).trim());
                rlAnswer.setVisibility(View.VISIBLE);
            } else rlAnswer.setVisibility(View.GONE);
        }
        // The report link shows only when showReport is true, and a reported question gets no
        // click listener. Its colour is yellow_dark when reported in test mode, arc_avg_speed when
        // reported otherwise, and gray when not reported.
        txtReportIssue.setVisibility(showReport ? View.VISIBLE : View.GONE);
        txtReportIssue.setOnClickListener(!questionBean.isReport() ? onClickListener : null);
        txtReportIssue.setTextColor(questionBean.isReport() ?
                isTest ? context.getResources().getColor(R.color.yellow_dark) :
                        context.getResources().getColor(R.color.arc_avg_speed)
                : context.getResources().getColor(R.color.gray));
        ((SimpleItemAnimator) optionList.getItemAnimator()).setSupportsChangeAnimations(false);

        txtLevel.setText(questionBean.getLevel());
        // The level colour follows isTest: yellow_dark in test mode, arc_avg_speed otherwise.
        txtLevel.setTextColor(isTest ? context.getResources().getColor(R.color.yellow_dark) :
                context.getResources().getColor(R.color.arc_avg_speed));
        txtLevel.setVisibility(questionBean.getLevel().isEmpty() ? View.GONE : View.VISIBLE);
        // The solution block is shown for any question type whose solution text is not empty.
        if (!questionBean.getSolution().isEmpty()) {
            mathViewSolution.setText(("<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>" + questionBean.getSolution().replace("&nbsp;", " ")).trim());
            rlSolution.setVisibility(View.VISIBLE);
        } else rlSolution.setVisibility(View.GONE);

        container.addView(itemView);
        return itemView;
    }


    public ArrayList<QuestionBean> getData() {
        return questionBeanArrayList;
    }

    /**
     * With no list yet or clearPrevious true, this starts over; otherwise it appends. Either way
     * it then notifies the pager, which rebuilds its pages.
     */
    public void addData(ArrayList<QuestionBean> questionArrayList, boolean clearPrevious) {
        if (questionBeanArrayList == null || clearPrevious)
            questionBeanArrayList = new ArrayList<>();
        questionBeanArrayList.addAll(questionArrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
