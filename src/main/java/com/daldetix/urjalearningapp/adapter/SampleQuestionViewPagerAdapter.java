/*
 * Builds one ViewPager page per sample question, with the question HTML in a MathView and a list
 * of options below it. There is no free-text answer path, and there is no test-mode colour switch.
 * As in the test pager, the questions sit in a static list that addData fills and then notifies.
 * POSITION_NONE makes each notify rebuild every page.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class SampleQuestionViewPagerAdapter extends PagerAdapter {
    /**
     * This static list is separate from QuestionViewPagerAdapter's list, and all instances of this
     * class share it.
     */
    public static ArrayList<QuestionBean> questionBeanArrayList;
    /**
     * This field is overwritten on each instantiateItem call. It refers to the most recently built
     * page, which may be a neighbouring page the pager built ahead of time rather than the visible
     * one.
     */
    OptionListAdapter solutionAnswerAdapter;
    private Context context;
    private View.OnClickListener onClickListener;
    private LayoutInflater inflater;
    /**
     * Like solutionAnswerAdapter, this is replaced for every page that is built.
     */
    private LinearLayoutManager layoutManagerOption;

    public SampleQuestionViewPagerAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return questionBeanArrayList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and rebuild all pages after each notify.
        return POSITION_NONE;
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
        View viewLayout = inflater.inflate(R.layout.sample_test_web_view_question_raw, container,
                false);

        // Every page gets the same app-name tag, so pages cannot be told apart by their tag.
        viewLayout.setTag(context.getString(R.string.app_name));

        MathView mathViewQuestion = viewLayout.findViewById(R.id.mathViewQuestion);
        RecyclerView listOption = viewLayout.findViewById(R.id.listOption);
        TextView txtReportIssue = viewLayout.findViewById(R.id.txtReportIssue);
        QuestionBean questionBean = questionBeanArrayList.get(position);
        // Uses the same wrapping CSS as the test pager, but keeps &nbsp; and has no try block, so
        // a null question throws here.
        mathViewQuestion.setText(("<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>" + questionBean.getQuestion()).trim());
        Utils.print("pos==" + position);
        layoutManagerOption = new LinearLayoutManager(context);
        listOption.setLayoutManager(layoutManagerOption);
        solutionAnswerAdapter = new OptionListAdapter(context, onClickListener);
        // isForSwipe true gives the option adapter a fresh list holding only this question's
        // options.
        solutionAnswerAdapter.addData(questionBean.getOptionBeanArrayList(), true);
        listOption.setAdapter(solutionAnswerAdapter);
        // A reported question loses its listener, so the report link does nothing when tapped.
        txtReportIssue.setOnClickListener(questionBean.isReport() ? null : onClickListener);


        // A reported question is always yellow_dark here, and an unreported one is gray.
        txtReportIssue.setTextColor(questionBean.isReport() ? context.getResources()
                .getColor(R.color.yellow_dark) : context.getResources()
                .getColor(R.color.gray));

        ((SimpleItemAnimator) listOption.getItemAnimator()).setSupportsChangeAnimations(false);
        // The page is added to the container before it is returned, and destroyItem removes it.
        container.addView(viewLayout);
        return viewLayout;
    }

    public ArrayList<QuestionBean> getData() {
        return questionBeanArrayList;
    }

    /**
     * With a null list or isForSwipe true, the shared list is replaced. Otherwise the new items
     * are appended. It then notifies so that all pages rebuild.
     */
    public void addData(ArrayList<QuestionBean> typeList, boolean isForSwipe) {

        if (questionBeanArrayList == null || isForSwipe)
            questionBeanArrayList = new ArrayList<>();
        questionBeanArrayList.addAll(typeList);
        notifyDataSetChanged();

    }
}
