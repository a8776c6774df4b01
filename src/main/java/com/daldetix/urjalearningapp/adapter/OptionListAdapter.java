/*
 * Lists the answer options of one test question, each rendered as HTML in a MathView with an
 * optional solution panel and a correct or incorrect icon. Tapping an option makes it the only
 * selected bean and writes the answer number (option index plus one) into the question lists held
 * statically by TestPracticeActivity or TestQuestionActivity, chosen by the type of the context;
 * tapping the same option again clears the selection and the stored answer. Every row is then
 * refreshed with an Integer payload, which the payload overload turns into a background-only
 * rebind instead of reloading the HTML. addData must run before the RecyclerView asks for items.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.OptionBean;
import com.daldetix.urjalearningapp.ui.TestPracticeActivity;
import com.daldetix.urjalearningapp.ui.TestQuestionActivity;
import com.daldetix.urjalearningapp.utils.Utils;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;

public class OptionListAdapter extends RecyclerView.Adapter<OptionListAdapter.ViewHolder> {
    View.OnClickListener onClickListener;
    ArrayList<OptionBean> optionBeanArrayListFromOptionListAdapter = null;
    Context context;
    /**
     * Index of the last option chosen by a tap in this adapter, or -1 when none; a tap on this
     * index is treated as a deselect.
     */
    int lastPos = -1;
    private Drawable mDrawable;
    private static final String TAG = "OptionListAdapter";
    public OptionListAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        mDrawable = context.getResources().getDrawable(R.drawable.outline_rounded_5_gray_light);
    }

    @Override
    public OptionListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.solution_answer_raw, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // A payload is present only when notifyItemChanged was called with one; an empty list
        // means a full bind.
        if (!payloads.isEmpty()) {
            // Partial rebind: only the selection background is refreshed
            if (payloads.get(0) instanceof Integer) {
                OptionBean optionBean = this.optionBeanArrayListFromOptionListAdapter.get(position);
                if (optionBean.isSelected()) {
                    holder.llOption.setBackground(
                            context.getResources().getDrawable(R.drawable.outline_rounded_5_gray_light));
                } else {
                    holder.llOption.setBackground(null);
                }
            }
        } else {
            // The base implementation forwards to the two-argument onBindViewHolder, which
            // performs the full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final OptionBean model = optionBeanArrayListFromOptionListAdapter.get(position);

        // Options not flagged isOnClick get no tap listener from this bind.
        if (model.isOnClick()) {
            viewHolder.viewClick.setOnClickListener(v -> {
                // Compares the index captured when this row was bound with lastPos, e.g. tapping
                // option 2 first sets lastPos to 2 and stores answer "3"; tapping option 2 again
                // takes the else branch and clears it.
                if (position != lastPos) {
                    lastPos = position;

                    // After this loop exactly one bean is selected: the tapped one.
                    for (int i = 0; i < optionBeanArrayListFromOptionListAdapter.size(); i++) {
                        OptionBean bean = optionBeanArrayListFromOptionListAdapter.get(i);
                        if (i == position) {
                            bean.setSelected(true);
                        } else {
                            bean.setSelected(false);
                        }
                    }
                    if (this.context instanceof TestPracticeActivity) {
                        // The answer is stored as a 1-based string, e.g. the first option becomes
                        // "1", and is written both to the question list and to the highlighter
                        // adapter's data so the two stay in step.
                        TestPracticeActivity.questionModelArrayList.get(TestPracticeActivity.position).setSelected(true);
                        TestPracticeActivity.questionModelArrayList.get(TestPracticeActivity.position).setSelected_answer(String.valueOf(position + 1));
                        TestPracticeActivity.questionHighlighterAdapter
                                .getData()
                                .get(TestPracticeActivity.position)
                                .setSelected_answer(String.valueOf(position + 1));
                        // Only the practice activity is told to update its submit button; the
                        // question activity branch just stores the answer.
                        TestPracticeActivity.submitButton(context);
                    } else if (this.context instanceof TestQuestionActivity) {
                        TestQuestionActivity.questionModelArrayList.get(TestQuestionActivity.position).setSelected(true);
                        TestQuestionActivity.questionModelArrayList.get(TestQuestionActivity.position).setSelected_answer(String.valueOf(position + 1));
                        TestQuestionActivity.questionHighlighterAdapter
                                .getData()
                                .get(TestQuestionActivity.position)
                                .setSelected_answer(String.valueOf(position + 1));
                    }
                } else {
                    // Only the tapped bean is cleared here, because the others were already
                    // unselected when it was chosen.
                    model.setSelected(false);
                    if (this.context instanceof TestPracticeActivity) {
                        TestPracticeActivity.questionModelArrayList.get(TestPracticeActivity.position).setSelected(false);
                        TestPracticeActivity.questionModelArrayList.get(TestPracticeActivity.position).setSelected_answer("");
                        TestPracticeActivity.questionHighlighterAdapter
                                .getData()
                                .get(TestPracticeActivity.position)
                                .setSelected_answer("");
                        TestPracticeActivity.submitButton(context);
                    } else if (this.context instanceof TestQuestionActivity) {

                        TestQuestionActivity.questionModelArrayList.get(TestQuestionActivity.position).setSelected(false);
                        TestQuestionActivity.questionModelArrayList.get(TestQuestionActivity.position).setSelected_answer("");
                        TestQuestionActivity.questionHighlighterAdapter
                                .getData()
                                .get(TestQuestionActivity.position)
                                .setSelected_answer("");
                    }
                    // Resetting to -1 lets the next tap on any option, this one included, select
                    // it.
                    lastPos = -1;
                }

                // Each row is notified with an Integer payload, so the payload overload only swaps
                // the background instead of reloading the MathView content.
                for (int i = 0; i < optionBeanArrayListFromOptionListAdapter.size(); i++) {
                    notifyItemChanged(i, new Integer(4533));
                }


            });
        }


        viewHolder.txtSequence.setText(model.getSequence());

        Drawable background;
        if (model.isSelected()) {
            background = context.getResources().getDrawable(R.drawable.outline_rounded_5_gray_light);
        } else {
            background = null;
        }

        viewHolder.llOption.setBackground(background);


        viewHolder.txtSequence.setText(model.getSequence());
        // The plain-text option view stays hidden; the option is shown only through the MathView.
        viewHolder.txtOption.setVisibility(View.GONE);
        Utils.print("model.getAnswer_option()=====" + model.getAnswer_option());

        // This CSS is prepended to the option HTML so images shrink to the row width and long
        // words wrap. The &nbsp; entities become plain spaces so the text can break there.
        String header = "<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>";
        try {
            // The CSS header goes before the option HTML and the whole string is trimmed; any
            // exception here, e.g. a null answer option, is only printed and the MathView is left
            // unchanged.
            viewHolder.mathViewQuestion.setText((header + model.getAnswer_option().replace("&nbsp;", " ")).trim());
        } catch (Exception e) {
            Utils.print(e);
        }


        Drawable drawable = model.isSelected() ? context.getResources().getDrawable(R.drawable.outline_rounded_5_gray_light) : null;
        viewHolder.llOption.setBackground(drawable);
        // The solution panel appears only when solutions are shown for this option and the
        // solution text is non-empty.
        if (model.isShowSolution() && !model.getSolution().isEmpty()) {
            viewHolder.llSolution.setVisibility(View.VISIBLE);
            try {
                viewHolder.mathViewSolution.setText((header + model.getSolution().replace("&nbsp;", " ")).trim());
            } catch (Exception e) {
                Utils.print(e);
            }

            // Once the solution page finishes loading, visibility is set again from the model's
            // current flag.
            viewHolder.mathViewSolution.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    viewHolder.llSolution.setVisibility(model.isShowSolution() ? View.VISIBLE : View.GONE);

                }
            });
        } else {
            viewHolder.llSolution.setVisibility(View.GONE);
        }
        // The status icon picks the correct or incorrect drawable from isCorrect, and is hidden
        // when status is not shown.
        if (model.isShowStatus()) {
            viewHolder.imgStatus.setVisibility(View.VISIBLE);
            viewHolder.imgStatus.setImageResource(model.isCorrect() ? R.drawable.ic_correct : R.drawable.ic_incorrect);
        } else {
            viewHolder.imgStatus.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // The list starts out null, so addData must have run before the RecyclerView counts items.
        return optionBeanArrayListFromOptionListAdapter.size();
    }

    /**
     * Appends, starting a new list first when none exists or clearExistingData is true; notifying
     * the adapter is left to the caller.
     */
    public void addData(ArrayList<OptionBean> data, boolean clearExistingData) {
        if (optionBeanArrayListFromOptionListAdapter == null || clearExistingData) {
            optionBeanArrayListFromOptionListAdapter = new ArrayList<>();
        }
        this.optionBeanArrayListFromOptionListAdapter.addAll(data);
    }

    /**
     * Returns the live list, so changes a caller makes to its beans change what the rows show on
     * the next bind.
     */
    public ArrayList<OptionBean> getData() {
        return optionBeanArrayListFromOptionListAdapter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtSequence)
        TextView txtSequence;
        @BindView(R.id.mathViewQuestion)
        MathView mathViewQuestion;
        @BindView(R.id.txtOption)
        TextView txtOption;
        @BindView(R.id.llWebView)
        LinearLayout llWebView;
        @BindView(R.id.imgStatus)
        ImageView imgStatus;
        @BindView(R.id.viewClick)
        View viewClick;
        @BindView(R.id.txtSolution)
        TextView txtSolution;
        @BindView(R.id.mathViewSolution)
        MathView mathViewSolution;
        @BindView(R.id.llSolution)
        LinearLayout llSolution;
        @BindView(R.id.llOption)
        LinearLayout llOption;
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.rlMainAnswer)
        RelativeLayout rlMainAnswer;
        Unbinder unbinder;

        public ViewHolder(View view) {
            super(view);
            this.unbinder = ButterKnife.bind(this, view);
        }
    }
}
