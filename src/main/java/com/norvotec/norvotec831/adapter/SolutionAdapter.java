package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.QuestionBean;
import com.norvotec.norvotec831.drug.DrugQuestionSolutionActivity;

import java.util.List;

/**
 * 问题下的解答（QuestionBean），点击打开所属问题的详情
 */
public class SolutionAdapter extends ArrayAdapter {
    /**
     * Used both to inflate rows and to start DrugQuestionSolutionActivity, so pass an Activity.
     */
    private Context context;
    private QuestionBean question;

    /**
     * Every element must be a QuestionBean. getView casts each item and throws on any other type.
     */
    public SolutionAdapter(@NonNull Context context, List<?> solutionListEntityList, QuestionBean question) {
        super(context, R.layout.item_solution, solutionListEntityList);
        this.context = context;
        this.question = question;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A ClassCastException here means the list held something other than a QuestionBean.
        QuestionBean solution = (QuestionBean) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_solution, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.solution_item1)).setText(solution.getName() + "：" + solution.getContext());
        ((TextView) convertView.findViewById(R.id.solution_item2)).setText(solution.getCreateTime());
        // Every row opens the same parent question, not the tapped solution. The listener is set
        // on each bind because views are recycled.
        convertView.setOnClickListener(v -> context.startActivity(new Intent(context, DrugQuestionSolutionActivity.class)
                .putExtra("questionBean", question)));
        return convertView;
    }
}
