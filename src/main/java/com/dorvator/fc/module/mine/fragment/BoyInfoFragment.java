/*
 * Shows a child's name, school, grade and class on a profile page. onCreateView inflates the
 * layout, bindViews looks up the widgets, and only then does showInfo fill them. The data comes
 * from a StudentInfo object that showInfo stores on the application singleton, so the views must
 * be bound before showInfo runs.
 */
package com.dorvator.fc.module.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.common.pay.PayCallback;
import com.dorvator.fc.model.bean.StudentInfo;

/**
 * 孩子信息
 */
public class BoyInfoFragment extends Fragment implements PayCallback {
    private TextView nameText,gradeText,classText,schoolText;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boy_info_mine,null);
        bindViews(view);
        showInfo();

        return view;
    }

    private void showInfo(){
        // Replaces any student object the application already holds with a new one and calls
        // getBoyInfo on it before any getter is read. All four texts then come from that same
        // instance, so other screens reading the application's student see this one afterwards.
        MyApplication.getInstance().student=new StudentInfo();
        MyApplication.getInstance().student.getBoyInfo();
        nameText.setText(MyApplication.getInstance().student.getStuName());
        schoolText.setText(MyApplication.getInstance().student.getShollName());
        gradeText.setText(MyApplication.getInstance().student.getGradeInfoName());
        classText.setText(MyApplication.getInstance().student.getClaName());
    }
    /**
     * 绑定控件
     */
    private void bindViews(View view){
        // The progress bar is looked up but this class never changes its visibility.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        nameText = (TextView) view.findViewById(R.id.boy_info_name_tv);
        schoolText = (TextView) view.findViewById(R.id.boy_info_school_tv);
        gradeText = (TextView) view.findViewById(R.id.boy_info_nianji_tv);
        classText = (TextView) view.findViewById(R.id.boy_info_banji_tv);
    }
}
