/*
 * Builds one swipeable page per question for a practice session and writes typed answers back into
 * the practice screen's shared state. instantiateItem builds each page on demand from the static
 * question list that addData fills, and getCount and getData read that same list, so addData must
 * run before the pager asks for pages. Pages whose level number is not "4" show an option list
 * driven by OptionListAdapter and the supplied click listener. Level "4" pages show a text answer
 * field, and once both a saved answer and a solution exist they also show the answer, the solution
 * and a correct or incorrect mark.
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
import com.daldetix.urjalearningapp.ui.TestPracticeActivity;
import com.daldetix.urjalearningapp.utils.Utils;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;

public class QuestionPracticeViewPagerAdapter extends PagerAdapter {

    private static final String TAG = "Q_PracticeVPAdapter";
    /**
     * Static, so every instance of this adapter reads and replaces the same list; it stays null
     * until the first addData call, so getCount and instantiateItem need addData to have run.
     */
    public static ArrayList<QuestionBean> questionBeanArrayList;
    /**
     * Replaced each time an option page is built, so it refers to the option adapter of the most
     * recently instantiated page only.
     */
    OptionListAdapter solutionAnswerAdapter;
    private Context context;
    private LayoutInflater inflater;
    private LinearLayoutManager layoutManagerOption;
    private View.OnClickListener onClickListener;
    /**
     * Holds the last text typed into any page's answer field; all watchers created by this adapter
     * write to it.
     */
    private String answer = "";
    boolean isTest = false;

    public QuestionPracticeViewPagerAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public QuestionPracticeViewPagerAdapter(Context context, View.OnClickListener onClickListener, boolean isTest) {
        this.context = context;
        this.isTest = isTest;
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

        // A fresh page is inflated on every call; destroyItem only removes the view, so nothing is
        // reused between positions.
        View itemView = inflater.inflate(R.layout.test_web_view_question_raw, container, false);
        // Every page gets the same tag, the app name string, so the tag cannot tell pages apart.
        itemView.setTag(context.getString(R.string.app_name));
        MathView mathViewQuestion = itemView.findViewById(R.id.mathViewQuestion);
        MathView mathViewSolution = itemView.findViewById(R.id.mathViewSolution);
        TextView mathViewAnswer = itemView.findViewById(R.id.mathViewAnswer);
        RecyclerView optionList = itemView.findViewById(R.id.listOption);
        TextView txtReportIssue = itemView.findViewById(R.id.txtReportIssue);
        TextView txtLevel = itemView.findViewById(R.id.txtLevel);
        // The pager's position indexes the static list directly, so it must be below getCount.
        QuestionBean questionBean = questionBeanArrayList.get(position);

        EditText etAnswer = itemView.findViewById(R.id.etAnswer);
        TextInputLayout txtAnswerLayout = itemView.findViewById(R.id.txtAnswerLayout);
        CardView cardEdtAnswer = itemView.findViewById(R.id.cardEdtAnswer);
        CardView cardAnswer = itemView.findViewById(R.id.cardAnswer);
        RelativeLayout rlSolution = itemView.findViewById(R.id.rlSolution);
        ImageView imgStatus = itemView.findViewById(R.id.imgStatus);

        try {

            // The style prefix left-aligns the text, lets long words break, and scales images to
            // the page width. "&nbsp;" becomes a plain space so the text can wrap there. Any
            // exception here is logged, and the page is still built.
            mathViewQuestion.setText(("<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>" +
                    questionBean.getQuestion().replace("&nbsp;", " ")).trim());
            Log.e(TAG, "instantiateItem: " + questionBean.getQuestion());
        } catch (Exception e) {
            Utils.print(e);
        }

        Utils.print(TAG, "pos==" + position);
        // The level number is compared as a string: any value other than "4", including an empty
        // one, takes the option-list path.
        if (!questionBean.getLevelNum().equals("4")) {
            optionList.setLayoutManager(layoutManagerOption = new LinearLayoutManager(context));
            solutionAnswerAdapter = new OptionListAdapter(context, onClickListener);
            solutionAnswerAdapter.addData(questionBean.getOptionBeanArrayList(), true);
            optionList.setAdapter(solutionAnswerAdapter);
            // A question already reported gets no click listener on its report text, and the text
            // turns yellow_dark; otherwise the shared listener handles taps and the text is gray.
            txtReportIssue.setOnClickListener(!questionBean.isReport() ? onClickListener : null);
            txtReportIssue.setTextColor(questionBean.isReport() ?
                    context.getResources().getColor(R.color.yellow_dark) :
                    context.getResources().getColor(R.color.gray));
            ((SimpleItemAnimator) optionList.getItemAnimator()).setSupportsChangeAnimations(false);
        } else {
            // An empty theory answer hides the typed-answer card, so the page shows no input at
            // all.
            if (!questionBean.getTheoryAnswer().isEmpty()) {
                cardEdtAnswer.setVisibility(View.VISIBLE);
                // The watcher is attached only while no answer is saved, so a page rebuilt after
                // answering does not push edits back into the activity.
                if (questionBean.getSelected_answer().isEmpty()) {
                    etAnswer.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Runs on every edit and records the answer against
                            // TestPracticeActivity.position, the index the activity holds, not
                            // this page's position. Typing " 42 " saves "42" and marks the
                            // question selected; clearing the field or leaving only spaces saves
                            // "" and unmarks it. Both the activity's question list and its
                            // highlighter data are updated, then submitButton is called.
                            answer = String.valueOf(s);
                            Utils.print("answer====" + answer);
                            if (!answer.trim().isEmpty()) {
                                TestPracticeActivity.questionModelArrayList.get(TestPracticeActivity.position).setSelected(true);
                                TestPracticeActivity.questionModelArrayList.get(TestPracticeActivity.position).setSelected_answer(answer.trim());
                                TestPracticeActivity.questionHighlighterAdapter.getData().get(TestPracticeActivity.position).setSelected_answer(answer.trim());
                                TestPracticeActivity.submitButton(context);
                            } else {
                                TestPracticeActivity.questionModelArrayList.get(TestPracticeActivity.position).setSelected(false);
                                TestPracticeActivity.questionModelArrayList.get(TestPracticeActivity.position).setSelected_answer("");
                                TestPracticeActivity.questionHighlighterAdapter.getData().get(TestPracticeActivity.position).setSelected_answer("");
                                TestPracticeActivity.submitButton(context);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }
            } else cardEdtAnswer.setVisibility(View.GONE);

            // Review mode needs both a solution and a saved answer; if either is empty, the field
            // stays editable and the solution, status icon and answer card are hidden.
            if (!questionBean.getSolution().isEmpty() && !questionBean.getSelected_answer().isEmpty()) {
                etAnswer.setEnabled(false);
                txtAnswerLayout.setHint(context.getResources().getString(R.string.your_answer));
                etAnswer.setText(questionBean.getSelected_answer());
                mathViewAnswer.setText(questionBean.getTheoryAnswer());
                mathViewSolution.setText(("<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>" + questionBean.getSolution().replace("&nbsp;", " ")).trim());
                // A saved answer counts as correct when it equals the theory answer, ignoring
                // case. For example, "Newton" against "newton" is correct. The saved text was
                // trimmed when stored, and the theory answer is trimmed to match.
                imgStatus.setImageResource(questionBean.getTheoryAnswer().trim().equalsIgnoreCase(questionBean.getSelected_answer())
                        ? R.drawable.ic_correct : R.drawable.ic_incorrect);
                rlSolution.setVisibility(View.VISIBLE);
                imgStatus.setVisibility(View.VISIBLE);
                cardAnswer.setVisibility(View.VISIBLE);
            } else {
                etAnswer.setEnabled(true);
                rlSolution.setVisibility(View.GONE);
                imgStatus.setVisibility(View.GONE);
                cardAnswer.setVisibility(View.GONE);
            }

        }

        // The level label is set for both question kinds and is hidden when the level text is
        // empty.
        txtLevel.setText(questionBean.getLevel());
        txtLevel.setTextColor(context.getResources().getColor(R.color.yellow_dark));
        txtLevel.setVisibility(questionBean.getLevel().isEmpty() ? View.GONE : View.VISIBLE);

        // The page view itself is returned as the key object, which is why isViewFromObject
        // compares the view with it directly.
        container.addView(itemView);
        return itemView;
    }

    public ArrayList<QuestionBean> getData() {
        return questionBeanArrayList;
    }

    /**
     * A missing list or clearPrevious true starts a new list; otherwise the items are appended.
     * With 10 questions loaded, addData(five, false) leaves 15 and addData(five, true) leaves 5.
     */
    public void addData(ArrayList<QuestionBean> questionArrayList, boolean clearPrevious) {
        if (questionBeanArrayList == null || clearPrevious)
            questionBeanArrayList = new ArrayList<>();
        questionBeanArrayList.addAll(questionArrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that no existing page is still valid, so every
        // notifyDataSetChanged from addData destroys the live pages and builds them again from the
        // list.
        return POSITION_NONE;
    }

}
