/*
 * Builds one ViewPager page per question for reviewing answers, rendering question and solution
 * HTML in MathView widgets. The question list is a static field, so every instance of this adapter
 * shares it; addData fills it and refreshes the pager, and getCount reads it, so it must be loaded
 * before the pager asks for pages. A question whose level number is not "4" lists its options in a
 * nested RecyclerView. A level "4" question shows a typed answer and, once a solution exists, the
 * expected answer, the solution and a correct or incorrect mark. isTest only chooses accent
 * colours.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.QuestionBean;
import com.daldetix.urjalearningapp.utils.Utils;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;

public class SolutionViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Static, so all adapters read and write one list; getCount throws NullPointerException until
     * addData has run once.
     */
    public static ArrayList<QuestionBean> questionBeanArrayList;
    private static final String TAG = "QuestionViewPagerAdapte";

    private View.OnClickListener onClickListener;

    private String answer = "";
    /**
     * Picks yellow_dark over arc_avg_speed for the level label and a reported issue; only the
     * three-argument constructor sets it.
     */
    boolean isTest = false;

    public SolutionViewPagerAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public SolutionViewPagerAdapter(Context context, View.OnClickListener onClickListener, boolean isTest) {
        this.context = context;
        this.isTest = isTest;
        this.onClickListener = onClickListener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return questionBeanArrayList.size();
    }

    /**
     * Each page key is the inflated view itself, as returned by instantiateItem, so a page matches
     * only its own view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflate the layout
        final View itemView = inflater.inflate(R.layout.test_web_view_question_raw, container, false);
        // Tag the page with the app name
        itemView.setTag(context.getString(R.string.app_name));

        final MathView mathViewQuestion = itemView.findViewById(R.id.mathViewQuestion);
        final MathView mathViewSolution = itemView.findViewById(R.id.mathViewSolution);
        final TextView mathViewAnswer = itemView.findViewById(R.id.mathViewAnswer);
        final RecyclerView listOption = itemView.findViewById(R.id.listOption);
        final TextView txtReportIssue = itemView.findViewById(R.id.txtReportIssue);
        final TextView txtLevel = itemView.findViewById(R.id.txtLevel);
        final QuestionBean bean = questionBeanArrayList.get(position);
        final EditText etAnswer = itemView.findViewById(R.id.etAnswer);
        final CardView cardEdtAnswer = itemView.findViewById(R.id.cardEdtAnswer);
        final CardView cardAnswer = itemView.findViewById(R.id.cardAnswer);
        final TextInputLayout txtAnswerLayout = itemView.findViewById(R.id.txtAnswerLayout);

        final RelativeLayout rlSolution = itemView.findViewById(R.id.rlSolution);
        final ImageView imgStatus = itemView.findViewById(R.id.imgStatus);


        try {
            // The style prefix lets long words wrap and keeps images within the page width.
            // "&nbsp;" becomes a plain space so lines can break there.
            String mathText = "<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>";
            mathText+=bean.getQuestion().replace("&nbsp;"," ");
            mathText=mathText.trim();
            mathViewQuestion.setText(mathText);
            Log.e(TAG, "instantiateItem: "+bean.getQuestion() );
        } catch (Exception e) {
            Utils.print(e);
        }

        // getLevelNum must not be null; any value other than "4", including an empty string, takes
        // the option-list branch.
        if (!bean.getLevelNum().equals("4")) {

            listOption.setLayoutManager(new LinearLayoutManager(context));
            final OptionListAdapter optionListAdapter = new OptionListAdapter(context, onClickListener);
            // isClear true gives each page a fresh option list, while all pages share one
            // onClickListener for option taps.
            optionListAdapter.addData(bean.getOptionBeanArrayList(), true);
            listOption.setAdapter(optionListAdapter);

        } else {
            // Pre-fills the typed answer; getSelected_answer must not be null, and the same holds
            // for getTheoryAnswer below.
            if (!bean.getSelected_answer().isEmpty()) {
                etAnswer.setText(bean.getSelected_answer());
            }

            if (!bean.getTheoryAnswer().isEmpty()) {
                cardEdtAnswer.setVisibility(View.VISIBLE);
            } else
                cardEdtAnswer.setVisibility(View.GONE);

            // A non-empty solution puts the page in review mode: the answer field is locked and
            // the expected answer, solution and result icon are shown.
            if (bean.getSolution() != null && !bean.getSolution().isEmpty()) {
                etAnswer.setEnabled(false);
                txtAnswerLayout.setHint(context.getResources().getString(R.string.your_answer));
                etAnswer.setText(bean.getSelected_answer());
                mathViewAnswer.setText(bean.getTheoryAnswer());
                // set the solution in mathviewSolution
                String mathText = "<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>";
                mathText+=bean.getSolution().replace("&nbsp;"," ");
                mathText=mathText.trim();
                mathViewSolution.setText(mathText);

                // The match ignores case but not spaces: expected "Paris" against typed "paris"
                // shows ic_correct, while "paris " shows ic_incorrect.
                imgStatus.setImageResource(bean.getTheoryAnswer().equalsIgnoreCase(bean.getSelected_answer()) ? R.drawable.ic_correct : R.drawable.ic_incorrect);
                // show the solution and status image
                rlSolution.setVisibility(View.VISIBLE);
                imgStatus.setVisibility(View.VISIBLE);
                cardAnswer.setVisibility(View.VISIBLE);
            }
        }
        // A reported issue has no listener, so tapping it does nothing, and it takes the accent
        // colour; otherwise it stays gray and clickable.
        txtReportIssue.setOnClickListener(bean.isReport() ? null : onClickListener);
        txtReportIssue.setTextColor(bean.isReport() ? (isTest ? context.getResources().getColor(R.color.yellow_dark) : context.getResources().getColor(R.color.arc_avg_speed)) : context.getResources().getColor(R.color.gray));
        ((SimpleItemAnimator) listOption.getItemAnimator()).setSupportsChangeAnimations(false);

        txtLevel.setText(bean.getLevel());
        txtLevel.setTextColor(isTest ? context.getResources().getColor(R.color.yellow_dark) : context.getResources().getColor(R.color.arc_avg_speed));
        // An empty level hides the label; getLevel must not be null.
        txtLevel.setVisibility(bean.getLevel().isEmpty() ? View.GONE : View.VISIBLE);

        // The pager needs the page attached to the container before it is returned.
        container.addView(itemView);

        return itemView;
    }


    /**
     * Returns the shared static list itself, so edits made through it show up in every adapter.
     */
    public ArrayList<QuestionBean> getData() {
        return questionBeanArrayList;
    }

    /**
     * Starts a new list when isClear is true or none exists, otherwise appends, then refreshes the
     * pager for this instance.
     */
    public void addData(ArrayList<QuestionBean> questionArrayList, boolean isClear) {

        if (questionBeanArrayList == null || isClear)
            questionBeanArrayList = new ArrayList<>();

        questionBeanArrayList.addAll(questionArrayList);
        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
     * pages show the updated beans instead of old views.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
