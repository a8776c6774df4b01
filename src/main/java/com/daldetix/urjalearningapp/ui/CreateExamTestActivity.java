/*
 * Lets the user name an exam and pick chapters for it, one grade at a time, then hands the choice
 * to the confirmation screen. On creation it reads the ExamBean extra, shows its title and starts
 * the subject and chapter fetch. The fetch response fills the grade spinner, and each grade
 * selection rebuilds the subject list adapter for that grade. The Next button walks every
 * subject's chapters and keeps the selected ones that match the current grade. It passes their
 * ids, an id-to-subject-name map and the subjects keyed by title to CreateExamTestConfirmActivity,
 * and an OK result from that screen is passed back and closes this one.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.CreateExamSubjectAdapter;
import com.daldetix.urjalearningapp.api.GetSubjectChaptersAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.ExamBean;
import com.daldetix.urjalearningapp.model.GradeBean;
import com.daldetix.urjalearningapp.model.SubjectsBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateExamTestActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ResponseListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tests)
    TextView tests;
    @BindView(R.id.tvChapterTitle)
    TextView tvChapterTitle;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.edtTitle)
    TextInputEditText edtTitle;
    @BindView(R.id.inputTitle)
    TextInputLayout inputTitle;
    @BindView(R.id.txtSelectStd)
    TextView txtSelectStd;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.subjectList)
    RecyclerView subjectList;
    @BindView(R.id.txtNext)
    TextView txtNext;

    /**
     * Last spinner position chosen; it is only written, in onItemSelected.
     */
    private int selectedTye = 0;
    private LinearLayoutManager layoutManager;
    /**
     * Grade id of the current spinner choice, set in setFilter; Next keeps only chapters whose
     * grade id equals it, so while it is empty no chapter matches.
     */
    String gradId = "";
    GetSubjectChaptersAPI getSubjectChaptersAPI;
    CreateExamSubjectAdapter createExamChaptersAdapter;
    private ExamBean bean;
    HashMap<String, SubjectsBean> subjectNam;
    /**
     * Comma-joined ids of the selected chapters, rebuilt from empty on every Next press.
     */
    String chaptersId = "";
    /**
     * Chapter id to subject name for the selected chapters; a new map is made on every Next press.
     */
    HashMap<Integer, String> chaptersIdMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_create_exam_test);
        ButterKnife.bind(this);
        Utils.addActivities("CreateExamTestActivity", CreateExamTestActivity.this);

        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());

        try {
            // A missing extras bundle or a value that is not an ExamBean is caught below and
            // leaves bean null.
            bean = (ExamBean) getIntent().getExtras().getSerializable("EXAM_BEAN");
            if (bean != null) {
                tvChapterTitle.setText(bean.getTitle());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fetch result arrives later in onResponse, which fills the spinner.
        callApi(1);
        layoutManager = new LinearLayoutManager(this);
        subjectList.setLayoutManager(layoutManager);
        subjectList.setNestedScrollingEnabled(false);

        // Next handler: the selection is rebuilt from the API's subject list on each press, so it
        // always reflects the current checkboxes and grade.
        PushDownAnim.setPushDownAnimTo(txtNext).setOnClickListener(v -> {
            chaptersId = "";
            subjectNam = new HashMap<>();
            chaptersIdMap = new HashMap<>();
            if (getSubjectChaptersAPI != null && getSubjectChaptersAPI.subjectsBeanArrayList != null) {
                for (int i = 0; i < getSubjectChaptersAPI.subjectsBeanArrayList.size(); i++) {
                    SubjectsBean subjectsBean = getSubjectChaptersAPI.subjectsBeanArrayList.get(i);
                    for (int j = 0; j < subjectsBean.getChapterBeanList().size(); j++) {
                        ChapterBean chapterBean = subjectsBean.getChapterBeanList().get(j);
                        // Chapters from other grades are skipped even if they were ticked earlier
                        // under another grade.
                        if (gradId.equals(chapterBean.getGrade_id())) {
                            if (chapterBean.isSelected()) {
                                // Keyed by subject title, so several chapters from one subject
                                // leave a single entry.
                                subjectNam.put(subjectsBean.getTitle(), subjectsBean);
                                // Each id gets a leading comma, e.g. chapters 4 and 7 give ",4,7".
                                chaptersId = chaptersId + "," + chapterBean.getChapter_id();
                                chaptersIdMap.put(chapterBean.getChapter_id(), chapterBean.getSubjectName());
                            }
                        }
                    }

                }
            }

            Utils.print("getSubjectName====Name==" + chaptersIdMap.values().toString());
            // validation returns true when input is invalid, so the handler stops here after
            // showing the error.
            if (validation()) {
                return;
            }
            // Strips the first comma, e.g. ",4,7" becomes "4,7".
            chaptersId = chaptersId.startsWith(",") ? chaptersId.substring(1) : chaptersId;
            Intent i = new Intent(CreateExamTestActivity.this, CreateExamTestConfirmActivity.class);
            bean.setExamName(edtTitle.getText().toString());
            i.putExtra("EXAM_BEAN", bean);
            i.putExtra("CHAP_ID", chaptersId);
            i.putExtra("CHAP_ID_MAP", chaptersIdMap);
            i.putExtra("SUB_NAME", subjectNam);
            // Request code 100 is the one onActivityResult checks.
            startActivityForResult(i, 100);
            chaptersId = "";
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Starts a fetch only when online; offline, no progress dialog is shown and nothing is
     * requested. Type 1 is the only handled type.
     */
    private void callApi(int type) {
        if (Utils.isOnline(this, false)) {
            Utils.showProgress(CreateExamTestActivity.this);
            switch (type) {
                case 1:
                    // The same API object is reused, and its lists are read later by onResponse,
                    // onItemSelected and the Next handler.
                    if (getSubjectChaptersAPI == null) {
                        getSubjectChaptersAPI = new GetSubjectChaptersAPI(this, CreateExamTestActivity.this);
                    }
                    getSubjectChaptersAPI.execute();
                    break;
            }
        }
    }

    @Override
    public void onResponse(String requestType, Const.API_RESULT result, int responseCode, String message) {
        Utils.print("in response");
        Utils.dismissProgress();
        // On a successful subject and chapter fetch, fills the spinner with grade titles in the
        // order of gradeBeanArrayList.
        if (requestType == Const.GET_SUBJECTS_CHAPTER_LIST && result == Const.API_RESULT.SUCCESS) {
            // Set before the adapter so the spinner's first selection, position 0, reaches
            // onItemSelected and loads the first grade's subjects.
            spinner.setOnItemSelectedListener(this);
            List<String> types = new ArrayList<String>();
            for (GradeBean primaryBean : getSubjectChaptersAPI.gradeBeanArrayList) {
                types.add(primaryBean.getTitle());
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CreateExamTestActivity.this, android.R.layout.simple_spinner_item, types);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
        }
    }

    @OnClick({R.id.txtNext, R.id.ivBack, R.id.txtSelectStd})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Does nothing here; the Next work is done by the handler set in onCreate.
            case R.id.txtNext:
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.txtSelectStd:
                spinner.performClick();
                break;
        }
    }

    /**
     * Returns true when input is invalid, after showing the matching message: first an empty
     * title, then no chapter selected.
     */
    private boolean validation() {
        inputTitle.setErrorEnabled(false);
        // Both checks test for an empty title; a title of only spaces passes.
        if (edtTitle.getText().toString().equalsIgnoreCase("") && edtTitle.getText().toString().isEmpty()) {
            edtTitle.requestFocus();
            String errorMessege = String.format(getResources().getString(R.string.Please_enter) + " " + getResources().getString(R.string.title));
            inputTitle.setError(errorMessege);
            return true;
        } else if (chaptersId.isEmpty()) {
            Utils.tostMessage(this, getString(R.string.select_one_chapter), true);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onClick(View view) {


    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // On selecting a spinner item
        String item = adapterView.getItemAtPosition(i).toString();
        selectedTye = i;
        txtSelectStd.setText(item);
        // The position indexes gradeBeanArrayList directly because the spinner items were built
        // from that list in the same order.
        setFilter(getSubjectChaptersAPI.gradeBeanArrayList.get(i));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Stores the grade id for the Next filter and replaces the list adapter with a new one built
     * for that grade; with no subjects loaded the old adapter stays.
     */
    private void setFilter(GradeBean gradeBean) {
        gradId = gradeBean.getGrade_id();
        if (getSubjectChaptersAPI.subjectsBeanArrayList != null && getSubjectChaptersAPI.subjectsBeanArrayList.size() > 0) {
            createExamChaptersAdapter = new CreateExamSubjectAdapter(CreateExamTestActivity.this, this, gradeBean.getGrade_id());
            createExamChaptersAdapter.addData(getSubjectChaptersAPI.subjectsBeanArrayList, true);
            subjectList.setAdapter(createExamChaptersAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the confirmation screen ends with OK, this screen reports OK to its own caller and
        // closes too.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
