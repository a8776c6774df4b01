/*
 * Builds one ViewPager page per question. Each page shows the question HTML in a MathView, plus
 * either a list of options or a free-text answer box. The questions sit in a static list that
 * getCount and instantiateItem read and that addData fills before notifying. On level "4" pages a
 * TextWatcher writes every edit into TestQuestionActivity's static question list, and into the
 * highlighter adapter's data, at TestQuestionActivity.position. Because getItemPosition returns
 * POSITION_NONE, every notify makes the pager rebuild all its pages from the current list.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.QuestionBean;
import com.daldetix.urjalearningapp.ui.TestQuestionActivity;
import com.daldetix.urjalearningapp.utils.Utils;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;

public class QuestionViewPagerAdapter extends PagerAdapter {
    /**
     * The list is static, so every instance of this adapter, and any outside code, reads and
     * replaces the same list.
     */
    public static ArrayList<QuestionBean> questionBeanArrayList;

    private static final String TAG = "QuestionViewPagerAdapte";
    private Context context;
    private View.OnClickListener onClickListener;
    private LayoutInflater inflater;
    /**
     * Holds only the latest text seen by any page's watcher. All pages share this one field.
     */
    private String answer = "";
    /**
     * The two-argument constructor leaves this false, which selects the arc_avg_speed colours.
     */
    boolean isTest = false;

    public QuestionViewPagerAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public QuestionViewPagerAdapter(Context context, View.OnClickListener onClickListener, boolean isTest) {
        this.context = context;
        this.isTest = isTest;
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
        // POSITION_NONE marks every existing page as stale. After notifyDataSetChanged all pages
        // are destroyed and rebuilt, and the rebuilt pages restore their saved answers.
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated View that instantiateItem returns, so comparing the view
        // with it is enough.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = inflater.inflate(R.layout.test_web_view_question_raw, container,
                false);

        // Every page gets the same tag, the app name string. A tag lookup can find page views this
        // way but cannot tell them apart.
        viewLayout.setTag(context.getString(R.string.app_name));

        MathView mathViewQuestion = viewLayout.findViewById(R.id.mathViewQuestion);
        MathView mathViewSolution = viewLayout.findViewById(R.id.mathViewSolution);
        TextView mathViewAnswer = viewLayout.findViewById(R.id.mathViewAnswer);
        RecyclerView listOption = viewLayout.findViewById(R.id.listOption);
        TextView txtReportIssue = viewLayout.findViewById(R.id.txtReportIssue);
        TextView txtLevel = viewLayout.findViewById(R.id.txtLevel);
        QuestionBean questionBean = questionBeanArrayList.get(position);
        EditText etAnswer = viewLayout.findViewById(R.id.etAnswer);
        CardView cardEdtAnswer = viewLayout.findViewById(R.id.cardEdtAnswer);
        CardView cardAnswer = viewLayout.findViewById(R.id.cardAnswer);
        TextInputLayout txtAnswerLayout = viewLayout.findViewById(R.id.txtAnswerLayout);
        RelativeLayout rlSolution = viewLayout.findViewById(R.id.rlSolution);
        ImageView imgStatus = viewLayout.findViewById(R.id.imgStatus);

        // The CSS makes long words wrap and images fit the page width. &nbsp; becomes a plain
        // space so lines can break there. If this fails it is only logged, and the page still
        // builds.
        try {
            mathViewQuestion.setText(("<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>" + questionBean.getQuestion().replace("&nbsp;", " ")).trim());
            // This logs at error level even when setText succeeds.
            Log.e(TAG, "instantiateItem: " + questionBean.getQuestion());
        } catch (Exception e) {
            Utils.print(e);
        }

        // Any level other than "4" gets a choice list. getLevelNum must not be null for equals to
        // run.
        if (!questionBean.getLevelNum().equals("4")) {
            LinearLayoutManager layoutManagerOption = new LinearLayoutManager(context);
            listOption.setLayoutManager(layoutManagerOption);
            // Each page gets its own OptionListAdapter, loaded with isForSwipe true so the list is
            // replaced. Option clicks go to the same listener as the pager.
            OptionListAdapter solutionAnswerAdapter = new OptionListAdapter(context, onClickListener);
            solutionAnswerAdapter.addData(questionBean.getOptionBeanArrayList(), true);
            listOption.setAdapter(solutionAnswerAdapter);
        } else {
            // An empty stored answer leaves the field at its layout default.
            if (!questionBean.getSelected_answer().isEmpty()) {
                etAnswer.setText(questionBean.getSelected_answer());
            }
            // The input card appears only when a theory answer exists. Without one it is hidden
            // and no watcher is attached, so typing is never saved.
            if (!questionBean.getTheoryAnswer().isEmpty()) {
                cardEdtAnswer.setVisibility(View.VISIBLE);
                // The watcher is added after the saved answer is restored, so a rebuilt page
                // saves later edits too.
                    etAnswer.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // The writes below use TestQuestionActivity.position, not this page's
                            // position argument. They assume the page being edited is the one
                            // currently shown.
                            answer = String.valueOf(s);
                            Utils.print("answer====" + answer);
                            // Text that is only whitespace counts as no answer: "  " clears the
                            // selection and stores "". " 42 " marks the question selected and
                            // stores "42".
                            if (!answer.trim().isEmpty()) {
                                TestQuestionActivity.questionModelArrayList.get(TestQuestionActivity.position).setSelected(true);
                                TestQuestionActivity.questionModelArrayList.get(TestQuestionActivity.position).setSelected_answer(answer.trim());
                                // The highlighter adapter's bean gets the same answer, so its
                                // status icon is correct the next time that cell binds.
                                TestQuestionActivity.questionHighlighterAdapter.getData().get(TestQuestionActivity.position).setSelected_answer(answer.trim());

                            } else {
                                TestQuestionActivity.questionModelArrayList.get(TestQuestionActivity.position).setSelected(false);
                                TestQuestionActivity.questionModelArrayList.get(TestQuestionActivity.position).setSelected_answer("");
                                TestQuestionActivity.questionHighlighterAdapter.getData().get(TestQuestionActivity.position).setSelected_answer("");
                            }

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
            } else cardEdtAnswer.setVisibility(View.GONE);
            // Level "4" pages hide the solution area, the status icon and the answer card while
            // the test is in progress.
            etAnswer.setEnabled(true);
            rlSolution.setVisibility(View.GONE);
            imgStatus.setVisibility(View.GONE);
            cardAnswer.setVisibility(View.GONE);

        }

        // A question already reported gets no listener, so its report link can't be tapped again.
        // The colour below shows which state it is in.
        txtReportIssue.setOnClickListener(questionBean.isReport() ? null : onClickListener);

        // A reported question is yellow_dark in test mode and arc_avg_speed otherwise. An
        // unreported one is gray.
        txtReportIssue.setTextColor(questionBean.isReport() ? isTest ? context.getResources().getColor(R.color.yellow_dark) : context.getResources()
                .getColor(R.color.arc_avg_speed) : context.getResources()
                .getColor(R.color.gray));

        ((SimpleItemAnimator) listOption.getItemAnimator()).setSupportsChangeAnimations(false);
        txtLevel.setText(questionBean.getLevel());
        txtLevel.setTextColor(isTest ? context.getResources().getColor(R.color.yellow_dark) : context.getResources().getColor(R.color.arc_avg_speed));
        // When the level string is empty the label is hidden instead of shown blank.
        txtLevel.setVisibility(questionBean.getLevel().isEmpty() ? View.GONE : View.VISIBLE);

        // The page must be attached to the container before it is returned, because the pager only
        // removes it again in destroyItem.
        container.addView(viewLayout);
        return viewLayout;
    }

    public ArrayList<QuestionBean> getData() {
        return questionBeanArrayList;
    }

    /**
     * Replaces the list or appends to it under the same rule as the highlighter adapter. It then
     * notifies, and because of POSITION_NONE every page is rebuilt.
     */
    public void addData(ArrayList<QuestionBean> typeList, boolean isForSwipe) {

        if (questionBeanArrayList == null || isForSwipe)
            questionBeanArrayList = new ArrayList<>();
        questionBeanArrayList.addAll(typeList);
        notifyDataSetChanged();

    }
}
