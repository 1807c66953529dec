/*
 * ArrayAdapter that lists QuestionBean items, each showing its context text, name and creation
 * time, with a nested CustomListView of solutions filled by a new SolutionAdapter when the
 * question has any. Rows are recycled through the holder stored in the convertView tag. Tapping a
 * row starts DrugQuestionSolutionActivity with the question put in the intent under
 * "questionBean", so QuestionBean must be a type that putExtra accepts, such as Serializable or
 * Parcelable.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.QuestionBean;
import com.norvotec.norvotec831.drug.DrugQuestionSolutionActivity;
import com.norvotec.norvotec831.view.CustomListView;

import java.util.List;

public class QuestionAdapter extends ArrayAdapter {
    private int resource;
    private Context context;

    public QuestionAdapter(@NonNull Context context, int resource, List list) {
        super(context, resource, list);
        this.context = context;
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The list is raw-typed, so each item is cast here, and any element that is not a
        // QuestionBean throws ClassCastException.
        QuestionBean question = (QuestionBean) getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters declared on the layout's root
            // are not applied inside the ListView.
            convertView = LayoutInflater.from(context).inflate(resource, null);
            holder = new ViewHolder();
            holder.quest_item1 = convertView.findViewById(R.id.quest_item1);
            holder.quest_item2 = convertView.findViewById(R.id.quest_item2);
            holder.quest_item3 = convertView.findViewById(R.id.quest_item3);
            holder.header = convertView.findViewById(R.id.quest_header);
            holder.customListView = convertView.findViewById(R.id.mCustomer);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.quest_item1.setText(question.getContext());
        holder.quest_item2.setText(question.getName());
        holder.quest_item3.setText(question.getCreateTime());


        // A new SolutionAdapter is built on every bind, recycled rows included, and it receives
        // the parent question along with its solutions. Without solutions the list is GONE but the
        // separate view is only INVISIBLE, so that view still takes up its space.
        if (question.getSolutionListEntityList() != null && question.getSolutionListEntityList().size() > 0) {
            holder.customListView.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.VISIBLE);
            SolutionAdapter solutionAdapter = new SolutionAdapter(context, question.getSolutionListEntityList(), question);
            holder.customListView.setAdapter(solutionAdapter);
        } else {
            holder.customListView.setVisibility(View.GONE);
            holder.view.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on every bind so the captured question matches the current
        // position. It starts the activity with the constructor's context.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(context, DrugQuestionSolutionActivity.class);
            intent.putExtra("questionBean", question);
            context.startActivity(intent);
        });
        return convertView;
    }

    class ViewHolder {
        ImageView header;
        TextView quest_item1;
        TextView quest_item2;
        TextView quest_item3;
        CustomListView customListView;
        View view;
    }
}
